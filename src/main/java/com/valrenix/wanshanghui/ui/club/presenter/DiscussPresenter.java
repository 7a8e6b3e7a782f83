/*
 * Loads the list of past discussion topics for DiscussHistoryActivity. getDiscussHistoryData sends
 * a request with no parameters through ApiService, applies RxUtil's scheduler helper and registers
 * the subscription with addSubscribe. The result reaches getDiscussListSuccess. Every error
 * reaches getDiscussListFail, which closes the loading dialog the activity opened before calling.
 */
package com.valrenix.wanshanghui.ui.club.presenter;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.club.activity.DiscussHistoryActivity;
import com.valrenix.wanshanghui.ui.club.beans.DiscussResp;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;

import rx.functions.Action1;

public class DiscussPresenter extends BasePresenter {
    public DiscussHistoryActivity activity;
    private ApiService mService;

    public DiscussPresenter(DiscussHistoryActivity activity) {
        this.activity = activity;
        mService = new ApiService();
    }

    public void getDiscussHistoryData() {
        addSubscribe(mService.getDiscussData()
                .compose(RxUtil.<DiscussResp>rxSchedulerHelper())
                .subscribe(new Action1<DiscussResp>() {
                    @Override
                    public void call(DiscussResp resp) {
                        activity.getDiscussListSuccess(resp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The message depends on the error type: timeouts use the timeout
                        // template, an ApiException supplies its own text, and anything else uses
                        // the generic failure template. Both templates are formatted with the same
                        // action text.
                        if (throwable instanceof SocketTimeoutException) {//连接超时(请求超时)
                            activity.getDiscussListFail(String.format(activity.getString(R.string.common_load_timeout), "获取数据"));
                        } else if (throwable instanceof ApiException) {
                            activity.getDiscussListFail(throwable.getMessage());
                        } else {
                            activity.getDiscussListFail(String.format(activity.getString(R.string.common_load_fail), "获取数据"));
                        }
                    }
                }));
    }

}
