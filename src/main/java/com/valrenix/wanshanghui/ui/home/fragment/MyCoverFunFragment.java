package com.valrenix.wanshanghui.ui.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.home.presenter.MyCoverPresenter;

import java.io.File;
import java.util.List;

/**
 * 有话说: the form that recommends a "东东" (cover type "52", listed under 会员说) through
 * MyCoverPresenter (flag "1015"): name, reason (sent as the summary), details (the content), logo
 * and picture, attachments.
 */
public class MyCoverFunFragment extends CoverFormFragment {

    private static final String NEWS_TYPE = "52";

    private MyCoverPresenter mPresenter;
    private EditText mSummaryEt;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_my_cover_fun_layout;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        mPresenter = new MyCoverPresenter(this, "1015");
        super.onViewInitialized(view, savedInstanceState);
        mSummaryEt = (EditText) view.findViewById(R.id.coverSummaryEt);
    }

    @Override
    protected void save() {
        String name = CoverFormHelper.text(mNameEt);
        String reason = CoverFormHelper.text(mSummaryEt);
        String content = CoverFormHelper.text(mContentEt);
        // The check names its second argument 推荐原因 and its third 详细内容.
        if (!mPresenter.isFunsChecked(name, reason, content, mLogoUrl)) {
            return;
        }
        showLoadingDialog("提交中");
        // The reason goes in the last slot and the details in the content slot. Company, duties,
        // email, measure, region and property go empty.
        mPresenter.doCommandSelf(name, content, CoverFormHelper.text(mContactsEt), "", "",
                CoverFormHelper.text(mTelephoneEt), "", "", "", "", mLogoUrl, mPictureUrl,
                NEWS_TYPE, mId, CoverFormHelper.joinIds(mFiles), "", "", reason);
    }

    @Override
    protected void uploadFiles(List<File> files, int marker) {
        mPresenter.doUploadFiles(files, marker);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destory();
        }
    }
}
