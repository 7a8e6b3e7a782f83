/*
 * Fetches the signed-in profile for the personal fragment. doGetData sends the TGC value as JSON
 * to ApiService.getUserInfo and hands the UserInfoResp, or a failure message, back to the
 * PersonalFragment given to the constructor.
 */
package com.valrenix.wanshanghui.ui.personal.presenter;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.personal.PersonalFragment;
import com.valrenix.wanshanghui.ui.personal.beans.UserInfoResp;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import rx.functions.Action1;

public class PersonalPresenter extends BasePresenter {
    private PersonalFragment fragment;
    private ApiService service;

    public PersonalPresenter(PersonalFragment fragment) {
        this.fragment = fragment;
        service = new ApiService();
    }

    /**
     * TGC is sent as passed; a null or empty value is not checked before the request is made.
     */
    public void doGetData(String TGC) {
        HashMap<String, String> params = new HashMap<>();
        params.put("TGC", TGC);
        String jsonStr = GsonHelp.objectToJsonString(params);
        addSubscribe(
                service.getUserInfo(jsonStr)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new Action1<UserInfoResp>() {
                            @Override
                            public void call(UserInfoResp resp) {
                                fragment.getUserInfoSuccess(resp);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // The messages are built with fragment.getString, which needs the
                                // fragment attached to a context at the moment the error arrives.
                                if (throwable instanceof SocketTimeoutException) {
                                    fragment.getUserInfoFail(String.format(fragment.getString(R.string.common_load_timeout),"获取个人信息"));
                                } else if (throwable instanceof ApiException) {
                                    // An ApiException's message reaches getUserInfoFail directly,
                                    // without the CommonUtils.reLogin step that PersonSetPresenter
                                    // uses for the same request.
                                    fragment.getUserInfoFail(throwable.getMessage());
                                } else {
                                    fragment.getUserInfoFail(String.format(fragment.getString(R.string.common_load_fail),"获取个人信息"));
                                }
                            }
                        })

        );
    }
}
