/*
 * Requests the development-history content for DevelopmentActivity and routes the result back to
 * it. getDevelopmentData puts the given tgc under the key TGC in a JSON string and calls
 * ApiService. It applies RxUtil's scheduler helper and registers the subscription through
 * addSubscribe. Unlike the other club presenters, it hands an ApiException to CommonUtils.reLogin
 * along with a callback that forwards a message to getDevelopmentDataFail.
 */
package com.valrenix.wanshanghui.ui.club.presenter;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.club.activity.DevelopmentActivity;
import com.valrenix.wanshanghui.ui.club.beans.DevelopmentResp;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import rx.functions.Action1;

public class DevelopmentPresenter extends BasePresenter {
    public DevelopmentActivity activity;
    private ApiService mService;

    public DevelopmentPresenter(DevelopmentActivity activity) {
        this.activity = activity;
        mService = new ApiService();
    }

    public void getDevelopmentData(String tgc) {
        HashMap<String, String> reqParams = new HashMap<>();
        // An empty tgc, as passed when no user is cached, is still sent under the TGC key.
        reqParams.put("TGC", tgc);
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(mService.getDevelopmentData(jsonStr)
                .compose(RxUtil.<DevelopmentResp>rxSchedulerHelper())
                .subscribe(new Action1<DevelopmentResp>() {
                    @Override
                    public void call(DevelopmentResp resp) {
                        activity.getDevelopmentDataSuccess(resp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof SocketTimeoutException) {//连接超时(请求超时)
                            activity.getDevelopmentDataFail(String.format(activity.getString(R.string.common_load_timeout), "获取数据"));
                        } else if (throwable instanceof ApiException) {
                            // In this branch the loading dialog closes only when reLogin calls
                            // doErrorback, because that callback is the route to
                            // getDevelopmentDataFail.
                            CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                                @Override
                                public void doErrorback(String errormessage) {
                                    activity.getDevelopmentDataFail(errormessage);
                                }
                            });
                        } else {
                            // Any other error gets the generic load-failure template.
                            activity.getDevelopmentDataFail(String.format(activity.getString(R.string.common_load_fail), "获取数据"));
                        }
                    }
                }));
    }

}
