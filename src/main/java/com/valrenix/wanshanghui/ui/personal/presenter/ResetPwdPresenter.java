/*
 * Sends a password-change request for a session and reports the outcome to ResetPwdActivity.
 * resetPwd puts the session token and both passwords into a map, turns it into a JSON string with
 * GsonHelp, and subscribes to ApiService.resetPwd. The response object goes to resetPwdSuccess,
 * and every failure ends in resetFail with a message chosen by the kind of error.
 */
package com.valrenix.wanshanghui.ui.personal.presenter;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.personal.activity.ResetPwdActivity;
import com.valrenix.wanshanghui.ui.personal.beans.EditUserInfoResp;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import rx.functions.Action1;

public class ResetPwdPresenter extends BasePresenter{
    /**
     * Set once in the constructor; both callbacks below call into this activity, so it must still
     * be usable when the request finishes.
     */
    public ResetPwdActivity activity;
    private ApiService mService;
    public ResetPwdPresenter(ResetPwdActivity activity) {
        this.activity = activity;
        this.mService = new ApiService();
    }

    /**
     * All three arguments are stored as given: a null argument becomes a null map value rather
     * than being left out, and no length or equality check between oldPwd and newPwd happens here.
     */
    public void resetPwd(String TGC, String oldPwd, String newPwd) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("TGC", TGC);
        reqParams.put("oldPwd", oldPwd);
        reqParams.put("newPwd", newPwd);
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        // The subscription is handed to BasePresenter.addSubscribe, and RxUtil.rxSchedulerHelper
        // is composed in before subscribing, so threading is decided there and not in this class.
        addSubscribe(mService.resetPwd(jsonStr)
                .compose(RxUtil.<EditUserInfoResp>rxSchedulerHelper())
                .subscribe(new Action1<EditUserInfoResp>() {
                    @Override
                    public void call(EditUserInfoResp editUserInfoResp) {
                        activity.resetPwdSuccess(editUserInfoResp);
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A timeout and any non-API error both format the same label into a
                        // resource string and differ only in which resource they use; an
                        // ApiException is not shown directly, because its message goes to
                        // CommonUtils.reLogin and resetFail only gets the string that reLogin
                        // passes back to the callback.
                        if (throwable instanceof SocketTimeoutException) {
                            activity.resetFail(String.format(activity.getString(R.string.common_load_timeout), "修改信息"));
                        } else if (throwable instanceof ApiException) {
                            CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                                @Override
                                public void doErrorback(String s) {
                                    activity.resetFail(s);
                                }
                            });

                        } else {
                            activity.resetFail(String.format(activity.getString(R.string.common_load_fail), "修改信息"));
                        }
                    }
                })
        );
    }
}
