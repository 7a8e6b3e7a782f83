package com.valrenix.wanshanghui.ui.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseFragment;
import com.valrenix.wanshanghui.ui.home.adapter.FileAdapter;
import com.valrenix.wanshanghui.ui.home.beans.CoverSaveResp;
import com.valrenix.wanshanghui.ui.home.beans.UploadFilesResp;
import com.valrenix.wanshanghui.ui.home.presenter.FromHomePresenter;
import com.valrenix.wanshanghui.utils.CommPopWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 自荐: recommend oneself as a brand, an institution or a project (cover types "53", "54", "55")
 * through FromHomePresenter (flag "1012"). The logo, the picture and any attachments are uploaded
 * as soon as they are picked; an attachment taken off is deleted on the server first. A save keeps
 * the returned id, so saving again updates the same cover.
 */
public class MyRecommandFragment extends BaseFragment {

    private static final String[] TYPE_NAMES = new String[]{"品牌", "机构", "项目"};
    private static final String[] TYPE_CODES = new String[]{"53", "54", "55"};

    private FromHomePresenter mPresenter;
    private EditText mNameEt, mContentEt, mContactsEt, mCompanyEt, mDutiesEt, mTelephoneEt, mEmailEt;
    private TextView mTypeTxt, mAddFileTxt, mSaveTxt;
    private ImageView mLogoIv, mPictureIv;
    private RecyclerView mFileRLView;
    private FileAdapter mFileAdapter;

    private List<UploadFilesResp.DataBean> mFiles = new ArrayList<>();
    private String mType = "";
    private String mLogoUrl = "";
    private String mPictureUrl = "";
    private String mId = "";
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
        mNameEt = (EditText) view.findViewById(R.id.coverNameEt);
        mContentEt = (EditText) view.findViewById(R.id.coverContentEt);
        mContactsEt = (EditText) view.findViewById(R.id.contactsEt);
        mCompanyEt = (EditText) view.findViewById(R.id.companyEt);
        mDutiesEt = (EditText) view.findViewById(R.id.dutiesEt);
        mTelephoneEt = (EditText) view.findViewById(R.id.telephoneEt);
        mEmailEt = (EditText) view.findViewById(R.id.emailEt);
        mTypeTxt = (TextView) view.findViewById(R.id.coverTypeTxt);
        mLogoIv = (ImageView) view.findViewById(R.id.coverLogoIv);
        mPictureIv = (ImageView) view.findViewById(R.id.coverPictureIv);
        mAddFileTxt = (TextView) view.findViewById(R.id.addFileTxt);
        mSaveTxt = (TextView) view.findViewById(R.id.coverSaveTxt);
        mFileRLView = (RecyclerView) view.findViewById(R.id.fileRLView);
        mFileRLView.setLayoutManager(new LinearLayoutManager(mContext));
        mFileRLView.setNestedScrollingEnabled(false);
        mFileAdapter = new FileAdapter(mContext);
        mFileRLView.setAdapter(mFileAdapter);
        initListener();
        restore();
    }

    /**
     * The pager builds the view again when the tab comes back; what was uploaded is kept here.
     */
    private void restore() {
        if (!"".equals(mLogoUrl)) {
            Picasso.with(mContext).load(mLogoUrl).placeholder(R.mipmap.default_news_detail_image)
                    .error(R.mipmap.default_news_detail_image).into(mLogoIv);
        }
        if (!"".equals(mPictureUrl)) {
            Picasso.with(mContext).load(mPictureUrl).placeholder(R.mipmap.default_news_detail_image)
                    .error(R.mipmap.default_news_detail_image).into(mPictureIv);
        }
        for (int i = 0; i < TYPE_CODES.length; i++) {
            if (TYPE_CODES[i].equals(mType)) {
                mTypeTxt.setText(TYPE_NAMES[i]);
            }
        }
        mFileAdapter.setData(mFiles);
    }

    private void initListener() {
        mTypeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommPopWindow popWindow = new CommPopWindow(TYPE_NAMES, getActivity(), 160);
                popWindow.setOnItemClickListener(new CommPopWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(String name) {
                        for (int i = 0; i < TYPE_NAMES.length; i++) {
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
        mLogoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoverFormHelper.pickImage(MyRecommandFragment.this, CoverFormHelper.REQUEST_LOGO);
            }
        });
        mPictureIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoverFormHelper.pickImage(MyRecommandFragment.this, CoverFormHelper.REQUEST_PICTURE);
            }
        });
        mAddFileTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoverFormHelper.pickFile(MyRecommandFragment.this);
            }
        });
        mFileAdapter.setOnDeleteClickListener(new FileAdapter.OnDeleteClickListener() {
            @Override
            public void onDel(int posi, String id) {
                mDeletingId = id;
                showLoadingDialog("删除中");
                mPresenter.doDelFile(id);
            }
        });
        mSaveTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String name = CoverFormHelper.text(mNameEt);
        String content = CoverFormHelper.text(mContentEt);
        if (!mPresenter.isChecked(name, mType, content)) {
            return;
        }
        showLoadingDialog("提交中");
        mPresenter.doCommandSelf(name, content, CoverFormHelper.text(mContactsEt),
                CoverFormHelper.text(mCompanyEt), CoverFormHelper.text(mDutiesEt),
                CoverFormHelper.text(mTelephoneEt), CoverFormHelper.text(mEmailEt), mType, mId,
                CoverFormHelper.joinIds(mFiles), mLogoUrl, mPictureUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        int marker;
        switch (requestCode) {
            case CoverFormHelper.REQUEST_LOGO:
                marker = CoverFormHelper.MARK_LOGO;
                break;
            case CoverFormHelper.REQUEST_PICTURE:
                marker = CoverFormHelper.MARK_PICTURE;
                break;
            case CoverFormHelper.REQUEST_FILE:
                marker = CoverFormHelper.MARK_FILE;
                break;
            default:
                return;
        }
        File file = CoverFormHelper.copyToCache(mContext, data.getData());
        if (file == null) {
            showShortToast("无法读取所选文件");
            return;
        }
        List<File> files = new ArrayList<>();
        files.add(file);
        showLoadingDialog("上传中");
        mPresenter.doUploadFiles(files, marker);
    }

    public void uploadSuccess(UploadFilesResp resp, int flag) {
        dismissLoadingDialog();
        if (resp.getData() == null || resp.getData().size() == 0) {
            return;
        }
        String url = resp.getData().get(0).getUrl();
        if (flag == CoverFormHelper.MARK_LOGO) {
            mLogoUrl = url;
            Picasso.with(mContext).load(url).placeholder(R.mipmap.default_news_detail_image)
                    .error(R.mipmap.default_news_detail_image).into(mLogoIv);
        } else if (flag == CoverFormHelper.MARK_PICTURE) {
            mPictureUrl = url;
            Picasso.with(mContext).load(url).placeholder(R.mipmap.default_news_detail_image)
                    .error(R.mipmap.default_news_detail_image).into(mPictureIv);
        } else {
            mFiles.addAll(resp.getData());
            mFileAdapter.setData(mFiles);
        }
    }

    public void getDataSuccess(CoverSaveResp resp, boolean isFresh) {
        dismissLoadingDialog();
        if (resp.getData() != null && resp.getData().getId() != null) {
            mId = resp.getData().getId();
        }
        showShortToast(resp.getMsg() == null || resp.getMsg().length() == 0 ? "提交成功" : resp.getMsg());
    }

    public void delFileSuccess() {
        dismissLoadingDialog();
        CoverFormHelper.removeById(mFiles, mDeletingId);
        mDeletingId = "";
        mFileAdapter.setData(mFiles);
    }

    public void doFailed(String msg) {
        dismissLoadingDialog();
        showShortToast(msg);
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
            mPresenter.destroyHandler();
        }
    }
}
