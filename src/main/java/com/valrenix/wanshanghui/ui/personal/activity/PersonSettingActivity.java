/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, business-card image and
 * card number, plus password reset and logout. onCreate binds views and asks PersonSetPresenter
 * for the profile, using the token of the first UserCache entry. The presenter reports back
 * through getUserInfoSuccess, editSuccess, netQuestFail and getUserInfoFail. An image edit runs
 * from the camera or album, through crop, to setPicToView, which writes a thumbnail to a cache
 * file and uploads it. The edit flags set in onClick must be in place before a picker starts,
 * because onActivityResult reads them later to decide which field the result belongs to.
 */
package com.valrenix.wanshanghui.ui.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.sharePref.SharePref;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.login.LoginActivity;
import com.valrenix.wanshanghui.ui.personal.beans.EditUserInfoResp;
import com.valrenix.wanshanghui.ui.personal.beans.UserInfoResp;
import com.valrenix.wanshanghui.ui.personal.presenter.PersonSetPresenter;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.GetImgUtil;
import com.valrenix.wanshanghui.utils.ImageTool;
import com.valrenix.wanshanghui.utils.PopwindowUtil;
import com.valrenix.wanshanghui.utils.StringUtil;
import com.valrenix.wanshanghui.utils.UserCache;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 个人信息
 */

public class PersonSettingActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout mRlHeadIcon,mRlName,mRlSex,mRlEtPwd,mRlLogout;  //touxiang,xingming,xingbie,xiugaimiama,tuichudenglu
    private ImageView mIvPcd,mIvDelete;  //mingpian,shanchumingpian
    private CircleImageView mIcon;              //  touxiang
    private TextView mTvName,mTvSex,mTvNumber;  //xingming,xingbie,mingpianhao
    /**
     * isEditHeadIcon and isEditPcd are read after the picker returns, through isChangeHeadIcon, to
     * choose the crop size, thumbnail size, cache file and upload field name. isEditSex makes
     * editSuccess update the sex locally instead of fetching the profile again.
     */
    private boolean isEditHeadIcon = false;
    private boolean isEditPcd = false;
    private boolean isEditSex = false;
    private PersonSetPresenter mPresenter;
    /**
     * Sent to the server as the string "1" or "2" in the "sex" edit.
     */
    private int sexCode;                    //1表示男，2表示女
    /**
     * Filled by setPicToView with the cropped thumbnail, which saveBitmap then writes to disk.
     */
    private Bitmap photo = null;           //  修改后的bitmap
    /**
     * Set by saveBitmap to the cache file just written; setPicToView encodes this file for upload.
     */
    private String revitionPath = null;    //path
    /**
     * True while a card image is displayed. Tapping the card then opens the full-size viewer
     * instead of the picker.
     */
    private boolean isShowDeleteCardImg = false;
    /**
     * Holds either the server URL of the card or, after a crop, the local cache path; the
     * full-size viewer receives it as "picPath".
     */
    private String pcdLocalPath = "";
    /**
     * Lets onActivityResult tell the nickname editor's result apart from the GetImgUtil camera,
     * album and crop request codes.
     */
    private final int EDIT_NICKNAME_CODE = 153;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_person_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before getUserInfo runs, because every request goes through the presenter.
        mPresenter = new PersonSetPresenter(this);
        initTitle();
        initView();
        initEvent();
        getUserInfo();
    }

    /**
     * 初始化标题
     */
    private void initTitle(){
        setLeftImgBg(R.mipmap.iv_back_red);
        setTitleTxt("个人信息");
    }

    /**
     * 初始化控件
     */
    private void initView(){
        mRlHeadIcon = (RelativeLayout) findViewById(R.id.rl_touxiang_area);
        mRlName = (RelativeLayout) findViewById(R.id.rl_name_area);
        mRlSex = (RelativeLayout) findViewById(R.id.rl_sex_area);
        mRlEtPwd = (RelativeLayout) findViewById(R.id.rl_updatepassword_area);
        mRlLogout = (RelativeLayout) findViewById(R.id.rl_logout_area);

        mIcon = (CircleImageView) findViewById(R.id.iv_person_icon);
        mTvName = (TextView) findViewById(R.id.person_name_person_setting);
        mTvSex = (TextView) findViewById(R.id.person_sex_person_setting);
        mIvPcd = (ImageView) findViewById(R.id.iv_personcard_person_setting);
        mIvDelete = (ImageView) findViewById(R.id.iv_delete_personcard_setting);
        mTvNumber = (TextView) findViewById(R.id.tv_number);
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        finish();
    }

    /**
     * 初始化点击事件
     */
    private void initEvent(){
        mRlHeadIcon.setOnClickListener(this);
        mRlName.setOnClickListener(this);
        mRlSex.setOnClickListener(this);
        mRlEtPwd.setOnClickListener(this);
        mRlLogout.setOnClickListener(this);
        mIvPcd.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(){
        // With an empty cache an empty token is sent. The edit paths below call get(0) without
        // this check, so they expect a cached user.
        mPresenter.getUserInfo(UserCache.UserDataCache.size()>0 ? UserCache.UserDataCache.get(0).getData().getTgc() : "");
    }

    public void getUserInfoSuccess(UserInfoResp response){
        // The fresh response is stored through the application object before rendering, so the
        // cache matches what is shown.
        WSHuiApplication.getInstance().clearDataAndSave(this,response);
        updateView(response);
    }

    /**
     * After a sex edit, the label, the cached user and the "user_info" preference are updated in
     * place without another request. After an avatar or card upload, the profile is fetched again
     * so the view shows the server's image addresses.
     */
    public void editSuccess(EditUserInfoResp response){
        dismissLoadingDialog();
        if(isEditSex){
            // Only 1 shows 男; any other code shows 女.
            if (sexCode == 1){
                mTvSex.setText("男") ;
            }else {
                mTvSex.setText("女") ;
            }
            // Keeps the cached entry and the saved preference in step with the server, so later
            // screens read the new sex.
            UserCache.UserDataCache.get(0).getData().setSex(sexCode);
            UserInfoResp user = UserCache.UserDataCache.get(0);
            new SharePref(mContext).save("user_info", user);
        }else {
            getUserInfo();
        }
    }

    /**
     * Closes the loading dialog opened before an edit request. getUserInfoFail closes none,
     * because the fetch in onCreate opens none here.
     */
    public void netQuestFail(String msg){
        dismissLoadingDialog();
        showShortToast(msg);
    }

    public void getUserInfoFail(String msg){
        showShortToast(msg);
    }

    /**
     * 界面展示
     * @param resp
     */
    private void updateView(UserInfoResp resp){
        //头像
        int headiconDefault  = R.mipmap.person_man;
        // Sex 1 keeps person_man and sex 2 picks person_male. Any other value clears the label and
        // keeps the person_man default.
        if (resp.getData().getSex()==1){
            mTvSex.setText("男");
            headiconDefault  = R.mipmap.person_man;
        }else if (resp.getData().getSex()==2){
            mTvSex.setText("女");
            headiconDefault  = R.mipmap.person_male;
        }else {
            mTvSex.setText("");
        }

        // The default image doubles as the Picasso placeholder and error image, so a failed load
        // still shows a sex-appropriate icon. An empty address (no avatar yet) uses it directly:
        // Picasso refuses an empty path.
        if (!StringUtil.isEmpty(resp.getData().getHead())) {
            Picasso.with(this).load(resp.getData().getHead()).placeholder(headiconDefault).error(headiconDefault).into(mIcon);
        }else {
            mIcon.setImageResource(headiconDefault);
        }

        // A null nickname leaves whatever text the label already has.
        if (resp.getData().getNickname()!=null) {
            mTvName.setText(resp.getData().getNickname());
        }

        //名片
        if (resp.getData().getVisitingCard()!=null && !StringUtil.isEmpty(resp.getData().getVisitingCard())){
            // Picasso shows add_personcard while loading and on failure. The delete icon and the
            // full-size-view flag are switched on, and the URL is kept for the viewer.
            Picasso.with(this).load(resp.getData().getVisitingCard()).placeholder(R.mipmap.add_personcard).error(R.mipmap.add_personcard).into(mIvPcd);
            isShowDeleteCardImg = true;                         //个人名片背景图是否显示删除图标
            mIvDelete.setVisibility(View.VISIBLE);
            pcdLocalPath = resp.getData().getVisitingCard();
        }else {
            mIvPcd.setImageResource(R.mipmap.add_personcard);
            mIvDelete.setVisibility(View.GONE);
        }

        //名片号
        mTvNumber.setText(resp.getData().getMemCardMum());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_touxiang_area:
                                    // Set before the popup so the later onActivityResult treats
                                    // the result as an avatar.
                                    isEditHeadIcon = true;
                                    isEditPcd = false;
                                    isEditSex = false;
                PopwindowUtil.showPopWindow(this, mRlHeadIcon, false, "拍照", "从相册中选取", new PopwindowUtil.ClickCallback() {
                    @Override
                    public void clickBtn1() {
                        // The first button starts the camera and the second the album. Both come
                        // back through onActivityResult and are then cropped.
                        GetImgUtil.startCamearPicCut(PersonSettingActivity.this);
                    }

                    @Override
                    public void clickBtn2() {
                        GetImgUtil.startImageCaptrue(PersonSettingActivity.this);
                    }
                });
                break;
            case R.id.rl_name_area:
                Intent intent = new Intent(this,EditUserNameActivity.class);
                // Passes the current name to the editor; the new one returns under
                // EDIT_NICKNAME_CODE.
                intent.putExtra("nickname",mTvName.getText().toString());
                startActivityForResult(intent,EDIT_NICKNAME_CODE);
                break;
            case R.id.rl_sex_area:
                PopwindowUtil.showPopWindow(this, mRlSex, false, "男", "女", new PopwindowUtil.ClickCallback() {
                    @Override
                    public void clickBtn1() {
                        // The sex is sent at once. The label changes only when editSuccess
                        // confirms it.
                        isEditSex = true;
                        sexCode = 1;
                        showLoadingDialog("");
                        mPresenter.editUserInfo(UserCache.UserDataCache.get(0).getData().getTgc(),"sex",""+sexCode);
                    }

                    @Override
                    public void clickBtn2() {
                        isEditSex = true;
                        sexCode = 2;
                        showLoadingDialog("");
                        mPresenter.editUserInfo(UserCache.UserDataCache.get(0).getData().getTgc(),"sex",""+sexCode);
                    }
                });
                break;
            case R.id.iv_personcard_person_setting:
                // fromActivity 0 tells ShowBigCardPicActivity that this profile screen opened it.
                if (isShowDeleteCardImg){          //显示大图
                    Intent intent1 = new Intent(this, ShowBigCardPicActivity.class);
                    intent1.putExtra("picPath",pcdLocalPath);
                    intent1.putExtra("fromActivity",0);         //0 个人设置
                    startActivity(intent1);
                }else{                               //跳转到拍照界面
                    isEditHeadIcon = false;
                    isEditPcd = true;
                    isEditSex = false;
                    PopwindowUtil.showPopWindow(this, mIvPcd , true, "拍照", "从相册中选取", new PopwindowUtil.ClickCallback() {
                        @Override
                        public void clickBtn1() {
                            GetImgUtil.startCamearPicCut(PersonSettingActivity.this);
                        }

                        @Override
                        public void clickBtn2() {
                            GetImgUtil.startImageCaptrue(PersonSettingActivity.this);
                        }
                    });
                }
                break;
            case R.id.iv_delete_personcard_setting:         //个人名片上的 x
                // Only the local display and the flag are reset, and this code sends no request.
                // The next tap on the card opens the picker.
                isShowDeleteCardImg = false;
                mIvDelete.setVisibility(View.GONE);
                mIvPcd.setImageResource(R.mipmap.add_personcard);
                break;
            case R.id.rl_updatepassword_area:
                Intent intent2 = new Intent(this,ResetPwdActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_logout_area:
                PopwindowUtil.showPopWindow(this, mRlLogout, false, "注销", "切换账号", new PopwindowUtil.ClickCallback() {
                    @Override
                    public void clickBtn1() {                                   //直接注销
                        // Both options clear the cached user and call the application logout. The
                        // second also opens LoginActivity before closing this screen.
                        UserCache.UserDataCache.clear();
                        WSHuiApplication.getInstance().logintOut(PersonSettingActivity.this);
                        finish();
                    }

                    @Override
                    public void clickBtn2() {                                   //切换账号  跳转至登录页,注销
                        UserCache.UserDataCache.clear();
                        WSHuiApplication.getInstance().logintOut(PersonSettingActivity.this);
                        Intent intent1 = new Intent(PersonSettingActivity.this,LoginActivity.class);
                        startActivity(intent1);
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * 是否修改头像
     * @return true 修改头像，false 设置名片照片
     */
    private boolean isChangeHeadIcon(){
        // True only after an avatar tap, which clears isEditPcd. A card tap sets isEditPcd, so
        // this returns false.
        return isEditHeadIcon && !isEditPcd;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == EDIT_NICKNAME_CODE){
                // The nickname editor returns the new name under the "nickname" extra.
                String name = (String) data.getExtras().get("nickname");
                mTvName.setText(name);
            }else {
                int height;
                int width;
                // The avatar is cropped to a 350 by 350 square, and the card to 400 wide by 200
                // high, a 2:1 ratio.
                if (isChangeHeadIcon()){
                    height = 350;
                    width = 350;
                }else {
                    height = 200;
                    width = 400;
                }
                // Camera and album results both go to the crop screen. The crop result goes to
                // setPicToView, giving the chain picker, then crop, then upload.
                if (requestCode == GetImgUtil.REQUEST_CAMERA) {
                    GetImgUtil.startPhotoZoom(GetImgUtil.imageUri, width, height,PersonSettingActivity.this);
                } else if (requestCode == GetImgUtil.REQUEST_ALBUM) {
                    if (data != null) {
                        GetImgUtil.startPhotoZoom(data.getData(), width, height,PersonSettingActivity.this);
                    }
                } else if (requestCode == GetImgUtil.REQUEST_CROP) {
                    if (data != null) {
                        // The crop type is read again here, so changing the flags between picker
                        // and crop would send the image to the other field.
                        setPicToView(data,isChangeHeadIcon());
                    }
                }
            }

        }
    }

    private void setPicToView(Intent picdata,boolean isChangeIcon) {
        try {
            if(isChangeIcon){
                // The thumbnail is read from GetImgUtil.uritempFile, not from the intent. Sizes 60
                // by 60 for the avatar and 130 by 90 for the card pass through CommonUtils.px
                // first.
                photo = ImageTool.getThumbnail(this, GetImgUtil.uritempFile, CommonUtils.px(this, 60), CommonUtils.px(this, 60));
            }else {
                photo = ImageTool.getThumbnail(this, GetImgUtil.uritempFile, CommonUtils.px(this, 130), CommonUtils.px(this, 90));
            }
            // Must run before the upload, because saveBitmap sets revitionPath, which getImageStr
            // reads.
            saveBitmap(photo);
            showLoadingDialog("");
            // The field name is "head" for the avatar and "visitingCard" for the card, and the
            // value is the encoded cache file.
            mPresenter.editUserInfo(UserCache.UserDataCache.get(0).getData().getTgc(),isChangeIcon ? "head" : "visitingCard", ImageTool.getImageStr(revitionPath));
        } catch (Exception e) {
            // Any failure while reading, saving or sending is only logged, and the presenter call
            // is skipped if it throws first.
            e.printStackTrace();
        }
    }

    public void saveBitmap(Bitmap bm) {
        try {
            File f ;
            if(isChangeHeadIcon()){
                // The avatar and the card use separate cache files, so one upload never overwrites
                // the other's image.
                f = new File(GetImgUtil.dir + GetImgUtil.cacheIconImage);
            }else {
                f = new File(GetImgUtil.dir + GetImgUtil.cacheImgName);
            }

            // An old file is removed first, so the stream writes a fresh file.
            if (f.exists()) {
                f.delete();
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so Bitmap.compress ignores the quality value 0 here.
            bm.compress(Bitmap.CompressFormat.PNG, 0, bos);
            byte[] bitmapdata = bos.toByteArray();
            FileOutputStream fos = new FileOutputStream(f);
            try {
                fos.write(bitmapdata);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is set after the write attempt whatever its outcome. For a card, pcdLocalPath
        // also points at the local file, so the full-size viewer can show it before the profile is
        // fetched again.
        if(isChangeHeadIcon()){
            revitionPath = GetImgUtil.dir + GetImgUtil.cacheIconImage;
        }else {
            revitionPath = GetImgUtil.dir + GetImgUtil.cacheImgName;
            pcdLocalPath = revitionPath;
        }
    }
}
