/*
 * Submits a project form. save reads the fields and lets the presenter check them; only then does
 * it show a dialog and send everything in one positional call. Slots this form has no field for
 * are sent as empty strings. The name, content, contact and telephone fields, the picture, the id
 * and the uploaded files come from CoverFormFragment. Uploads go through the same presenter.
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
 * 我的项目: the form that puts up one's project (cover type "51", listed under 案例说) through
 * MyCoverPresenter (flag "1014"): a photo (no logo), attachments, and the project's address,
 * volume and company.
 */
public class MineProjectFragment extends CoverFormFragment {

    private static final String NEWS_TYPE = "51";

    private MyCoverPresenter mPresenter;
    private EditText mAddressEt, mVolumeEt, mCompanyEt;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mine_project_layout;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        mPresenter = new MyCoverPresenter(this, "1014");
        super.onViewInitialized(view, savedInstanceState);
        mAddressEt = (EditText) view.findViewById(R.id.addressEt);
        mVolumeEt = (EditText) view.findViewById(R.id.volumeEt);
        mCompanyEt = (EditText) view.findViewById(R.id.companyEt);
    }

    @Override
    protected void save() {
        String name = CoverFormHelper.text(mNameEt);
        String content = CoverFormHelper.text(mContentEt);
        String address = CoverFormHelper.text(mAddressEt);
        String volume = CoverFormHelper.text(mVolumeEt);
        // When isChecked returns false, save ends here with no dialog and no request.
        if (!mPresenter.isChecked(name, content, mPictureUrl, address, volume)) {
            return;
        }
        showLoadingDialog("提交中");
        // The project photo is its logo in the lists too.
        mPresenter.doCommandSelf(name, content, CoverFormHelper.text(mContactsEt),
                CoverFormHelper.text(mCompanyEt), "", CoverFormHelper.text(mTelephoneEt), "",
                "", "", "", mPictureUrl, mPictureUrl, NEWS_TYPE, mId,
                CoverFormHelper.joinIds(mFiles), address, volume, "");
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
