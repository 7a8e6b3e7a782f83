/*
 * Backs the personal settings screen with two requests: getUserInfo fetches the profile for a TGC
 * value, and editUserInfo changes one field. Each builds a map, serializes it with GsonHelp, runs
 * the ApiService call through RxUtil.rxSchedulerHelper and registers it with addSubscribe, then
 * reports to the PersonSettingActivity from the constructor. An ApiException goes to
 * CommonUtils.reLogin, and the failure callback runs only from reLogin's doErrorback.
 */
package com.valrenix.wanshanghui.ui.personal.presenter;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.personal.activity.PersonSettingActivity;
import com.valrenix.wanshanghui.ui.personal.beans.EditUserInfoResp;
import com.valrenix.wanshanghui.ui.personal.beans.UserInfoResp;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import rx.functions.Action1;

public class PersonSetPresenter extends BasePresenter {
   /**
    * Public and set once by the constructor; every result and error path below calls into it.
    */
   public PersonSettingActivity activity;
    private ApiService mService;

    public PersonSetPresenter(PersonSettingActivity activity) {
        this.activity = activity;
        mService = new ApiService();
    }

    /**
     * Uses the same getUserInfo endpoint and UserInfoResp type as PersonalPresenter, but here an
     * ApiException is handed to reLogin rather than passed straight to the screen.
     */
    public void getUserInfo(String tgc) {
        HashMap<String, String> params = new HashMap<>();
        params.put("TGC", tgc);
        String jsonStr = GsonHelp.objectToJsonString(params);
        addSubscribe(
                mService.getUserInfo(jsonStr)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new Action1<UserInfoResp>() {
                            @Override
                            public void call(UserInfoResp resp) {
                                activity.getUserInfoSuccess(resp);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (throwable instanceof SocketTimeoutException) {
                                    // Both fallback messages format a resource string with the
                                    // same label, so a timeout and other errors differ only in
                                    // which resource is used.
                                    activity.getUserInfoFail(String.format(activity.getString(R.string.common_load_timeout),"获取个人信息"));
                                } else if (throwable instanceof ApiException) {
                                    CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                                        @Override
                                        public void doErrorback(String errorStr) {
                                            activity.getUserInfoFail(errorStr);
                                        }
                                    });
                                } else {
                                    activity.getUserInfoFail(String.format(activity.getString(R.string.common_load_fail),"获取个人信息"));
                                }
                            }
                        })

        );
    }

    /**
     * Sends one field per call, so changing two fields takes two calls and two separate requests;
     * a key of "TGC" would overwrite the token put just before it.
     */
    public void editUserInfo(String tgc,String key,String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("TGC", tgc);
        params.put(key, value);
        String jsonStr = GsonHelp.objectToJsonString(params);
        addSubscribe(
                mService.editUserInfo(jsonStr)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new Action1<EditUserInfoResp>() {
                            @Override
                            public void call(EditUserInfoResp s) {
                                // Success goes to editSuccess, while every failure path ends in
                                // netQuestFail, including whatever string reLogin passes back.
                                activity.editSuccess(s);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (throwable instanceof SocketTimeoutException) {
                                  activity.netQuestFail(String.format(activity.getString(R.string.common_load_timeout),"修改信息"));
                                } else if (throwable instanceof ApiException) {
                                    // The ApiException message is not given to the activity here;
                                    // it goes to reLogin, and netQuestFail runs only if reLogin
                                    // calls doErrorback.
                                    CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                                        @Override
                                        public void doErrorback(String errorStr) {
                                            activity.netQuestFail(errorStr);
                                        }
                                    });
                                } else {
                                    activity.netQuestFail(String.format(activity.getString(R.string.common_load_fail),"修改信息"));
                                }
                            }
                        })

        );
    }
}
