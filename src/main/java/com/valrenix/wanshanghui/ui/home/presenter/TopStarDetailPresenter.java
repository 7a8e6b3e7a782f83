/*
 * Loads detail data for one parent id and passes it to TopStarDetailActivity. The id is placed
 * under "parentId", serialized with GsonHelp, sent through ApiService and subscribed with RxUtil's
 * scheduler helper under addSubscribe. Success goes straight to getDataSuccess, and every error
 * ends in getDataFailed with a text chosen by the exception type.
 */
package com.valrenix.wanshanghui.ui.home.presenter;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.home.activity.TopStarDetailActivity;
import com.valrenix.wanshanghui.ui.home.beans.TopStarDetailResp;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class TopStarDetailPresenter extends BasePresenter {

    private TopStarDetailActivity activity;
    private ApiService service;

    public TopStarDetailPresenter(TopStarDetailActivity activity){
        this.activity=activity;
        service=new ApiService();
    }

    /**
     * parentId is the sole request key; a null id is put into the map as is, and what is then sent
     * depends on GsonHelp.
     */
    public void doTopStarDetailData(String parentId){
        Map<String,String> reqParams = new HashMap<>();
        reqParams.put("parentId",parentId);
        String jsonStr = GsonHelp.objectToJsonString(reqParams);

        addSubscribe(service.topStarDetailData(jsonStr).compose(RxUtil.<TopStarDetailResp>rxSchedulerHelper())
        .subscribe(new Action1<TopStarDetailResp>() {
            @Override
            public void call(TopStarDetailResp topStarDetailResp) {
                activity.getDataSuccess(topStarDetailResp);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (throwable instanceof SocketTimeoutException) {
                    activity.getDataFailed(String.format(activity.getString(R.string.common_load_timeout), "数据请求"));
                } else if (throwable instanceof ApiException) {
                    // Unlike the timeout and fallback branches, an ApiException shows its own
                    // message unformatted, and no relogin step runs.
                    activity.getDataFailed(throwable.getMessage());
                } else {
                    activity.getDataFailed(String.format(activity.getString(R.string.common_load_fail), "数据请求"));
                }
            }
        }));
    }
}
