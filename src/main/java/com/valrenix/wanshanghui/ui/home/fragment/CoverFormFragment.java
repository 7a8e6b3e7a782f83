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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A cover form (MyCoverFragment, MineProjectFragment, MyCoverFunFragment, MyRecommandFragment):
 * name, content, contacts and telephone fields, a logo (not in every form) and a picture, and
 * attachments listed with FileAdapter. A picked image or file is uploaded at once and kept by its
 * returned address / id; a save keeps the returned id, so saving again updates the same cover. What
 * was uploaded is kept over the pager building the view again. A subclass creates its presenter
 * before calling onViewInitialized here, then finds its own fields.
 */
public abstract class CoverFormFragment extends BaseFragment {

    protected EditText mNameEt, mContentEt, mContactsEt, mTelephoneEt;
    /**
     * Null in a form without a logo.
     */
    private ImageView mLogoIv;
    private ImageView mPictureIv;
    private TextView mAddFileTxt, mSaveTxt;
    private RecyclerView mFileRLView;
    private FileAdapter mFileAdapter;

    /**
     * Never set these to null: restore() and the save state test them against "". An empty string
     * means nothing uploaded or saved yet.
     */
    protected List<UploadFilesResp.DataBean> mFiles = new ArrayList<>();
    protected String mLogoUrl = "";
    protected String mPictureUrl = "";
    /**
     * Stays "" until a save reply carries an id.
     */
    protected String mId = "";

    /**
     * Checks the form and sends it.
     */
    protected abstract void save();

    /**
     * Uploads the picked file; marker (a CoverFormHelper MARK_) comes back with the result.
     */
    protected abstract void uploadFiles(List<File> files, int marker);

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        mNameEt = (EditText) view.findViewById(R.id.coverNameEt);
        mContentEt = (EditText) view.findViewById(R.id.coverContentEt);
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
        // restore() must run after mFileAdapter exists, because it calls setData on it.
        initListener();
        restore();
    }

    /**
     * The pager builds the view again when the tab comes back; what was uploaded is kept here.
     */
    private void restore() {
        // mLogoUrl is only ever set while mLogoIv exists, so this never loads into a null view.
        if (!"".equals(mLogoUrl)) {
            showImage(mLogoUrl, mLogoIv);
        }
        if (!"".equals(mPictureUrl)) {
            showImage(mPictureUrl, mPictureIv);
        }
        // The same list instance is handed over on every change; the adapter is refreshed by
        // calling setData again.
        mFileAdapter.setData(mFiles);
    }

    private void initListener() {
        if (mLogoIv != null) {
            mLogoIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CoverFormHelper.pickImage(CoverFormFragment.this, CoverFormHelper.REQUEST_LOGO);
                }
            });
        }
        mPictureIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoverFormHelper.pickImage(CoverFormFragment.this, CoverFormHelper.REQUEST_PICTURE);
            }
        });
        mAddFileTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoverFormHelper.pickFile(CoverFormFragment.this);
            }
        });
        mFileAdapter.setOnDeleteClickListener(new FileAdapter.OnDeleteClickListener() {
            @Override
            public void onDel(int posi, String id) {
                deleteFile(id);
            }
        });
        mSaveTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * An attachment's delete tapped: by default it is only taken off the form.
     */
    protected void deleteFile(String id) {
        removeFile(id);
    }

    protected void removeFile(String id) {
        CoverFormHelper.removeById(mFiles, id);
        mFileAdapter.setData(mFiles);
    }

    private void showImage(String url, ImageView imageView) {
        Picasso.with(mContext).load(url).placeholder(R.mipmap.default_news_detail_image)
                .error(R.mipmap.default_news_detail_image).into(imageView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one with no content does nothing, and no dialog is shown.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        int marker;
        switch (requestCode) {
            case CoverFormHelper.REQUEST_LOGO:
                // A logo result in a form without a logo is dropped.
                if (mLogoIv == null) {
                    return;
                }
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
        // uploadFiles takes Files, so the content is copied into the cache first. If that fails, a
        // toast is shown and nothing is uploaded.
        File file = CoverFormHelper.copyToCache(mContext, data.getData());
        if (file == null) {
            showShortToast("无法读取所选文件");
            return;
        }
        List<File> files = new ArrayList<>();
        files.add(file);
        // Dismissed by uploadFileSuccess or doFailed.
        showLoadingDialog("上传中");
        uploadFiles(files, marker);
    }

    public void uploadFileSuccess(UploadFilesResp resp, int marker) {
        dismissLoadingDialog();
        // An empty reply closes the dialog and changes nothing on the form.
        if (resp.getData() == null || resp.getData().size() == 0) {
            return;
        }
        // Only the first returned file's address fills a logo or picture slot.
        String url = resp.getData().get(0).getUrl();
        if (marker == CoverFormHelper.MARK_LOGO && mLogoIv != null) {
            mLogoUrl = url;
            showImage(url, mLogoIv);
        } else if (marker == CoverFormHelper.MARK_PICTURE) {
            mPictureUrl = url;
            showImage(url, mPictureIv);
        } else {
            // Attachments are appended, so earlier uploads stay on the list.
            mFiles.addAll(resp.getData());
            mFileAdapter.setData(mFiles);
        }
    }

    public void getDataSuccess(CoverSaveResp resp) {
        dismissLoadingDialog();
        // A reply without an id keeps the previous mId.
        if (resp.getData() != null && resp.getData().getId() != null) {
            mId = resp.getData().getId();
        }
        // An empty or null message falls back to the default success text.
        showShortToast(resp.getMsg() == null || resp.getMsg().length() == 0 ? "提交成功" : resp.getMsg());
    }

    public void doFailed(String msg) {
        dismissLoadingDialog();
        showShortToast(msg);
    }
}
