/*
 * Submits a brand form through the same save flow as the other cover forms. The fields are read,
 * the presenter checks them, and then one positional doCommandSelf call sends everything. The
 * brand fields go in the slots that the project and 有话说 forms leave empty. Uploads are handed to
 * the same presenter.
 */
package com.valrenix.wanshanghui.ui.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.home.presenter.MyCoverPresenter;

import java.io.File;
import java.util.List;

/**
 * 品牌推荐: the form that recommends a brand (cover type "53") through MyCoverPresenter (flag
 * "1013"): logo, photo and attachments as in every cover form, and the brand's measure, region,
 * property, company, duties and email.
 */
public class MyCoverFragment extends CoverFormFragment {

    private static final String NEWS_TYPE = "53";

    private MyCoverPresenter mPresenter;
    private EditText mMeasureEt, mRegionEt, mPropertyEt, mCompanyEt, mDutiesEt, mEmailEt;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_my_cover_layout;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        mPresenter = new MyCoverPresenter(this, "1013");
        super.onViewInitialized(view, savedInstanceState);
        mMeasureEt = (EditText) view.findViewById(R.id.measureEt);
        mRegionEt = (EditText) view.findViewById(R.id.regionEt);
        mPropertyEt = (EditText) view.findViewById(R.id.propertyEt);
        mCompanyEt = (EditText) view.findViewById(R.id.companyEt);
        mDutiesEt = (EditText) view.findViewById(R.id.dutiesEt);
        mEmailEt = (EditText) view.findViewById(R.id.emailEt);
    }

    @Override
    protected void save() {
        String name = CoverFormHelper.text(mNameEt);
        String content = CoverFormHelper.text(mContentEt);
        // Unlike the project form, this check takes both the logo and the picture, and none of the
        // six brand fields.
        if (!mPresenter.isChecked(name, content, mLogoUrl, mPictureUrl)) {
            return;
        }
        showLoadingDialog("提交中");
        // Logo and picture fill separate slots here, whereas the project form sends its photo in
        // both. The last three empty strings fill the address, volume and reason slots that the
        // project and 有话说 forms use.
        mPresenter.doCommandSelf(name, content, CoverFormHelper.text(mContactsEt),
                CoverFormHelper.text(mCompanyEt), CoverFormHelper.text(mDutiesEt),
                CoverFormHelper.text(mTelephoneEt), CoverFormHelper.text(mEmailEt),
                CoverFormHelper.text(mMeasureEt), CoverFormHelper.text(mRegionEt),
                CoverFormHelper.text(mPropertyEt), mLogoUrl, mPictureUrl, NEWS_TYPE, mId,
                CoverFormHelper.joinIds(mFiles), "", "", "");
    }

    @Override
    protected void uploadFiles(List<File> files, int marker) {
        // The marker goes to the presenter unchanged along with the files.
        mPresenter.doUploadFiles(files, marker);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // mPresenter is null if the view was never initialized.
            mPresenter.destory();
        }
    }
}
