/*
 * Drives VoteToVIPActivity's two requests: fetching a page of candidates and casting a vote for
 * one host user. Both methods put their arguments and the session token into a map, convert it to
 * a JSON string and subscribe through addSubscribe, forwarding the typed response to the activity.
 * API errors go through CommonUtils.reLogin in both. Other failures become netError for the list
 * and a fixed vote-failure message for voting.
 */
package com.valrenix.wanshanghui.ui.personal.presenter;

import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.personal.activity.VoteToVIPActivity;
import com.valrenix.wanshanghui.ui.personal.beans.VIPVoteListResp;
import com.valrenix.wanshanghui.ui.personal.beans.VoteToVIPResp;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import rx.functions.Action1;

public class VoteToVipPresenter extends BasePresenter{
    public VoteToVIPActivity activity;
    private ApiService mService;
    public VoteToVipPresenter(VoteToVIPActivity activity) {
        this.activity = activity;
        this.mService = new ApiService();
    }


    /**
     * page and TGC are sent as strings exactly as given, and the response goes whole to
     * getAllVIPListSuccess.
     */
    public void getAllVIPList(String page,String TGC) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("page", page);
        reqParams.put("TGC", TGC);
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(mService.getAllVIPVoteList(jsonStr)
                .compose(RxUtil.<VIPVoteListResp>rxSchedulerHelper())
                .subscribe(new Action1<VIPVoteListResp>() {
                    @Override
                    public void call(VIPVoteListResp vipVoteListResp) {
                        activity.getAllVIPListSuccess(vipVoteListResp);
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Timeout and unknown errors both call netError rather than
                        // getAllVIPListFail, which only receives the string reLogin passes back
                        // for an ApiException.
                        if (throwable instanceof SocketTimeoutException) {
                            activity.netError();
                        } else if (throwable instanceof ApiException) {
                            CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                                @Override
                                public void doErrorback(String s) {
                                    activity.getAllVIPListFail(s);
                                }
                            });

                        } else {
                            activity.netError();
                        }
                    }
                })
        );
    }


    /**
     * Each call sends one vote request for hostUserId; this code keeps no record of earlier votes
     * and does no duplicate check.
     */
    public void voteToVIP(String hostUserId,String TGC) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("hostUserId", hostUserId);
        reqParams.put("TGC", TGC);
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(mService.voteToVIP(jsonStr)
                .compose(RxUtil.<VoteToVIPResp>rxSchedulerHelper())
                .subscribe(new Action1<VoteToVIPResp>() {
                    @Override
                    public void call(VoteToVIPResp voteToVIPResp) {
                        activity.voteSuccess(voteToVIPResp);
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The same fixed failure text covers both a timeout and an unknown error;
                        // only an ApiException's message can reach voteFail, by way of
                        // CommonUtils.reLogin.
                        if (throwable instanceof SocketTimeoutException) {
                            activity.voteFail("投票失败");
                        } else if (throwable instanceof ApiException) {
                            CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                                @Override
                                public void doErrorback(String s) {
                                    activity.voteFail(s);
                                }
                            });

                        } else {
                            activity.voteFail("投票失败");
                        }
                    }
                })
        );
    }
}
