/*
 * Sends a points change for the first cached user to the server through ApiService.addPlus,
 * passing the parameter map itself rather than a JSON string, and registers the subscription with
 * addSubscribe.
 */
package com.valrenix.wanshanghui.ui.personal.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.utils.UserCache;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.util.HashMap;

import rx.functions.Action1;

public class AddPlusPresenter extends BasePresenter {
    private ApiService mService;

    public AddPlusPresenter() {
        mService = new ApiService();
    }
    public void addPlus(String addPlusNUm,String findType) {
        // With no cached user there is no id to send, so the call returns before any request is
        // built or subscribed.
        if(UserCache.UserDataCache.size() == 0) {
            return ;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("ids", UserCache.UserDataCache.get(0).getData().getId());
        params.put("changemempoints", addPlusNUm);
        // TextUtils.isEmpty is true for both null and "", so the findType key is sent only when a
        // non-empty value is given.
        if (!TextUtils.isEmpty(findType))
            params.put("findType", findType);
        addSubscribe(
                mService.addPlus(params)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new Action1<JsonObject>() {
                            @Override
                            public void call(JsonObject s) {

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        })
        );
    }
}
