/*
 * Drives a two-step sign-in: the login button checks the mobile and password fields, hides the
 * keyboard, shows a loading dialog and asks LoginPresenter to log in. On success, setSuccess
 * stores the remember-name choice and requests user info with the returned tgc. getUserInfoSuccess
 * then stores the tgc, the user cache and the saved user info, opens HomeFragmentActivity and
 * closes this screen, while a failure in either request ends in loginFail. A layout-change
 * listener treats large height changes of the login layout as the soft keyboard showing or hiding,
 * and posts to a Handler that slides the form up or down. The remembered mobile number and the
 * checkbox flag live in the "is_remember_user" preferences.
 */
package com.valrenix.wanshanghui.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.sharePref.SharePref;
import com.valrenix.wanshanghui.sharePref.TgcPref;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.HomeFragmentActivity;
import com.valrenix.wanshanghui.ui.home.activity.HomeFunctionActivity;
import com.valrenix.wanshanghui.ui.login.beans.LoginResp;
import com.valrenix.wanshanghui.ui.login.presenter.LoginPresenter;
import com.valrenix.wanshanghui.ui.personal.activity.FindPWDActivity;
import com.valrenix.wanshanghui.ui.personal.beans.UserInfoResp;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.StringUtil;
import com.valrenix.wanshanghui.utils.UserCache;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLoginRootView;
    private Button loginBtn;
    /**
     * Built in onCreate with this activity; it calls back setSuccess, loginFail and
     * getUserInfoSuccess.
     */
    private LoginPresenter pressenter;
    private EditText mobileETxt;
    private EditText passWordETxt;
    private CheckBox saveMobileCBox;
    private RelativeLayout mRlRiggister;
    private TextView mTvFgPw, mTvRs;
    /**
     * Threshold in pixels, a third of the screen height, that a layout bottom change must exceed
     * to count as the keyboard showing or hiding; stays 0 until onCreate sets it.
     */
    private int keyHeight = 0;
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy only while it
     * still points to that instance, so an older instance's destroy never clears a newer one.
     */
    public static LoginActivity mInstance = null;
    private Button mBtClearMobile, mBtClearPwd;

    //设置登录界面根布局的Root View
    private View mRootView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        //布局高度变化超过屏幕高度的三分之一时视为键盘弹出或收起
        int screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        // For example a 1920-pixel-high display gives 640, so the bottom edge must move by more
        // than 640 pixels.
        keyHeight = screenHeight / 3;
        showToolBar(View.VISIBLE);
        pressenter = new LoginPresenter(this);
        // initView must run first because the next two calls use the views it looks up;
        // initSaveUserName's setChecked(true) already fires the checked listener registered there.
        initView();
        initSaveUserName();
        initEvent();
    }


    private void initView() {
        setLeftImgBg(R.mipmap.iv_back_red);
        setTitleTxt("登录");
        mobileETxt = (EditText) findViewById(R.id.et_usename);
        passWordETxt = (EditText) findViewById(R.id.et_usepassword);
        //清空电话号码、密码的按钮
        mBtClearMobile = (Button) findViewById(R.id.btn_login_clear_phone_num);
        mBtClearPwd = (Button) findViewById(R.id.btn_login_clear_password);

        //点击 “登录” 后的相关动作
        loginBtn = (Button) findViewById(R.id.btn_log);
        // The login button uses its own listener field, while the links and clear buttons share
        // this activity's onClick.
        loginBtn.setOnClickListener(onClickListener);

        //保存用户登录
        saveMobileCBox = (CheckBox) findViewById(R.id.saveMobileCBox);
        saveMobileCBox.setOnCheckedChangeListener(checkedChangeListener);

        //软键盘显示，弹出
        mLoginRootView = (LinearLayout) findViewById(R.id.loginRootView);
        mRootView = findViewById(R.id.rootView);
        // The change is measured on the inner login layout, but the Handler animates mRootView's
        // top margin.
        mLoginRootView.addOnLayoutChangeListener(onChangeListener);

        //注册、找回密码栏
        mRlRiggister = (RelativeLayout) findViewById(R.id.rl_register_forgitpw);

        //设置找回密码、立即注册点击功能
        mTvFgPw = (TextView) findViewById(R.id.tv_forget_password);
        mTvRs = (TextView) findViewById(R.id.tv_register);


    }


    private void initEvent() {
        mTvFgPw.setOnClickListener(this);
        mTvRs.setOnClickListener(this);
        mBtClearMobile.setOnClickListener(this);
        mBtClearPwd.setOnClickListener(this);
        mobileETxt.addTextChangedListener(new TextWatcher() {
            // Last text seen by onTextChanged; afterTextChanged reads it, which relies on
            // onTextChanged having run first for the same edit.
            CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field has text, so emptying it by hand or
                // with the button hides it again.
                if (temp.length() > 0) {
                    mBtClearMobile.setVisibility(View.VISIBLE);
                } else {
                    mBtClearMobile.setVisibility(View.GONE);
                }
            }
        });
        passWordETxt.addTextChangedListener(new TextWatcher() {
            CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the mobile field, applied to the password clear button.
                if (temp.length() > 0) {
                    mBtClearPwd.setVisibility(View.VISIBLE);
                } else {
                    mBtClearPwd.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        // The back arrow runs the base handling and then closes the login screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }


    private void initSaveUserName() {
        // The saved flag alone decides the checkbox; the saved name is put in the field only when
        // it is not an empty string, with the cursor placed after its last character.
        boolean isSave = new SharePref(this.mContext, "is_remember_user")
                .getBooleanValue("save_user_name", false);
        if (isSave) {
            if (!new SharePref(this.mContext, "is_remember_user")
                    .getStringValue("login_user_name").equals("")) {
                String name = new SharePref(this.mContext, "is_remember_user")
                        .getStringValue("login_user_name");
                mobileETxt.setText(name);
                mobileETxt.setSelection(name.length());
            }
            saveMobileCBox.setChecked(true);
        }
    }

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                // Only the flag is written here; the name itself is stored in setSuccess after a
                // successful login.
                new SharePref(LoginActivity.this.mContext, "is_remember_user").setBooleanValue("save_user_name", true);
            } else {
                new SharePref(LoginActivity.this.mContext, "is_remember_user").setBooleanValue("save_user_name", false);
            }
        }
    };


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Type "01" goes with every attempt; the loading dialog opened here stays up through
            // both the login and user-info requests and is closed only by loginFail or
            // getUserInfoSuccess.
            String mobile = mobileETxt.getText().toString();
            String pwd = passWordETxt.getText().toString();
            if (check(mobile, pwd)) {
                CommonUtils.hideSoft(LoginActivity.this);
                showLoadingDialog("");
                pressenter.doLoginReq(mobile, pwd, "01");
            }
        }
    };


    /**
     * 检测登录信息
     */
    private boolean check(String mobile, String pwd) {
        // Returns false after a toast for the first field it rejects, checking the mobile before
        // the password, so at most one toast shows.
        if (StringUtil.isEmpty(mobile) && "".equals(mobile)) {
            showShortToast("用户名不得为空");
            return false;
        } else if (StringUtil.isEmpty(pwd) && "".equals(pwd)) {
            showShortToast("密码不得为空");
            return false;
        }
        return true;
    }

    /**
     * 登录后操作
     */
    public void setSuccess(LoginResp loginResp) {
        // The checkbox state at success time overrides whatever the listener wrote; the name is
        // stored only when checked, and an unchecked box clears the flag but keeps any name stored
        // earlier.
        if (saveMobileCBox.isChecked()) {
            new SharePref(this.mContext, "is_remember_user").setBooleanValue("save_user_name", true);
            new SharePref(this.mContext, "is_remember_user").setStringValue("login_user_name", mobileETxt.getText().toString());
        } else {
            new SharePref(this.mContext, "is_remember_user").setBooleanValue("save_user_name", false);
        }
        // The tgc from the login response is passed to the second request; the loading dialog
        // stays open meanwhile.
        pressenter.getUserInfo(loginResp.getData().getTgc());
    }

    /**
     * 登录失败
     */
    public void loginFail(String msg) {
        dismissLoadingDialog();
        // Used for failures of both requests, so a failed user-info request also leaves the user
        // on this screen.
        showShortToast(msg);
    }

    /**
     * 获取用户信息成功
     */
    public void getUserInfoSuccess(UserInfoResp resp) {
        // The tgc kept here comes from the user-info response, not from the login response.
        new TgcPref(mContext).setStringValue("user_tgc", resp.getData().getTgc());
        dismissLoadingDialog();
        // Clearing before adding leaves this response as the only cached entry.
        UserCache.UserDataCache.clear();
        UserCache.UserDataCache.add(resp);
        new SharePref(mContext).save("user_info", resp);
        jumpToActivity(HomeFragmentActivity.class, true);
    }

    /**
     * With isClose true this screen is finished and passed to WSHuiApplication's deleteActivity;
     * with false it stays on the back stack, as for the forgot-password link.
     */
    private void jumpToActivity(Class activity, boolean isClose) {
        Intent intent = new Intent(mContext, activity);
        startActivity(intent);
        if (isClose) {
            finish();
            WSHuiApplication.getInstance().deleteActivity(this);
        }
    }


    /**
     * 触摸屏幕隐藏键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on the activity pass the event to CommonUtils.hideSoft before normal handling.
        CommonUtils.hideSoft(event, this);
        return super.onTouchEvent(event);
    }


    //键盘事件处理
    private View.OnLayoutChangeListener onChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            //现在认为View在变小的时候，相当于键盘弹出时
            if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
                mMoveViewHandler.sendEmptyMessage(1);

            } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
                //现在认为View在变大的时候，相当于键盘收起时
                mMoveViewHandler.sendEmptyMessage(0);
            }
        }
    };


    /**
     * Created with no looper argument, so it uses the looper of the thread that builds this
     * activity, and the animations run there.
     */
    private Handler mMoveViewHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Message 0 animates the top margin from minus the value CommonUtils.px gives
                    // for 80 back to 0 and shows the register row; message 1 does the reverse and
                    // hides the row.
                    CommonUtils.createTopMarginAnimatorForLl(mRootView, CommonUtils.px(LoginActivity.this, 80) * (-1), 0).start();
                    mRlRiggister.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    CommonUtils.createTopMarginAnimatorForLl(mRootView, 0, (CommonUtils.px(LoginActivity.this, 80) * (-1))).start();
                    mRlRiggister.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_clear_phone_num:
                mobileETxt.setText("");
                mBtClearMobile.setVisibility(View.GONE);
                break;
            case R.id.btn_login_clear_password:
                passWordETxt.setText("");
                mBtClearPwd.setVisibility(View.GONE);
                break;
            case R.id.tv_forget_password:
                jumpToActivity(FindPWDActivity.class, false);
                break;
            case R.id.tv_register:
                // Register opens HomeFunctionActivity with request_code "998", started from
                // mContext without finishing this screen, unlike jumpToActivity with true.
                Intent intent = new Intent(mContext, HomeFunctionActivity.class)
                        .putExtra("request_code", "998");
                mContext.startActivity(intent);
                break;
        }
    }
}
