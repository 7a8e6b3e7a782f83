/*
 * Password-reset screen taking a phone number, a verification code and a new password. Each
 * field's TextWatcher keeps an "empty" flag, and the submit button is enabled only when all three
 * flags are false. Requesting a code first checks the phone format; a successful request starts a
 * once-per-second Timer countdown. The countdown posts to a main-thread Handler that relabels and
 * locks the get-code button. Submitting rechecks the flags and phone format before calling
 * findPwdQuest, and the result appears in a popup whose button closes the screen only on success.
 */
package com.valrenix.wanshanghui.ui.personal.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.personal.beans.FindPwdResp;
import com.valrenix.wanshanghui.ui.personal.beans.IdentifyCodeResp;
import com.valrenix.wanshanghui.ui.personal.presenter.FindPWDPresenter;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.PopwindowUtil;
import com.valrenix.wanshanghui.utils.StringUtil;
import com.valrenix.wanshanghui.utils.widget.RevealButton;

import java.util.Timer;
import java.util.TimerTask;

public class FindPWDActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtPhone;
    private EditText mEtCode;
    private EditText mEtNewPwd;
    private ImageView mIvClearPhone;
    private ImageView mIvClearPwd;
    private RevealButton btnSure;
    private FindPWDPresenter mPresenter;
    private TextView mTvGetCode;
    /**
     * The three flags mean "field is empty" and start true because the fields start empty. Each
     * watcher updates only its own flag and reads the other two.
     */
    private boolean betPhoneNumEmpty = true;
    private boolean betCheckNumEmpty = true;
    private boolean betNewPasswordEmpty = true;
    /**
     * Seconds left in the code countdown. It is reset to 59 on each successful code request and
     * decremented on the Timer thread.
     */
    private int count = 59;
    /**
     * Replaced with a new Timer on each successful code request; any previous one is cancelled
     * first, and onDestroy cancels the current one.
     */
    private Timer timer;
    private TimerTask timerTask;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new FindPWDPresenter(this);
        initTitle();
        initView();
        initEvent();
    }

    private void initTitle() {
        setLeftImgBg(R.mipmap.iv_back_red);
        setTitleTxt("忘记密码");
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        WSHuiApplication.getInstance().deleteActivity(this);
        finish();
    }

    private void initView() {
        mEtPhone = (EditText) findViewById(R.id.et_phonenum_findpassword);
        mEtCode = (EditText) findViewById(R.id.et_checknum_findpassword);
        mEtNewPwd = (EditText) findViewById(R.id.et_newpassword_findpassword);
        mIvClearPhone = (ImageView) findViewById(R.id.clear_phonenum_findpassword);
        mIvClearPwd = (ImageView) findViewById(R.id.clear_newpassword_findpassword);
        btnSure = (RevealButton) findViewById(R.id.btn_down_findpassword);
        mTvGetCode = (TextView) findViewById(R.id.tv_getchecknum_findpassword);
    }

    private void initEvent() {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            CharSequence temp;  // 变化后的文本

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty phone text turns the get-code label red. Format is not checked
                // until the label is tapped.
                if (temp.length() > 0) {
                    betPhoneNumEmpty = false;
                    mIvClearPhone.setVisibility(View.VISIBLE);
                    mTvGetCode.setBackgroundResource(R.drawable.bg_red_checknum);
                    mTvGetCode.setTextColor(getResources().getColor(R.color.btn_bg_red));
                    // Submit is enabled only when the code and password fields are also non-empty.
                    // Typing here never enables it alone.
                    if (!betCheckNumEmpty && !betNewPasswordEmpty) {
                        btnSure.setBackgroundResource(R.drawable.bg_red_submit);
                        btnSure.setEnabled(true);
                        btnSure.setCanClick(true);
                    }
                } else {
                    // Clearing any one field disables submit at once, whatever the other two hold.
                    betPhoneNumEmpty = true;
                    mTvGetCode.setBackgroundResource(R.drawable.bg_checknum);
                    mTvGetCode.setTextColor(getResources().getColor(R.color.gray_99));
                    mIvClearPhone.setVisibility(View.GONE);
                    btnSure.setBackgroundResource(R.drawable.bg_gray_summit);
                    btnSure.setEnabled(false);
                    btnSure.setCanClick(false);
                }
            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            CharSequence temp;  // 变化后的文本

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (temp.length() > 0) {
                    betCheckNumEmpty = false;
                    // The same all-three rule as the phone watcher, seen from the code field.
                    if (!betPhoneNumEmpty && !betNewPasswordEmpty) {
                        btnSure.setBackgroundResource(R.drawable.bg_red_submit);
                        btnSure.setEnabled(true);
                        btnSure.setCanClick(true);
                    }
                } else {
                    betCheckNumEmpty = true;
                    btnSure.setBackgroundResource(R.drawable.bg_gray_summit);
                    btnSure.setEnabled(false);
                    btnSure.setCanClick(false);
                }
            }
        });
        mEtNewPwd.addTextChangedListener(new TextWatcher() {
            CharSequence temp;  // 变化后的文本

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (temp.length() > 0) {
                    betNewPasswordEmpty = false;
                    mIvClearPwd.setVisibility(View.VISIBLE);
                    // The same all-three rule, seen from the password field.
                    if (!betCheckNumEmpty && !betPhoneNumEmpty) {
                        btnSure.setBackgroundResource(R.drawable.bg_red_submit);
                        btnSure.setEnabled(true);
                        btnSure.setCanClick(true);
                    }
                } else {
                    betNewPasswordEmpty = true;
                    mIvClearPwd.setVisibility(View.GONE);
                    btnSure.setBackgroundResource(R.drawable.bg_gray_summit);
                    btnSure.setEnabled(false);
                    btnSure.setCanClick(false);
                }
            }
        });
        mTvGetCode.setOnClickListener(this);
        mIvClearPhone.setOnClickListener(this);
        mIvClearPwd.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_phonenum_findpassword:
                mEtPhone.setText("");
                break;
            case R.id.tv_getchecknum_findpassword:
                // A malformed number is rejected locally. The countdown does not start here but
                // only in setGetIdentifySuccess after the server accepts.
                if (!StringUtil.isPhoneNumber(mEtPhone.getText().toString())) {
                    showShortToast("请输入正确的手机号");
                } else {
                    mPresenter.doGetIdentifyCodeReq(mEtPhone.getText().toString());
                }
                break;
            case R.id.clear_newpassword_findpassword:
                mEtNewPwd.setText("");
                break;
            case R.id.btn_down_findpassword:
                // The button can be enabled with a non-empty but malformed number, so the format
                // is checked again before sending.
                if ((!betPhoneNumEmpty) && (!betCheckNumEmpty) && (!betNewPasswordEmpty)) {
                    if (!StringUtil.isPhoneNumber(mEtPhone.getEditableText().toString())) {
                        showShortToast("请输入正确的手机号");
                        return;
                    }
                    CommonUtils.hideSoft(this);
                    showLoadingDialog("");
                    mPresenter.findPwdQuest(mEtPhone.getText().toString(), mEtCode.getText().toString(),
                            mEtNewPwd.getText().toString());
                } else {
                    showShortToast("手机号或者验证码或者新密码不能为空");
                }
                break;
        }
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there. That
     * lets the Timer thread update the get-code label safely through messages.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 3 locks the label and shows the seconds in arg1 followed by a fixed
                // suffix; the first tick shows 59.
                case 3:
                    mTvGetCode.setEnabled(false);
                    mTvGetCode.setText(msg.arg1 + "S重新获得");
                    break;
                case 4:
                    mTvGetCode.setEnabled(true);
                    mTvGetCode.setText("重新获取");
                    // Drops any other pending message 4 so the label is restored only once.
                    timeHandler.removeMessages(4);
                    break;
            }
        }
    };

    public void setGetIdentifySuccess(IdentifyCodeResp resp) {
        // Shows the server's message, then starts a fresh countdown.
        showShortToast(resp.getMsg());
        try {
            // Any running countdown is cancelled with its Timer thread before a new one starts, so
            // two tasks never decrement count together.
            if (timer != null && timerTask != null) {
                timer.cancel();
            }
            count = 59;// 重新赋值
            timer = new Timer();
            timerTask = new MyTimerTask();
            // A zero delay makes the first tick run immediately, then once every 1000 ms.
            timer.schedule(timerTask, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a toast appears; no countdown starts, so the get-code label stays enabled for a retry.
     */
    public void setGetIdentifyFail(String msg) {
        showShortToast(msg);
    }

    /**
     * The success popup's button closes this screen.
     */
    public void findPwdSuccess(FindPwdResp resp) {
        dismissLoadingDialog();
        PopwindowUtil.showResultPopupwindow(this, btnSure, "更改成功",
                "请勿将密码告诉他人", true, new PopwindowUtil.BtnClickBack() {
                    @Override
                    public void click() {
                        finish();
                    }
                });
    }

    public void findPwdFail(String msg) {
        dismissLoadingDialog();
        // The failure popup's button does nothing, leaving the form filled in for another attempt.
        PopwindowUtil.showResultPopupwindow(this, btnSure, "更改失败", msg, true, new PopwindowUtil.BtnClickBack() {
            @Override
            public void click() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the Timer thread so it posts no further ticks after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 获取验证码时间
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Message 3 carries the seconds tested here. Once count reaches 0, message 4 restores
            // the button and the task ends.
            if (count > 0) {
                timeHandler.obtainMessage(3, count, 0).sendToTarget();
            } else {// 恢复获取按钮
                timeHandler.sendEmptyMessage(4);
                cancel();
            }
            // The decrement runs after the send, so the 59 set at start is shown first. Trace:
            // ticks at 0 to 58 s show 59 down to 1, and the tick at 59 s sees 0, restores the
            // label and cancels. count is left at -1 until the next restart resets it.
            count--;
        }
    }
}
