/*
 * Forces a logout when the session has expired: it tells the user, clears the login state and
 * cached user data, then restarts at the login screen.
 */
package com.valrenix.wanshanghui.utils.exit;

import android.content.Context;
import android.content.Intent;

import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.login.LoginActivity;
import com.valrenix.wanshanghui.utils.ToastUtils;
import com.valrenix.wanshanghui.utils.UserCache;

public class ExitPresenter extends BasePresenter {
    private Context mContext;

    public ExitPresenter(Context context) {
        mContext = context;
    }

    public void exitApp() {
        ToastUtils.showToast("会话已过期，请重新登录");
        WSHuiApplication.getInstance().logintOut(mContext);
        UserCache.UserDataCache.clear();
        Intent intent = new Intent(mContext, LoginActivity.class);
        // CLEAR_TASK with NEW_TASK wipes the back stack so Back cannot return to logged-in
        // screens, and NEW_TASK also allows starting from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

}
