/*
 * Nickname editor that pre-fills the current name from the "nickname" extra and saves it through
 * EditNicknamePresenter. The Save text is enabled and red only while the field is non-empty, both
 * on first display and after every edit. A save disables Save until editNicknameSuccess or
 * editFail restores it. On success the cached user record gets the new name and is persisted, and
 * the name is handed back to the caller in the result Intent.
 */
package com.valrenix.wanshanghui.ui.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.personal.beans.EditUserInfoResp;
import com.valrenix.wanshanghui.ui.personal.beans.UserInfoResp;
import com.valrenix.wanshanghui.ui.personal.presenter.AddPlusPresenter;
import com.valrenix.wanshanghui.ui.personal.presenter.EditNicknamePresenter;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.StringUtil;
import com.valrenix.wanshanghui.utils.UserCache;

public class EditUserNameActivity extends BaseActivity {

    private EditText mEtName;
    private Button mBtClear;
    private EditNicknamePresenter mPresenter;
    private String strName;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_user_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new EditNicknamePresenter(this);
        strName = getIntent().getStringExtra("nickname");
        initTtitle();
        initView();
        initEvent();
    }

    private void initTtitle() {
        setTitleTxt("名字");
        setLeftImgBg(R.mipmap.iv_back_red);
        setRightTxt("保存");
    }

    private void initView() {
        mEtName = (EditText) findViewById(R.id.et_edit_nick_name);
        mBtClear = (Button) findViewById(R.id.btn_nick_name_clear);
        mEtName.setText(strName);
        // Puts the cursor after the pre-filled name so typing continues at the end.
        mEtName.setSelection(mEtName.getText().length());
        // Sets the same initial state the watcher's afterTextChanged would produce. Without it, an
        // empty start would leave Save enabled until the first edit.
        if (!StringUtil.isEmpty(strName)) {
            mBtClear.setVisibility(View.VISIBLE);
            setRightTxtColor(R.color.btn_bg_red);
            setRightTxtEnabled(true);
        } else {
            mBtClear.setVisibility(View.GONE);
            setRightTxtColor(R.color.gray_text_hint);
            setRightTxtEnabled(false);
        }
    }

    private void initEvent() {
        mEtName.addTextChangedListener(new TextWatcher() {
            // Holds the full current text s from onTextChanged, which runs before afterTextChanged
            // on each edit. That lets afterTextChanged test its length.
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
                    mBtClear.setVisibility(View.VISIBLE);
                    setRightTxtColor(R.color.btn_bg_red);
                    setRightTxtEnabled(true);
                } else {
                    mBtClear.setVisibility(View.GONE);
                    setRightTxtColor(R.color.gray_text_hint);
                    setRightTxtEnabled(false);
                }
            }
        });
        mBtClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") also fires the watcher, which disables Save and greys it.
                mEtName.setText("");
                mBtClear.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onRightTxtClick() {
        super.onRightTxtClick();
        CommonUtils.hideSoft(this);
        // Save is disabled and greyed while the request is in flight; both callbacks restore it.
        setRightTxtEnabled(false);
        setRightTxtColor(R.color.gray_text_hint);
        showLoadingDialog("");
        // Sends the field name "nickname" with the new value, using the first cached user's token
        // or an empty string when the cache is empty.
        mPresenter.editUserInfo(UserCache.UserDataCache.size() > 0 ?
                UserCache.UserDataCache.get(0).getData().getTgc() : "", "nickname", mEtName.getText().toString());
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        finish();
    }

    public void editNicknameSuccess(EditUserInfoResp resp) {
        dismissLoadingDialog();
        setRightTxtColor(R.color.btn_bg_red);
        setRightTxtEnabled(true);
        // Requires the cache to hold an entry at this point. The name is written into that cached
        // record and then persisted by the application instance.
        UserInfoResp user = UserCache.UserDataCache.get(0);
        user.getData().setNickname(mEtName.getText().toString());
        WSHuiApplication.getInstance().clearDataAndSave(this, user);
        showShortToast("修改成功");
        // Fires a separate request with the arguments "50" and null, with no result handling here.
        new AddPlusPresenter().addPlus("50", null);
        Intent intent = new Intent();
        // The new name is returned under the same "nickname" key this screen reads on start.
        intent.putExtra("nickname", mEtName.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Restores Save and shows the server message, keeping the screen open so the user can retry.
     */
    public void editFail(String msg) {
        dismissLoadingDialog();
        setRightTxtColor(R.color.btn_bg_red);
        setRightTxtEnabled(true);
        showShortToast(msg);
    }
}
