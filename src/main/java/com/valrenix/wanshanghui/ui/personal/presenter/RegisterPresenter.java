/*
 * Drives registration: doIsOpenIdentify asks whether verification is enabled, doGetIdentifyCodeReq
 * requests a code for a phone number, and doRegister submits the full sign-up form. Each request
 * runs its ApiService call through RxUtil.rxSchedulerHelper, registers it with addSubscribe and
 * reports to the RegisterActivity given to the constructor. Nothing here enforces that a code was
 * requested before doRegister runs; the caller chooses the order.
 */
package com.valrenix.wanshanghui.ui.personal.presenter;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.personal.activity.RegisterActivity;
import com.valrenix.wanshanghui.ui.personal.beans.IdentifyCodeResp;
import com.valrenix.wanshanghui.ui.personal.beans.IsOpenIdentifyResp;
import com.valrenix.wanshanghui.ui.personal.beans.RegisterResp;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import rx.functions.Action1;

public class RegisterPresenter extends BasePresenter {
    /**
     * Public and set once by the constructor; each success and failure path in this class calls
     * into it.
     */
    public RegisterActivity activity;
    private ApiService mService;

    public RegisterPresenter(RegisterActivity activity) {
        this.activity = activity;
        mService = new ApiService();
    }


    public void doGetIdentifyCodeReq(String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // The value "01" marks a registration code, in contrast with the "02" that
        // FindPWDPresenter sends to the same getIdentifyCode call.
        params.put("type", "01");//1-注册 2-找回密码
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
                        // string with the operation label; an ApiException's own message is passed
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
     * Takes no parameters and sends no body; the IsOpenIdentifyResp goes to
     * getNeedIdentifySuccess, and failures use fixed literal text rather than resource strings.
     */
    public void doIsOpenIdentify() {
        addSubscribe(mService.getIsOpenIdentify()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Action1<IsOpenIdentifyResp>() {
                    @Override
                    public void call(IsOpenIdentifyResp resp) {
                        activity.getNeedIdentifySuccess(resp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof SocketTimeoutException) {
                            activity.setGetIdentifyFail("网络连接失败");
                        } else if (throwable instanceof ApiException) {
                            activity.setGetIdentifyFail(throwable.getMessage());
                        } else {
                            activity.setGetIdentifyFail("网络连接失败");
                        }
                    }
                })
        );
    }

    /**
     * The seven arguments map one-to-one onto server field names, e.g. userName is sent as
     * nickname, duty as duties and card as visitingCard; none is validated here.
     */
    public void doRegister(String phone, String pwd, String card,String identifyCode,
                           String userName,String company,String duty) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("password", pwd);
        params.put("visitingCard", card);
        params.put("validateCode", identifyCode);
        params.put("nickname", userName);
        params.put("company", company);
        params.put("duties", duty);
        // The map is serialized to one JSON string with GsonHelp before registerUser, the same
        // form the identify-code request uses.
        String jsonStr = GsonHelp.objectToJsonString(params);
        addSubscribe(mService.registerUser(jsonStr)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Action1<RegisterResp>() {
                    @Override
                    public void call(RegisterResp resp) {
                        activity.registerSuccess(resp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof SocketTimeoutException) {
                            activity.setGetIdentifyFail(String.format(activity.getString(R.string.common_load_timeout),"注册"));
                        } else if (throwable instanceof ApiException) {
                            // Only an ApiException reaches registerFail, carrying the server's
                            // message as is.
                            activity.registerFail(throwable.getMessage());
                        } else {
                            activity.setGetIdentifyFail(String.format(activity.getString(R.string.common_load_fail),"注册"));
                        }
                    }
                })
        );
    }


}
