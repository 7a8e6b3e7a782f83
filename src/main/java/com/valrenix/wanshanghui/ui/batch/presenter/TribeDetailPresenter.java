/*
 * Runs two requests for one detail screen, a follow action and the detail fetch, each sending the
 * item id and TGC token as JSON built by GsonHelp. ApiService returns typed beans here, so
 * successes go straight to the activity's setSuccess or setDetailSuccess. Both requests share
 * dispatchError, which reports through activity.setError or, for server errors, through
 * CommonUtils.reLogin.
 */
package com.valrenix.wanshanghui.ui.batch.presenter;

import com.google.gson.Gson;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.batch.activity.TribeDetailActivity;
import com.valrenix.wanshanghui.ui.batch.beans.ConcernResp;
import com.valrenix.wanshanghui.ui.batch.beans.TribeDetailResp;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class TribeDetailPresenter extends BasePresenter {

    private TribeDetailActivity activity;
    private ApiService apiService;

    public TribeDetailPresenter(TribeDetailActivity activity) {
        this.activity = activity;
        this.apiService = new ApiService();
    }

    /**
     * Sends the follow request for id with the caller's token; unlike doTribeDtail, this
     * subscription is not passed to addSubscribe.
     */
    public void connerData(String id, String TGC) {
        Gson gson = new Gson();
        Map<String, String> reqParams = new HashMap<>();
        reqParams.put("id", id);
        reqParams.put("TGC", TGC);
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        apiService.doConner(jsonStr)
                .compose(RxUtil.<ConcernResp>rxSchedulerHelper())
                .subscribe(new Action1<ConcernResp>() {
                               @Override
                               public void call(ConcernResp resp) {
                                   activity.setSuccess(resp);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   dispatchError(throwable);
                               }
                           }

                );

    }

    /**
     * Timeouts and other non-API errors get the common timeout or failure text filled with the
     * "关注" label, even when the failing call was the detail fetch. An ApiException's message goes
     * to CommonUtils.reLogin, whose callback may hand back a message that is then shown through
     * setError.
     */
    private void dispatchError(Throwable throwable) {
        if (throwable instanceof SocketTimeoutException) {
            activity.setError(String.format(activity.getString(R.string.common_load_timeout), "关注"));
        } else if (throwable instanceof ApiException) {
            CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                @Override
                public void doErrorback(String msg) {
                    activity.setError(msg);
                }
            });
        } else {
            activity.setError(String.format(activity.getString(R.string.common_load_fail), "关注"));
        }
    }

    /**
     * Fetches the detail for id and hands the subscription to addSubscribe from BasePresenter.
     */
    public void doTribeDtail(String id, String tgc) {
        Map<String, String> reqParams = new HashMap<>();
        reqParams.put("id", id);
        reqParams.put("TGC", tgc);
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(apiService.doTribeDetail(jsonStr)
                .compose(RxUtil.<TribeDetailResp>rxSchedulerHelper())
                .subscribe(new Action1<TribeDetailResp>() {
                               @Override
                               public void call(TribeDetailResp resp) {
                                   activity.setDetailSuccess(resp);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   dispatchError(throwable);
                               }
                           }
                ));
    }
}
