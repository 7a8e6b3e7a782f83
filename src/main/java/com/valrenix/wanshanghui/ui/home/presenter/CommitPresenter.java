/*
 * Fetches VIP content for CommitmentActivity by id and reports the result to it. The id is
 * serialized into a JSON string with GsonHelp, the vipContent call runs through
 * RxUtil.rxSchedulerHelper, and the subscription is registered with addSubscribe.
 */
package com.valrenix.wanshanghui.ui.home.presenter;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.home.activity.CommitmentActivity;
import com.valrenix.wanshanghui.ui.home.beans.VipResp;
import com.valrenix.wanshanghui.utils.ToastUtils;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class CommitPresenter extends BasePresenter {

    private ApiService service;
    private CommitmentActivity activity;

    public CommitPresenter(CommitmentActivity activity) {
        this.activity=activity;
        this.service = new ApiService();
    }

    public void getVipContent(String id) {
        Map<String, String> reqParams = new HashMap<>();
        // Only the id is sent; unlike the other presenters, no TGC is included.
        reqParams.put("id", id);
        String reqStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(service.vipContent(reqStr).compose(RxUtil.<VipResp>rxSchedulerHelper()).subscribe(new Action1<VipResp>() {
            @Override
            public void call(VipResp vipResp) {
                activity.success(vipResp);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // Each failure shows one toast and then calls activity.error. A timeout or other
                // non-API error uses the formatted resource text with 数据请求 filled in, while an
                // ApiException shows its own message unchanged.
                if (e instanceof SocketTimeoutException) {
                    ToastUtils.showToast(String.format(activity.getString(R.string.common_load_timeout), "数据请求"));
                } else if (e instanceof ApiException) {
                    ToastUtils.showToast(e.getMessage());
                } else {
                    ToastUtils.showToast(String.format(activity.getString(R.string.common_load_fail), "数据请求"));
                }
                activity.error();
            }
        }));
    }
}
