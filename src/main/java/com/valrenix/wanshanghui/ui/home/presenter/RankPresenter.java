/*
 * Loads the vote ranking for RankFragment and reports the result or the error back to it.
 */
package com.valrenix.wanshanghui.ui.home.presenter;

import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.home.beans.VoteRankResp;
import com.valrenix.wanshanghui.ui.home.fragment.RankFragment;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.Map;

import rx.functions.Action1;

/**
 * 评选——排行榜
 */
public class RankPresenter extends BasePresenter {
    private RankFragment fragment;
    private ApiService apiService;
    public RankPresenter(RankFragment fragment) {
        this.fragment = fragment;
        apiService = new ApiService();
    }

    /**
     * 获得投票排行榜
     */
    public void getRankList(Map<String, String> params) {
        // The subscription goes through addSubscribe, and the response reaches getRankListSuccess
        // without a code check.
        addSubscribe(apiService.getRankList(params)
                .compose(RxUtil.<VoteRankResp>rxSchedulerHelper())
                .subscribe(new Action1<VoteRankResp>() {
                    @Override
                    public void call(VoteRankResp voteRankResp) {
                        fragment.getRankListSuccess(voteRankResp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Unlike the other presenters here, an ApiException skips
                        // CommonUtils.reLogin and passes its message straight to getRankListFail.
                        // A timeout or any other error shows 网络错误 through netError.
                        if (throwable instanceof SocketTimeoutException) {
                            fragment.netError("网络错误");
                        } else if (throwable instanceof ApiException) {
                            fragment.getRankListFail(throwable.getMessage());
                        } else {
                            fragment.netError("网络错误");
                        }
                    }
                }));
    }
}
