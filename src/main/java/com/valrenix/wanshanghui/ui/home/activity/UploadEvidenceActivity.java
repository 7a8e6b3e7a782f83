/*
 * Collects an image of payment evidence for a chosen membership level and submits it. On open it
 * loads the receiving bank account through GetBankInfoPresenter and shows it together with the
 * level's annual fee from the VIP extra. The user picks an image through GetImgUtil, and it passes
 * through a crop into a thumbnail saved at a fixed cache path, which enables submit. Submitting
 * takes two steps: uploadImg sends that file, then uploadImgSuccess sends the returned URL with
 * the level id through uploadEvidence, and the outcome opens ResultActivity, with this page
 * closing only on success.
 */
package com.valrenix.wanshanghui.ui.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.home.beans.AssociatorListResp;
import com.valrenix.wanshanghui.ui.home.beans.GetBankInfoResp;
import com.valrenix.wanshanghui.ui.home.beans.UploadImgResp;
import com.valrenix.wanshanghui.ui.home.presenter.GetBankInfoPresenter;
import com.valrenix.wanshanghui.ui.personal.beans.NormalResp;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.GetImgUtil;
import com.valrenix.wanshanghui.utils.ImageTool;
import com.valrenix.wanshanghui.utils.PopwindowUtil;
import com.valrenix.wanshanghui.utils.UserCache;
import com.valrenix.wanshanghui.utils.widget.RevealButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class UploadEvidenceActivity extends BaseActivity implements View.OnClickListener {

    private GetBankInfoPresenter mPresenter;
    private LinearLayout ll_content;
    private View no_network;
    private TextView tv_reload;

    private TextView tv_company_name;
    private TextView tv_bank_name;
    private TextView tv_account_num;
    private TextView tv_money_num;
    private RevealButton btn_submit;

    private ImageView iv_upload_img;

    /**
     * Read once in onCreate from the VIP extra; getBankInfoSuccess and uploadImgSuccess both
     * dereference it, so it must be present by the time those callbacks run.
     */
    private AssociatorListResp.DataBean vipData; // selected membership level

    /**
     * Set to false once a cropped image is shown, and read only in setPicToView.
     */
    private boolean isEvidenceEmpty = true;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_upload_evidence;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new GetBankInfoPresenter(this);
        vipData = (AssociatorListResp.DataBean)getIntent().getSerializableExtra("VIP");
        initTitle();
        initView();
        initData();
        initEvent();
    }

    private void initTitle() {
        setLeftImgBg(R.mipmap.iv_back_red);
        setTitleTxt("\u4e0a\u4f20\u51ed\u8bc1");
    }

    private void initView() {
        ll_content = (LinearLayout) findViewById(R.id.ll_content_area);
        no_network = findViewById(R.id.no_network_evidence);
        tv_reload = (TextView) findViewById(R.id.tv_again_load_layout);

        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_account_num = (TextView) findViewById(R.id.tv_accunt_num);
        tv_money_num = (TextView) findViewById(R.id.tv_money_num);

        btn_submit = (RevealButton) findViewById(R.id.btn_submit_upload);
        // Starts disabled; setPicToView enables it and switches its background after an image has
        // been set.
        btn_submit.setCanClick(false);

        iv_upload_img = (ImageView) findViewById(R.id.iv_img_evidence);
    }

    private void initEvent() {
        iv_upload_img.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        tv_reload.setOnClickListener(this);

    }

    private void initData() {
        showLoadingDialog("");
        // The token is the tgc of the first cached user, or an empty string when
        // UserCache.UserDataCache is empty.
        mPresenter.getBankInfo(UserCache.UserDataCache.size()>0?UserCache.UserDataCache.get(0).getData().getTgc():"");
    }

    /**
     * Sends the file at revitionPath, which saveBitmap sets. The loading dialog opened here stays
     * up through uploadImgSuccess and closes only in uploadSuccess or uploadFail.
     */
    private void uploadImgToServer() {
        showLoadingDialog("");
        mPresenter.uploadImg(UserCache.UserDataCache.size()>0?UserCache.UserDataCache.get(0).getData().getTgc():"", revitionPath);
    }
    public void getBankInfoSuccess(GetBankInfoResp resp) {
        dismissLoadingDialog();
        ll_content.setVisibility(View.VISIBLE);
        tv_company_name.setText(resp.getData().getAccountName());
        tv_bank_name.setText(resp.getData().getBankName());
        tv_account_num.setText(resp.getData().getAccountNo());
        // The fee comes from the level passed in, not from the bank response.
        tv_money_num.setText("¥ " + vipData.getAnnualFee());

    }

    public void getBankInfoFail(String msg) {
        dismissLoadingDialog();
        showShortToast(msg);
    }

    /**
     * getBankInfoFail only shows a toast, but a network error shows the no_network view, whose
     * reload text retries.
     */
    public void netError(String msg) {
        dismissLoadingDialog();
        no_network.setVisibility(View.VISIBLE);
    }

    private String evidenceImgUrl = ""; // the url of the photo
    /**
     * Second step of the submit: the URL returned for the image is sent with the level id, and the
     * presenter then calls uploadSuccess or uploadFail.
     */
    public void uploadImgSuccess(UploadImgResp resp) {
       evidenceImgUrl = resp.getData().getUrl();
       mPresenter.uploadEvidence(UserCache.UserDataCache.size()>0?UserCache.UserDataCache.get(0).getData().getTgc():"", vipData.getId(), evidenceImgUrl);
    }

    public void uploadImgFail(String msg) {
        // A failed image upload submits no evidence; it is shown as a failed submit, so the user
        // can submit again.
        uploadFail(msg);
    }

    public void uploadSuccess(NormalResp resp) {
        dismissLoadingDialog();
        // Only isSuccess is set, so ResultActivity falls back to fromType 0 and its submit
        // wording; finishing this page means Back from the result does not return here.
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("isSuccess", true);
        startActivity(intent);
        finish();
    }

    /**
     * Also reached when the image upload fails. Unlike the success path this page stays open, so
     * returning from the failure result lets the user submit again.
     */
    public void uploadFail(String msg) {
        dismissLoadingDialog();
        showShortToast(msg);
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("isSuccess", false);
        startActivity(intent);
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_img_evidence:
                // Each popup button starts a GetImgUtil flow, and its result arrives in
                // onActivityResult.
                PopwindowUtil.showPopWindow(this, iv_upload_img, false, "拍照", "从相册中选取", new PopwindowUtil.ClickCallback() {
                    @Override
                    public void clickBtn1() {
                        GetImgUtil.startCamearPicCut(UploadEvidenceActivity.this);
                    }

                    @Override
                    public void clickBtn2() {
                        GetImgUtil.startImageCaptrue(UploadEvidenceActivity.this);
                    }
                });
                break;
            case R.id.btn_submit_upload:
                // upload the image first; its url is then used to upload the evidence
                uploadImgToServer();
                break;
            case R.id.tv_again_load_layout:
                // Hides the error view before retrying; initData also opens the loading dialog
                // again.
                no_network.setVisibility(View.GONE);
                showLoadingDialog("");
                initData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, which leaves any earlier image in place.
        if (resultCode == RESULT_OK) {
            // The camera and the album both lead to the crop at 400x200; the crop returns the
            // cropped result.
            if (requestCode == GetImgUtil.REQUEST_CAMERA) {
                GetImgUtil.startPhotoZoom(GetImgUtil.imageUri, 400, 200, this);
            } else if (requestCode == GetImgUtil.REQUEST_ALBUM) {
                // The album result has to carry an intent holding the picked image's URI; without
                // one, nothing happens.
                if (data != null) {
                    GetImgUtil.startPhotoZoom(data.getData(), 400, 200, this);
                }
            } else if (requestCode == GetImgUtil.REQUEST_CROP) {
                if (data != null) {
                    // setPicToView reads the crop output from GetImgUtil.uritempFile, not from
                    // this intent; here data is only checked for null.
                    setPicToView(data);
                }
            }
        }
    }

    private Bitmap bm = null;
    private String revitionPath = "";
    /**
     * Decodes the cropped file into a thumbnail bounded by CommonUtils.px of 130 and 90, saves it
     * for upload, shows it and enables submit. Any exception is printed and skips the steps after
     * it.
     */
    private void setPicToView(Intent picdata) {
        try {
            bm = ImageTool.getThumbnail(this, GetImgUtil.uritempFile,
                    CommonUtils.px(this, 130),
                    CommonUtils.px(this, 90));
            this.saveBitmap(bm);
            iv_upload_img.setImageBitmap(bm);
            isEvidenceEmpty = false;
            if (!isEvidenceEmpty) {
                btn_submit.setBackgroundResource(R.drawable.bg_red_submit);
                btn_submit.setCanClick(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the cache file at GetImgUtil.dir plus cacheImgName with a PNG of the bitmap, then
     * points revitionPath at that path. PNG is lossless, so the quality argument of 0 does not
     * reduce the image.
     */
    public void saveBitmap(Bitmap bm) {
        try {
            //try to create file
            File f = new File(GetImgUtil.dir + GetImgUtil.cacheImgName);
            if (f.exists()) {
                f.delete();
            }

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 0, bos);
            byte[] bitmapdata = bos.toByteArray();
            FileOutputStream fos = new FileOutputStream(f);
            try {
                fos.write(bitmapdata);
                fos.flush();
            } finally {
                // Closing in finally releases the file even if write or flush throws; that
                // IOException is then caught below.
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        revitionPath = GetImgUtil.dir + GetImgUtil.cacheImgName;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the thumbnail's pixels; bm stays null if no image was ever picked.
        if (bm != null) {
            bm.recycle();
        }
    }
}
