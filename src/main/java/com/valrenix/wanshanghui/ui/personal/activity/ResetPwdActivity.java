/*
 * Lets the user change their password using three fields: old password, new password and the new
 * password again. Each field has a text watcher that shows or hides that field's clear icon and
 * keeps a per-field empty flag. The title bar's save text is red and enabled only while all three
 * flags say non-empty, and tapping a clear icon empties its field, which runs back through the
 * same watcher. Save checks the new password's length and that both new entries match. It then
 * disables itself, shows a loading dialog and passes the session token and both passwords to
 * mPresenter. resetPwdSuccess then closes the screen, or resetFail turns save back on.
 */
package com.valrenix.wanshanghui.ui.personal.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.personal.beans.EditUserInfoResp;
import com.valrenix.wanshanghui.ui.personal.presenter.ResetPwdPresenter;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.UserCache;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtOldPwd;
    private EditText mEtNewPwd;
    private EditText mEtAgain;
    private ImageView mIvClearOld;
    private ImageView mIvClearNew;
    private ImageView mIvClearAgain;
    /**
     * These start true because the fields start empty. Each watcher sets only its own flag, and
     * save is enabled only when all three are false.
     */
    private boolean isOldPwdEmpty = true;
    private boolean isNewPwdEmpty = true;
    private boolean isAgainPwdEmpty = true;
    private ResetPwdPresenter mPresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = new ResetPwdPresenter(this);

        initTitle();
        initView();
        initEvent();
    }

    private void initTitle() {
        setLeftImgBg(R.mipmap.iv_back_red);
        setTitleTxt("修改密码");
        setRightTxt("保存");
        setRightTxtColor(R.color.gray_text_hint);
        // Save starts grey and disabled. The watchers in initEvent turn it red and enable it once
        // every field has text.
        setRightTxtEnabled(false);
    }

    private void initView() {
        mEtOldPwd = (EditText) findViewById(R.id.et_old_password);
        mEtNewPwd = (EditText) findViewById(R.id.et_new_password);
        mEtAgain = (EditText) findViewById(R.id.et_again_password);
        mIvClearOld = (ImageView) findViewById(R.id.clear_old_password);
        mIvClearNew = (ImageView) findViewById(R.id.clear_new_password);
        mIvClearAgain = (ImageView) findViewById(R.id.clear_again_password);
    }

    private void initEvent() {
        mEtOldPwd.addTextChangedListener(new TextWatcher() {

            // Holds the text given to onTextChanged, which runs before afterTextChanged, so the
            // length read below is the field's current text.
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
                    mIvClearOld.setVisibility(View.VISIBLE);
                    isOldPwdEmpty = false;
                    // Enables save only if the other two watchers have also marked their fields
                    // non-empty. With one field still empty, save stays disabled.
                    if (!isOldPwdEmpty && !isNewPwdEmpty && !isAgainPwdEmpty) {
                        setRightTxtColor(R.color.btn_bg_red);
                        setRightTxtEnabled(true);
                    }
                } else {
                    // Emptying any single field disables save at once, whatever the other two
                    // fields hold.
                    mIvClearOld.setVisibility(View.GONE);
                    isOldPwdEmpty = true;
                    setRightTxtColor(R.color.gray_text_hint);
                    setRightTxtEnabled(false);

                }
            }
        });

        mEtNewPwd.addTextChangedListener(new TextWatcher() {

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
                    mIvClearNew.setVisibility(View.VISIBLE);
                    isNewPwdEmpty = false;
                    if (!isOldPwdEmpty && !isNewPwdEmpty && !isAgainPwdEmpty) {
                        setRightTxtColor(R.color.btn_bg_red);
                        setRightTxtEnabled(true);
                    }

                } else {
                    mIvClearNew.setVisibility(View.GONE);
                    isNewPwdEmpty = true;
                    setRightTxtColor(R.color.gray_text_hint);
                    setRightTxtEnabled(false);
                }
            }
        });

        mEtAgain.addTextChangedListener(new TextWatcher() {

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
                    mIvClearAgain.setVisibility(View.VISIBLE);
                    isAgainPwdEmpty = false;
                    if (!isOldPwdEmpty && !isNewPwdEmpty && !isAgainPwdEmpty) {
                        setRightTxtColor(R.color.btn_bg_red);
                        setRightTxtEnabled(true);
                    }
                } else {
                    mIvClearAgain.setVisibility(View.GONE);
                    isAgainPwdEmpty = true;
                    setRightTxtColor(R.color.gray_text_hint);
                    setRightTxtEnabled(false);
                }
            }
        });

        // The clear icons act through onClick, which sets empty text. The matching watcher then
        // hides the icon, sets the flag and disables save.
        mIvClearOld.setOnClickListener(this);
        mIvClearNew.setOnClickListener(this);
        mIvClearAgain.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_old_password:
                mEtOldPwd.setText("");
                break;
            case R.id.clear_new_password:
                mEtNewPwd.setText("");
                break;
            case R.id.clear_again_password:
                mEtAgain.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        finish();
    }

    @Override
    protected void onRightTxtClick() {
        super.onRightTxtClick();
        CommonUtils.hideSoft(this);

        // Example: a new password of "abc12" has 5 characters and is rejected here before any
        // request is sent. The old password is only required to be non-empty, by the watchers.
        if (mEtNewPwd.getText().toString().length() < 6) {
            showShortToast("新密码长度小于6，过于简单，请重新设置");
        } else if (!mEtNewPwd.getText().toString().equals(mEtAgain.getText().toString())) {
            showShortToast("两次输入新密码不一致");
        } else {
            // Save is greyed and disabled while the request runs. resetFail enables it again, and
            // resetPwdSuccess closes the screen.
            setRightTxtEnabled(false);
            setRightTxtColor(R.color.gray_text_hint);
            showLoadingDialog("");
            // Sends the first cached user's tgc value, or an empty string when the cache holds no
            // user.
            mPresenter.resetPwd(UserCache.UserDataCache.size() > 0 ? UserCache.UserDataCache.get(0).getData().getTgc() : "",
                    mEtOldPwd.getText().toString(), mEtNewPwd.getText().toString());
        }
    }

    /**
     * Success path: closes the dialog, confirms with a toast and finishes. resp is not read.
     */
    public void resetPwdSuccess(EditUserInfoResp resp) {
        dismissLoadingDialog();
        showShortToast("设置新密码成功!");
        finish();
    }

    /**
     * Failure path: closes the dialog and restores save to red and enabled, so the same input can
     * be sent again, then shows msg.
     */
    public void resetFail(String msg) {
        dismissLoadingDialog();
        setRightTxtColor(R.color.btn_bg_red);
        setRightTxtEnabled(true);
        showShortToast(msg);
    }
}
