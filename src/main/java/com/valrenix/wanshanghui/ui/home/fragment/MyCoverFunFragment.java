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
import com.valrenix.wanshanghui.ui.home.presenter.MyCoverPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 有话说: the form that recommends a "东东" (cover type "52", listed under 会员说) through
 * MyCoverPresenter (flag "1015"): name, reason (sent as the summary), details (the content), logo
 * and picture, attachments. Pictures and attachments are uploaded as soon as they are picked;
 * attachments are listed with FileAdapter and can be taken off again. A save keeps the returned
 * id, so saving again updates the same cover.
 */
public class MyCoverFunFragment extends BaseFragment {

    private static final String NEWS_TYPE = "52";

    private MyCoverPresenter mPresenter;
    private EditText mNameEt, mSummaryEt, mContentEt, mContactsEt, mTelephoneEt;
    private ImageView mLogoIv, mPictureIv;
    private TextView mAddFileTxt, mSaveTxt;
    private RecyclerView mFileRLView;
    private FileAdapter mFileAdapter;

    private List<UploadFilesResp.DataBean> mFiles = new ArrayList<>();
    private String mLogoUrl = "";
    private String mPictureUrl = "";
    private String mId = "";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_my_cover_fun_layout;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        mPresenter = new MyCoverPresenter(this, "1015");
        mNameEt = (EditText) view.findViewById(R.id.coverNameEt);
        mContentEt = (EditText) view.findViewById(R.id.coverContentEt);
        mSummaryEt = (EditText) view.findViewById(R.id.coverSummaryEt);
        mContactsEt = (EditText) view.findViewById(R.id.contactsEt);
        mTelephoneEt = (EditText) view.findViewById(R.id.telephoneEt);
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
        mFileAdapter.setData(mFiles);
    }

    private void initListener() {
        mLogoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoverFormHelper.pickImage(MyCoverFunFragment.this, CoverFormHelper.REQUEST_LOGO);
            }
        });
        mPictureIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoverFormHelper.pickImage(MyCoverFunFragment.this, CoverFormHelper.REQUEST_PICTURE);
            }
        });
        mAddFileTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoverFormHelper.pickFile(MyCoverFunFragment.this);
            }
        });
        mFileAdapter.setOnDeleteClickListener(new FileAdapter.OnDeleteClickListener() {
            @Override
            public void onDel(int posi, String id) {
                CoverFormHelper.removeById(mFiles, id);
                mFileAdapter.setData(mFiles);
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
        String reason = CoverFormHelper.text(mSummaryEt);
        String content = CoverFormHelper.text(mContentEt);
        // The check names its second argument 推荐原因 and its third 详细内容.
        if (!mPresenter.isFunsChecked(name, reason, content, mLogoUrl)) {
            return;
        }
        showLoadingDialog("提交中");
        mPresenter.doCommandSelf(name, content, CoverFormHelper.text(mContactsEt), "", "",
                CoverFormHelper.text(mTelephoneEt), "", "", "", "", mLogoUrl, mPictureUrl,
                NEWS_TYPE, mId, CoverFormHelper.joinIds(mFiles), "", "", reason);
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
                // Also the host activity's second hand-on of this result, under the encoded code.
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

    public void uploadFileSuccess(UploadFilesResp resp, int marker) {
        dismissLoadingDialog();
        if (resp.getData() == null || resp.getData().size() == 0) {
            return;
        }
        String url = resp.getData().get(0).getUrl();
        if (marker == CoverFormHelper.MARK_LOGO) {
            mLogoUrl = url;
            Picasso.with(mContext).load(url).placeholder(R.mipmap.default_news_detail_image)
                    .error(R.mipmap.default_news_detail_image).into(mLogoIv);
        } else if (marker == CoverFormHelper.MARK_PICTURE) {
            mPictureUrl = url;
            Picasso.with(mContext).load(url).placeholder(R.mipmap.default_news_detail_image)
                    .error(R.mipmap.default_news_detail_image).into(mPictureIv);
        } else {
            mFiles.addAll(resp.getData());
            mFileAdapter.setData(mFiles);
        }
    }

    public void getDataSuccess(CoverSaveResp resp) {
        dismissLoadingDialog();
        if (resp.getData() != null && resp.getData().getId() != null) {
            mId = resp.getData().getId();
        }
        showShortToast(resp.getMsg() == null || resp.getMsg().length() == 0 ? "提交成功" : resp.getMsg());
    }

    public void doFailed(String msg) {
        dismissLoadingDialog();
        showShortToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destory();
        }
    }
}
