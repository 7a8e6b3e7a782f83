/*
 * Submits a change to a single user-profile field and reports the outcome to EditUserNameActivity.
 * editUserInfo puts the TGC value and one key/value pair in a map, serializes it with GsonHelp and
 * sends it through ApiService.editUserInfo. Success goes to editNicknameSuccess and every failure
 * path ends in editFail.
 */
package com.valrenix.wanshanghui.ui.personal.presenter;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.personal.activity.EditUserNameActivity;
import com.valrenix.wanshanghui.ui.personal.beans.EditUserInfoResp;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import rx.functions.Action1;

public class EditNicknamePresenter extends BasePresenter {
    private ApiService mService;
    public EditUserNameActivity activity;

    public EditNicknamePresenter(EditUserNameActivity activity) {
        this.activity = activity;
        mService = new ApiService();
    }
    public void editUserInfo(String tgc,String key,String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("TGC", tgc);
        // The field is put after TGC, so a key of "TGC" replaces the token value; for example
        // editUserInfo("a", "TGC", "b") sends only TGC=b.
        params.put(key, value);
        String jsonStr = GsonHelp.objectToJsonString(params);
        addSubscribe(
                mService.editUserInfo(jsonStr)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new Action1<EditUserInfoResp>() {
                            @Override
                            public void call(EditUserInfoResp s) {
                                activity.editNicknameSuccess (s);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (throwable instanceof SocketTimeoutException) {
                                    // String.format uses the resource string as the format and the
                                    // fixed operation label as its only argument, so the label
                                    // appears only if the resource holds a placeholder for it.
                                    activity.editFail(String.format(activity.getString(R.string.common_load_timeout),"修改信息"));
                                } else if (throwable instanceof ApiException) {
                                    // Only an ApiException goes through CommonUtils.reLogin, and
                                    // editFail is reached on that path only when reLogin calls
                                    // doErrorback.
                                    CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                                        @Override
                                        public void doErrorback(String errorStr) {
                                            activity.editFail(errorStr);
                                        }
                                    });
                                } else {
                                    activity.editFail(String.format(activity.getString(R.string.common_load_fail),"修改信息"));
                                }
                            }
                        })

        );
    }
}
