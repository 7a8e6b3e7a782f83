/*
 * Requests vote ranking data for VoteFragment. The caller's parameter map is passed straight to
 * ApiService without JSON serialization, and the subscription is registered with addSubscribe
 * using RxUtil's scheduler helper. The response goes to getVoteListSuccess. Errors split two ways:
 * netError for timeouts and all unrecognised failures, and getVotelistFail with the exception
 * message for an ApiException.
 */
package com.valrenix.wanshanghui.ui.home.presenter;

import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.home.beans.VoteRankResp;
import com.valrenix.wanshanghui.ui.home.fragment.VoteFragment;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.Map;

import rx.functions.Action1;

public class VotePresenter extends BasePresenter {

    private VoteFragment fragment;
    private ApiService apiService;

    public VotePresenter(VoteFragment fragment) {
        this.fragment = fragment;
        this.apiService = new ApiService();
    }


    /*获得票选*/
    public void getVoteList(Map<String, String> params) {
        // params reaches getVoteList unchanged, so the caller decides every key and value in the
        // request.
        addSubscribe(apiService.getVoteList(params).compose(RxUtil.<VoteRankResp>rxSchedulerHelper())
                .subscribe(new Action1<VoteRankResp>() {
                    @Override
                    public void call(VoteRankResp resp) {
                        fragment.getVoteListSuccess(resp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Timeouts and unknown errors show the same fixed text, so only an
                        // ApiException passes on its own message.
                        if (throwable instanceof SocketTimeoutException){
                            fragment.netError("网络错误");
                        }else if (throwable instanceof ApiException){
                            fragment.getVotelistFail(throwable.getMessage());
                        }else{
                            fragment.netError("网络错误");
                        }
                    }
                }));

    }

}
