/*
 * Runs the sign-up screen: it gathers phone, verification code, password twice, nickname, optional
 * company and position, plus a business-card picture, and sends them to RegisterPresenter. On
 * creation it asks the presenter whether a code is required, and the answer arrives at
 * getNeedIdentifySuccess, which may hide the code row. Text watchers keep per-field emptiness
 * flags that, with isUpload, decide whether the submit button is enabled. The card goes popup,
 * camera or album, crop, then onActivityResult, setPicToView and saveBitmap, which records the
 * cached file. A successful code request starts a Timer whose task posts to timeHandler to run the
 * resend countdown.
 */
package com.valrenix.wanshanghui.ui.personal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.login.LoginActivity;
import com.valrenix.wanshanghui.ui.personal.beans.IdentifyCodeResp;
import com.valrenix.wanshanghui.ui.personal.beans.IsOpenIdentifyResp;
import com.valrenix.wanshanghui.ui.personal.beans.RegisterResp;
import com.valrenix.wanshanghui.ui.personal.presenter.RegisterPresenter;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.GetImgUtil;
import com.valrenix.wanshanghui.utils.ImageTool;
import com.valrenix.wanshanghui.utils.PopwindowUtil;
import com.valrenix.wanshanghui.utils.StringUtil;
import com.valrenix.wanshanghui.utils.widget.RevealButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册个界面
 *
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener{

	private static final int RESULT_CODE=85;
	/**
	 * Request code for the card preview screen; a RESULT_OK reply under it means the card was
	 * removed, so onActivityResult resets the picture and disables submit.
	 */
	private static int EDIT_CARD_REQUEST_CODE = 18;

	private RevealButton mSummit;
	private TextView mTvGetIdentifyCode;

	private EditText mEtPhone;
	private EditText mEtIdentifyCode;
	private EditText mEtPwd;
	private EditText mSureEtPwd;
	private EditText mEtNickName;
	private EditText mEtCompany;
	private EditText mEtPosition;
	private RelativeLayout mRlIdentifyArea;
	private ImageView mIvClearPhone;
	private ImageView mIvClearCode;
	private ImageView mIvClearPwd;
	private ImageView mIvClearSPwd;
	private ImageView mIvClearNn;
	private ImageView mIvClearCp;
	private ImageView mIvClearPs;
	private ImageView mIvPcd;


	/**
	 * Starts true and is cleared only by getNeedIdentifySuccess; register() asks for a code only
	 * while it is true.
	 */
	private boolean isNeedCheckNum=true;//是否要输入验证码
	/**
	 * Each flag is true while its field is empty, and they start true because the fields start
	 * empty. A watcher enables submit only when the other four flags are false and isUpload is
	 * true.
	 */
	private boolean betPhoneNumEmpty = true;
	private boolean betPasswordEmpty = true;
	private boolean betAgainPasswordEmpty = true;
	private boolean betetCheckNumEmpty = true;
	private boolean betPersonNameEmpty = true;
	/**
	 * Set true by saveBitmap and false when the preview screen removes the card; it also makes a
	 * tap on the card image open either the picker popup or the preview.
	 */
	private boolean isUpload = false;


	private RegisterPresenter mPresenter;

	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Shared between the Timer thread, which decrements it in MyTimerTask, and
	 * setGetIdentifySuccess, which resets it to 59.
	 */
	private int count=59;

	// 名片图片
	private Bitmap bm = null;
	/**
	 * Set by saveBitmap to the cached PNG path; it is passed to the preview screen and encoded by
	 * ImageTool.getImageStr when registering.
	 */
	private String revitionPath = "";//用于显示在服务要处理的图片
    /**
	 * 验证码倒计时任务
	 */
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			// While count is positive the button stays disabled with a countdown; at zero it is
			// re-enabled and the task ends.
			if(count>0){
				// arg1 carries the seconds shown on the button; the Timer thread only posts, and
				// the view is changed in timeHandler.
				timeHandler.obtainMessage(0, count, 0).sendToTarget();
			}else{
				timeHandler.sendEmptyMessage(1);
				// Stops only this task; the Timer thread itself is cancelled by the next
				// setGetIdentifySuccess or by onDestroy.
				cancel();
			}
			// The message carries the value tested here, so the button shows it although count
			// drops at once. Counting starts at 59 and the final message fires once count reaches 0.
			count--;
		}
	}


	/**
	 * Built as a field while the activity is constructed on the main thread, so handleMessage runs
	 * on the UI thread and may touch views for messages sent from the Timer thread.
	 */
	private Handler timeHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					mTvGetIdentifyCode.setEnabled(false);
					// For example arg1 = 59 shows "59S重新获得" with the button disabled until message
					// 1 arrives.
					mTvGetIdentifyCode.setText(msg.arg1+"S重新获得");
					break;
				case 1:
					mTvGetIdentifyCode.setEnabled(true);
					mTvGetIdentifyCode.setText("重新获取");
					break;

			}
		}
	};

	@Override
	protected int getContentViewId() {
		return R.layout.activity_register;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPresenter=new RegisterPresenter(this);
		initTitle();
		// initView must come before the code-requirement request and initEvent, since the reply
		// hides mRlIdentifyArea and the listeners attach to the views found here.
		initView();
		isNeedIdentifyCode();
		initEvent();
	}

	private void initTitle() {
		setLeftImgBg(R.mipmap.iv_back_red);
		setTitleTxt("注册帐号");
	}

	/**
	 * 是否需要验证码
	 */
	private void isNeedIdentifyCode() {
		mPresenter.doIsOpenIdentify();
	}

	private void initView() {
		mEtPhone = (EditText) findViewById(R.id.et_phonenum_register);
		mEtIdentifyCode= (EditText) findViewById(R.id.et_checknum_register);
		mEtPwd= (EditText) findViewById(R.id.et_password_registeractivity);
		mSureEtPwd= (EditText) findViewById(R.id.et_again_password_register);
		mEtNickName= (EditText) findViewById(R.id.et_nickname_registeractivity);
		mEtCompany= (EditText) findViewById(R.id.et_company);
		mEtPosition= (EditText) findViewById(R.id.et_duty);

		mRlIdentifyArea = (RelativeLayout) findViewById(R.id.rl_checknum_area_register);
		mTvGetIdentifyCode= (TextView) findViewById(R.id.tv_getchecknum_regieter);
		mIvClearPhone= (ImageView) findViewById(R.id.clear_phonenum_register);
		mIvClearCode= (ImageView) findViewById(R.id.clear_checknum_register);
		mIvClearPwd= (ImageView) findViewById(R.id.clear_password_register);
		mIvClearSPwd= (ImageView) findViewById(R.id.clear_again_password_register);
		mIvClearNn= (ImageView) findViewById(R.id.clear_nickname_register);
		mIvClearCp= (ImageView) findViewById(R.id.clear_company);
		mIvClearPs= (ImageView) findViewById(R.id.clear_duty);
		mIvPcd= (ImageView) findViewById(R.id.iv_uploadcard_register);
		mSummit= (RevealButton) findViewById(R.id.btn_submit_register);

		if(!isNeedCheckNum){
			mRlIdentifyArea.setVisibility(View.GONE);
			betetCheckNumEmpty = false;
		}
	}

	@Override
	protected void onLeftClick() {
		super.onLeftClick();
		finish();
		WSHuiApplication.getInstance().deleteActivity(this);
	}

	private void initEvent() {
		// Every watcher keeps the text from onTextChanged in temp and tests its length in
		// afterTextChanged, then updates its flag and the submit button.
		mEtPhone.addTextChangedListener( new TextWatcher() {
			CharSequence temp;

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				temp = charSequence;
			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (temp.length() > 0) {
					mIvClearPhone.setVisibility(View.VISIBLE);
					// Only the style changes here; the code button stays clickable, and onClick
					// checks the phone number itself.
					mTvGetIdentifyCode.setBackgroundResource(R.drawable.bg_red_checknum);
					mTvGetIdentifyCode.setTextColor(getResources().getColor(R.color.btn_bg_red));
					betPhoneNumEmpty = false;
					// Requires the other four flags cleared and a saved card; an empty field on
					// the else branch disables submit whatever the other fields hold.
					if (betPasswordEmpty == false && betAgainPasswordEmpty == false && betetCheckNumEmpty == false && betPersonNameEmpty == false && isUpload == true) {
						mSummit.setBackgroundResource(R.drawable.bg_red_submit);
						mSummit.setEnabled(true);
						mSummit.setCanClick(true);
					}
				}else{
					betPhoneNumEmpty = true;
					mIvClearPhone.setVisibility(View.GONE);
					mTvGetIdentifyCode.setBackgroundResource(R.drawable.bg_checknum);
					mTvGetIdentifyCode.setTextColor(getResources().getColor(R.color.gray_99));
					mSummit.setBackgroundResource(R.drawable.bg_gray_summit);
					mSummit.setEnabled(false);
					mSummit.setCanClick(false);
				}
			}
		});

		mEtIdentifyCode.addTextChangedListener( new TextWatcher() {
			CharSequence temp;

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				temp = charSequence;
			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (temp.length() > 0) {
					// Same pattern for the code field; when the server waives the code,
					// betetCheckNumEmpty is preset to false so the hidden field does not block
					// submit.
					betetCheckNumEmpty = false;
					mIvClearCode.setVisibility(View.VISIBLE);
					if (betPhoneNumEmpty == false && betPasswordEmpty == false && betAgainPasswordEmpty == false && betPersonNameEmpty == false  && isUpload == true) {
						mSummit.setBackgroundResource(R.drawable.bg_red_submit);
						mSummit.setCanClick(true);
						mSummit.setEnabled(true);
					}
				}else{
					betetCheckNumEmpty = true;
					mIvClearCode.setVisibility(View.GONE);
					mSummit.setBackgroundResource(R.drawable.bg_gray_summit);
					mSummit.setCanClick(false);
					mSummit.setEnabled(false);
				}
			}
		});

		mEtPwd.addTextChangedListener( new TextWatcher() {
			CharSequence temp;

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				temp = charSequence;
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Password flag follows the pattern; length and match with the repeat field are
				// checked only in register().
				if (temp.length() > 0) {
					betPasswordEmpty = false;
					mIvClearPwd.setVisibility(View.VISIBLE);
					if (betPhoneNumEmpty == false && betAgainPasswordEmpty == false && betetCheckNumEmpty == false && betPersonNameEmpty == false  && isUpload == true) {
						mSummit.setBackgroundResource(R.drawable.bg_red_submit);
						mSummit.setCanClick(true);
						mSummit.setEnabled(true);
					}
				}else{
					betPasswordEmpty = true;
					mIvClearPwd.setVisibility(View.GONE);
					mSummit.setBackgroundResource(R.drawable.bg_gray_summit);
					mSummit.setCanClick(false);
					mSummit.setEnabled(false);
				}
			}
		});

		mSureEtPwd.addTextChangedListener( new TextWatcher() {
			CharSequence temp;

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				temp = charSequence;
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The repeat field only needs to be non-empty here; equality with the password is
				// tested on submit.
				if (temp.length() > 0) {
					betAgainPasswordEmpty = false;
					mIvClearSPwd.setVisibility(View.VISIBLE);
					if (betPhoneNumEmpty == false && betPasswordEmpty == false && betetCheckNumEmpty == false && betPersonNameEmpty == false  && isUpload == true) {
						mSummit.setBackgroundResource(R.drawable.bg_red_submit);
						mSummit.setCanClick(true);
						mSummit.setEnabled(true);
					}
				}else{
					betAgainPasswordEmpty = true;
					mIvClearSPwd.setVisibility(View.GONE);
					mSummit.setBackgroundResource(R.drawable.bg_gray_summit);
					mSummit.setCanClick(false);
					mSummit.setEnabled(false);
				}
			}
		});

		mEtNickName.addTextChangedListener( new TextWatcher() {
			CharSequence temp;

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				temp = charSequence;
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Nickname is the last required text field and gates submit the same way.
				if (temp.length() > 0) {
					betPersonNameEmpty = false;
					mIvClearNn.setVisibility(View.VISIBLE);
					if (betPhoneNumEmpty == false && betPasswordEmpty == false && betAgainPasswordEmpty == false && betetCheckNumEmpty == false  && isUpload == true) {
						mSummit.setBackgroundResource(R.drawable.bg_red_submit);
						mSummit.setCanClick(true);
						mSummit.setEnabled(true);
					}
				}else{
					betPersonNameEmpty = true;
					mIvClearNn.setVisibility(View.GONE);
					mSummit.setBackgroundResource(R.drawable.bg_gray_summit);
					mSummit.setCanClick(false);
					mSummit.setEnabled(false);
				}
			}
		});

		// Company and position are optional: their watchers only toggle the clear icons and never
		// touch the submit button.
		mEtCompany.addTextChangedListener( new TextWatcher() {
			CharSequence temp;

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				temp = charSequence;
			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (temp.length() > 0) {
					mIvClearCp.setVisibility(View.VISIBLE);
				}else{
					mIvClearCp.setVisibility(View.GONE);
				}
			}
		});

		mEtPosition.addTextChangedListener( new TextWatcher() {
			CharSequence temp;

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				temp = charSequence;
			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (temp.length() > 0) {
					mIvClearPs.setVisibility(View.VISIBLE);
				}else{
					mIvClearPs.setVisibility(View.GONE);
				}
			}
		});

		// The code button, card image, every clear icon and submit all go through onClick.
		mTvGetIdentifyCode.setOnClickListener(this);
		mIvPcd.setOnClickListener(this);
		mIvClearPhone.setOnClickListener(this);
		mIvClearCode.setOnClickListener(this);
		mIvClearPwd.setOnClickListener(this);
		mIvClearSPwd.setOnClickListener(this);
		mIvClearNn.setOnClickListener(this);
		mIvClearCp.setOnClickListener(this);
		mIvClearPs.setOnClickListener(this);
		mSummit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.clear_phonenum_register:
				// Emptying the field fires its watcher, which sets the flag back to true and
				// disables submit; the other clear icons work the same way.
				mEtPhone.setText("");
				break;
			case R.id.tv_getchecknum_regieter:
				// The code is requested only for a string StringUtil.isPhoneNumber accepts;
				// otherwise a toast is shown and nothing is sent.
				if (!StringUtil.isPhoneNumber(mEtPhone.getText().toString())) {//判断是否是手机号
					showShortToast("请输入正确的手机号");
					return;
				}

				mPresenter.doGetIdentifyCodeReq(mEtPhone.getText().toString());

				break;

			case R.id.clear_checknum_register:
				mEtIdentifyCode.setText("");
				break;
			case R.id.clear_password_register:
				mEtPwd.setText("");
				break;
			case R.id.clear_again_password_register:
				mSureEtPwd.setText("");
				break;
			case R.id.clear_nickname_register:
				mEtNickName.setText("");
				break;
			case R.id.clear_company:
				mEtCompany.setText("");
				break;
			case R.id.clear_duty:
				mEtPosition.setText("");
				break;
			case R.id.iv_uploadcard_register:
				// The keyboard is hidden first so it does not cover the popup anchored to the card
				// image.
				CommonUtils.hideSoft(RegisterActivity.this);
				// With no saved card the popup offers camera or album; with one, the preview
				// screen opens with the cached path and fromActivity 1.
				if(!isUpload){
					PopwindowUtil.showPopWindow(RegisterActivity.this,mIvPcd, true, "拍照", "从相册中选取", new PopwindowUtil.ClickCallback() {
						@Override
						public void clickBtn1() {
							GetImgUtil.startCamearPicCut(RegisterActivity.this);
						}

						@Override
						public void clickBtn2() {
							GetImgUtil.startImageCaptrue(RegisterActivity.this);
						}
					});
				}else{


					Intent intent = new Intent(RegisterActivity.this, ShowBigCardPicActivity.class);
					intent.putExtra("picPath", revitionPath);
					intent.putExtra("fromActivity", 1);
					startActivityForResult(intent, EDIT_CARD_REQUEST_CODE);


				}
				break;
			case R.id.btn_submit_register:
				register();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK replies are handled, so a cancelled camera, album, crop or preview leaves
		// the current state unchanged.
		if (resultCode == RESULT_OK) {

			if (requestCode == EDIT_CARD_REQUEST_CODE) {
				// Card removed on the preview screen: the placeholder returns and submit stays off
				// until a new card is saved.
				mIvPcd.setImageResource(R.mipmap.add_personcard);
				mSummit.setBackgroundResource(R.drawable.bg_gray_summit);
				mSummit.setCanClick(false);
				mSummit.setEnabled(false);
				isUpload = false;
			} else if (requestCode == GetImgUtil.REQUEST_CAMERA) {
				// 拍照返回
				GetImgUtil.startPhotoZoom(GetImgUtil.imageUri, 400, 200, this);
			} else if (requestCode == GetImgUtil.REQUEST_ALBUM) {
				// 相册返回
				if (data == null) {
					return;
				}
				// Camera and album results both go on to the crop step, whose result comes back
				// under REQUEST_CROP.
				GetImgUtil.startPhotoZoom(data.getData(), 400, 200, this);
			} else if (requestCode == GetImgUtil.REQUEST_CROP) {
				// 裁剪返回
				if (data != null) {
					// setPicToView reads the cropped picture from GetImgUtil.uritempFile, not from
					// the returned intent.
					setPicToView(data);
				}
			}
		}
	}

	private void setPicToView(Intent picdata) {
		try {
			// The picture is scaled to a thumbnail whose bounds come from CommonUtils.px applied
			// to 130 and 90.
			bm = ImageTool.getThumbnail(this, GetImgUtil.uritempFile, CommonUtils.px(this, 130), CommonUtils.px(this, 90));
			// 保存图片到本地
			saveBitmap(bm);
			mIvPcd.setImageBitmap(bm);
			// isUpload is not tested because saveBitmap has just set it; the other five flags
			// still decide.
			if (!betPhoneNumEmpty && !betPasswordEmpty && !betAgainPasswordEmpty && !betetCheckNumEmpty && !betPersonNameEmpty) {
				mSummit.setBackgroundResource(R.drawable.bg_red_submit);
				mSummit.setCanClick(true);
				mSummit.setEnabled(true);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*****
	 * 保存bitmap到本地
	 *
	 * @param bm
	 */
	public void saveBitmap(Bitmap bm) {
		try {
			// One fixed cache file is used, so each new card replaces the previous one.
			File f = new File(GetImgUtil.dir + GetImgUtil.cacheImgName);
			if (f.exists()) {
				f.delete();
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument 0 has no effect on the output.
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
		// Also reached after either catch, so the path and isUpload are set whether or not the
		// write succeeded.
		revitionPath = GetImgUtil.dir + GetImgUtil.cacheImgName;
		isUpload = true;
	}

	/**
	 * 注册
	 */
	private void register() {
		// Checks run in order and only the first failure is toasted; for example a five-character
		// password gets the length message even when the repeat field differs. Company and
		// position are not checked.
		if (!StringUtil.isPhoneNumber(mEtPhone.getText().toString())) {
			showShortToast("请输入正确的手机号");
		} else if (isNeedCheckNum && StringUtil.isEmpty(mEtIdentifyCode.getText().toString())) {
			showShortToast("请输入验证码");
		} else if (StringUtil.isEmpty(mEtPwd.getText().toString())) {
			showShortToast("密码不能为空");
		}else if(mEtPwd.getText().toString().length()<6){
			showShortToast("密码长度不能小于6,请重新设置");
		}else if (StringUtil.isEmpty(mEtNickName.getText().toString())) {
			showShortToast("昵称不能为空");
		} else if(!mEtPwd.getText().toString().equals(mSureEtPwd.getText().toString())){
			showShortToast("两次输入密码不匹配");
		}else {
			// The loading dialog is dismissed by registerSuccess or registerFail when the
			// presenter reports back.
			showLoadingDialog("");
			mPresenter.doRegister(mEtPhone.getText().toString(),
					mEtPwd.getText().toString(), ImageTool.getImageStr(revitionPath),
					mEtIdentifyCode.getText().toString(), mEtNickName.getText().toString(),mEtCompany.getText().toString(),mEtPosition.getText().toString());
		}
	}

	/**
	 * Called by the presenter after a code request succeeds; it shows the server message and
	 * restarts the countdown.
	 */
	public void setGetIdentifySuccess(IdentifyCodeResp resp){
		showShortToast(resp.getMsg());

		try{
			// A running countdown is cancelled with its Timer thread before a new one starts, so a
			// second successful request never leaves two tasks decrementing the shared count.
			if(timer!=null&&timerTask!=null){
				timer.cancel();
			}
			// Delay 0 means the first tick runs at once and shows 59, then one tick per second
			// down to the re-enable message.
			count=59;
			timer=new Timer();
			timerTask=new MyTimerTask();
			//接着开启一个定时任务，每秒执行一次
			timer.schedule(timerTask, 0, 1000);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Stopping the Timer here ends the thread so no countdown messages reach the handler after
		// the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Called by the presenter when the code request fails; the countdown is not started.
	 */
	public void setGetIdentifyFail(String msg){
		dismissLoadingDialog();
		showShortToast(msg);
	}

	public void getNeedIdentifySuccess(IsOpenIdentifyResp resp){
		// Only "0" waives the code: the row is hidden and its flag cleared so submit is not
		// blocked. Any other value keeps the requirement.
		if("0".equals(resp.getData().getIsNeedCode())){
			mRlIdentifyArea.setVisibility(View.GONE);
			betetCheckNumEmpty = false;
			isNeedCheckNum=false;
		}

	}

	public void registerSuccess(RegisterResp resp){
		dismissLoadingDialog();
		// Confirming the success popup closes this screen and passes LoginActivity.mInstance to
		// the application's deleteActivity as well.
		PopwindowUtil.showRigisterSusPop(RegisterActivity.this, mSummit, "提交成功", "提交结果将以短信形式发出，请注意查收", new PopwindowUtil.BtnClickBack() {
			@Override
			public void click() {
				RegisterActivity.this.finish();
				WSHuiApplication.getInstance().deleteActivity(LoginActivity.mInstance);
			}
		});
	}

	public void registerFail(String msg){
		dismissLoadingDialog();
		// The failure popup's button does nothing, so the user stays on the form with the entries
		// kept and can submit again.
		PopwindowUtil.showResultPopupwindow(RegisterActivity.this, mSummit, "提交失败",msg, false, new PopwindowUtil.BtnClickBack() {
			@Override
			public void click() {

			}
		});

	}


}
