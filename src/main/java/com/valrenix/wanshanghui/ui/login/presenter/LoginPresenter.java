/*
 * Sends the two sign-in requests for LoginActivity and routes each result back to it. Parameters
 * go into a HashMap that GsonHelp turns into a JSON string for ApiService; each observable passes
 * through RxUtil's scheduler helper and its subscription goes to addSubscribe. doLoginReq has to
 * succeed first, since getUserInfo takes the tgc that LoginActivity reads from the login response.
 */
package com.valrenix.wanshanghui.ui.login.presenter;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.login.LoginActivity;
import com.valrenix.wanshanghui.ui.login.beans.LoginResp;
import com.valrenix.wanshanghui.ui.personal.beans.UserInfoResp;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import rx.functions.Action1;

public class LoginPresenter extends BasePresenter {
    /**
     * Public and set once in the constructor; every callback below calls into it.
     */
    public LoginActivity activity;
    private ApiService loginService;

    public LoginPresenter(LoginActivity activity) {
        this.activity = activity;
        loginService = new ApiService();
    }

    /**
     * type is sent as given; LoginActivity passes "01".
     */
    public void doLoginReq(String userName, String pwd, String type) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("mobile", userName);
        reqParams.put("password", pwd);
        reqParams.put("type", type);
        // The JSON carries the keys mobile, password and type.
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(loginService.getLoginInfo(jsonStr)
                .compose(RxUtil.<LoginResp>rxSchedulerHelper())
                .subscribe(new Action1<LoginResp>() {
                    @Override
                    public void call(LoginResp loginResp) {
                        activity.setSuccess(loginResp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors map to messages in this order: a SocketTimeoutException gives the
                        // timeout string, an ApiException shows its own message, and anything else
                        // gives the generic failure string; both resource strings are formatted
                        // with "登录".
                        if (throwable instanceof SocketTimeoutException) {
                            activity.loginFail(String.format(activity.getString(R.string.common_load_timeout), "登录"));
                        } else if (throwable instanceof ApiException) {
                            activity.loginFail(throwable.getMessage());
                        } else {
                            activity.loginFail(String.format(activity.getString(R.string.common_load_fail), "登录"));
                        }
                    }
                }));
    }

    /**
     * Sends the tgc under the key "TGC".
     */
    public void getUserInfo(String tgc) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("TGC", tgc);
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(loginService.getUserInfo(jsonStr)
                .compose(RxUtil.<UserInfoResp>rxSchedulerHelper())
                .subscribe(new Action1<UserInfoResp>() {
                    @Override
                    public void call(UserInfoResp resp) {
                        activity.getUserInfoSuccess(resp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures reuse loginFail with the same "登录" label, so the user sees them
                        // as a failed login.
                        if (throwable instanceof SocketTimeoutException) {
                            activity.loginFail(String.format(activity.getString(R.string.common_load_timeout), "登录"));
                        } else if (throwable instanceof ApiException) {
                            activity.loginFail(throwable.getMessage());
                        } else {
                            activity.loginFail(String.format(activity.getString(R.string.common_load_fail), "登录"));
                        }
                    }
                }));
    }


}
