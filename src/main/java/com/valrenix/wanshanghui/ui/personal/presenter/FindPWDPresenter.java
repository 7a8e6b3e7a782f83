/*
 * Drives password recovery. doGetIdentifyCodeReq asks the server for a verification code for a
 * phone number, and findPwdQuest submits that number, the received code and the new password. Both
 * serialize their map with GsonHelp, pass it to ApiService and report to the FindPWDActivity given
 * to the constructor. ApiException messages go straight to the activity, with no
 * CommonUtils.reLogin step.
 */
package com.valrenix.wanshanghui.ui.personal.presenter;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.personal.activity.FindPWDActivity;
import com.valrenix.wanshanghui.ui.personal.beans.FindPwdResp;
import com.valrenix.wanshanghui.ui.personal.beans.IdentifyCodeResp;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import rx.functions.Action1;

public class FindPWDPresenter extends BasePresenter {
    public FindPWDActivity activity;
    private ApiService mService;

    public FindPWDPresenter(FindPWDActivity activity) {
        this.activity = activity;
        mService = new ApiService();
    }

    public void doGetIdentifyCodeReq(String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // The type value "02" is what separates this request from RegisterPresenter's, which sends
        // "01" to the same getIdentifyCode call.
        params.put("type", "02");//1-注册 2-找回密码
        String jsonStr = GsonHelp.objectToJsonString(params);
        addSubscribe(mService.getIdentifyCode(jsonStr)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Action1<IdentifyCodeResp>() {
                    @Override
                    public void call(IdentifyCodeResp resp) {
                        activity.setGetIdentifySuccess(resp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Timeouts and unrecognized errors get a message formatted from a resource
                        // string with the operation label; an ApiException passes its own message
                        // on unchanged.
                        if (throwable instanceof SocketTimeoutException) {
                            activity.setGetIdentifyFail(String.format(activity.getString(R.string.common_load_timeout),"验证码获取"));
                        } else if (throwable instanceof ApiException) {
                            activity.setGetIdentifyFail(throwable.getMessage());
                        } else {
                            activity.setGetIdentifyFail(String.format(activity.getString(R.string.common_load_fail),"验证码获取"));
                        }
                    }
                })
        );
    }
    /**
     * The code the user received after doGetIdentifyCodeReq goes in as code, alongside mobile; no
     * argument is validated here before sending.
     */
    public void findPwdQuest(String phone,String identifyCode,String pwd) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code", identifyCode);
        params.put("newPwd", pwd);
        String jsonStr = GsonHelp.objectToJsonString(params);
        addSubscribe(
                mService.findPwd(jsonStr)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Action1<FindPwdResp>() {
                    @Override
                    public void call(FindPwdResp resp) {
                        activity.findPwdSuccess(resp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof SocketTimeoutException) {
                            activity.findPwdFail(String.format(activity.getString(R.string.common_load_timeout),"找回密码"));
                        } else if (throwable instanceof ApiException) {
                            // findPwdFail receives the server's message as is, so whatever text
                            // the ApiException carries is what the activity gets.
                            activity.findPwdFail(throwable.getMessage());
                        } else {
                            activity.findPwdFail(String.format(activity.getString(R.string.common_load_fail),"找回密码"));
                        }
                    }
                })
        );
    }
}
