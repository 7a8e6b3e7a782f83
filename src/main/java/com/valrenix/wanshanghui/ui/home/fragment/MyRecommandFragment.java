/*
 * Runs the cover form flow over FromHomePresenter, whose replies arrive at uploadSuccess,
 * getDataSuccess, delFileSuccess and getDataFailed. The first two pass their reply to the base
 * form's handlers. The cover type is picked in a pop-up and stored as its code. Deleting an
 * attachment records its id and asks the server first. The attachment leaves the list only when
 * delFileSuccess arrives.
 */
package com.valrenix.wanshanghui.ui.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.home.beans.CoverSaveResp;
import com.valrenix.wanshanghui.ui.home.beans.UploadFilesResp;
import com.valrenix.wanshanghui.ui.home.presenter.FromHomePresenter;
import com.valrenix.wanshanghui.utils.CommPopWindow;

import java.io.File;
import java.util.List;

/**
 * 自荐: recommend oneself as a brand, an institution or a project (cover types "53", "54", "55")
 * through FromHomePresenter (flag "1012"): the type from a pop-up list, logo, picture and
 * attachments, company, duties and email. An attachment taken off is deleted on the server first.
 */
public class MyRecommandFragment extends CoverFormFragment {

    /**
     * These two arrays run in parallel: the name at index i stands for the code at index i, so
     * choosing 机构 stores "54".
     */
    private static final String[] TYPE_NAMES = new String[]{"品牌", "机构", "项目"};
    private static final String[] TYPE_CODES = new String[]{"53", "54", "55"};

    private FromHomePresenter mPresenter;
    private EditText mCompanyEt, mDutiesEt, mEmailEt;
    private TextView mTypeTxt;

    /**
     * This stays empty until a type is picked, and isChecked receives it as it is.
     */
    private String mType = "";
    /**
     * Id of the attachment whose delete is under way.
     */
    private String mDeletingId = "";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_my_recommand_layout;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        mPresenter = new FromHomePresenter(this, "1012");
        super.onViewInitialized(view, savedInstanceState);
        mCompanyEt = (EditText) view.findViewById(R.id.companyEt);
        mDutiesEt = (EditText) view.findViewById(R.id.dutiesEt);
        mEmailEt = (EditText) view.findViewById(R.id.emailEt);
        mTypeTxt = (TextView) view.findViewById(R.id.coverTypeTxt);
        // The type chosen before the pager built the view again.
        for (int i = 0; i < TYPE_CODES.length; i++) {
            // mType outlives the view, so the label is restored from it. When it is empty, no code
            // matches and the label keeps the layout's text.
            if (TYPE_CODES[i].equals(mType)) {
                mTypeTxt.setText(TYPE_NAMES[i]);
            }
        }
        mTypeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new pop-up is built on each tap of the type label.
                CommPopWindow popWindow = new CommPopWindow(TYPE_NAMES, getActivity(), 160);
                popWindow.setOnItemClickListener(new CommPopWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(String name) {
                        for (int i = 0; i < TYPE_NAMES.length; i++) {
                            // The pop-up reports the chosen name, so it is mapped back to its code
                            // through the shared index.
                            if (TYPE_NAMES[i].equals(name)) {
                                mType = TYPE_CODES[i];
                                mTypeTxt.setText(name);
                            }
                        }
                    }
                });
                popWindow.showPop(mTypeTxt, mContext, 0, 0);
            }
        });
    }

    @Override
    protected void deleteFile(String id) {
        // The id is kept because delFileSuccess receives none, and it needs this one to remove the
        // right attachment.
        mDeletingId = id;
        showLoadingDialog("删除中");
        mPresenter.doDelFile(id);
    }

    @Override
    protected void save() {
        String name = CoverFormHelper.text(mNameEt);
        String content = CoverFormHelper.text(mContentEt);
        // Only name, type and content go to the check; logo and picture are not among its
        // arguments.
        if (!mPresenter.isChecked(name, mType, content)) {
            return;
        }
        showLoadingDialog("提交中");
        // This presenter's doCommandSelf takes a shorter argument list than MyCoverPresenter's.
        // The type code comes before the id and the joined file ids, and logo and picture come
        // last.
        mPresenter.doCommandSelf(name, content, CoverFormHelper.text(mContactsEt),
                CoverFormHelper.text(mCompanyEt), CoverFormHelper.text(mDutiesEt),
                CoverFormHelper.text(mTelephoneEt), CoverFormHelper.text(mEmailEt), mType, mId,
                CoverFormHelper.joinIds(mFiles), mLogoUrl, mPictureUrl);
    }

    @Override
    protected void uploadFiles(List<File> files, int marker) {
        mPresenter.doUploadFiles(files, marker);
    }

    public void uploadSuccess(UploadFilesResp resp, int flag) {
        // This presenter's upload callback carries a flag, which is passed on to the base form's
        // handler.
        uploadFileSuccess(resp, flag);
    }

    public void getDataSuccess(CoverSaveResp resp, boolean isFresh) {
        // isFresh is ignored; the save reply goes to the base form's single-argument handler.
        getDataSuccess(resp);
    }

    public void delFileSuccess() {
        dismissLoadingDialog();
        // On a failed delete the attachment stays listed, and mDeletingId keeps its id until the
        // next delete replaces it.
        removeFile(mDeletingId);
        mDeletingId = "";
    }

    /**
     * A failed upload, save or delete (the presenter has shown why).
     */
    public void getDataFailed(boolean isFresh) {
        dismissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // mPresenter is null if the view was never initialized.
            mPresenter.destroyHandler();
        }
    }
}
