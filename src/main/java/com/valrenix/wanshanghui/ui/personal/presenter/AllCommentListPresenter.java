/*
 * Loads a master's comment list page by page and sends likes for it, reporting every outcome back
 * to the AllConmentListActivity given to the constructor. Each request builds a map with the TGC
 * value and masterId, runs the ApiService call through RxUtil.rxSchedulerHelper and registers the
 * subscription with addSubscribe. Errors are sorted by type: timeouts, ApiException messages
 * handed to CommonUtils.reLogin along with a callback, and everything else.
 */
package com.valrenix.wanshanghui.ui.personal.presenter;

import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.personal.activity.AllConmentListActivity;
import com.valrenix.wanshanghui.ui.personal.beans.AllCommentListResp;
import com.valrenix.wanshanghui.ui.personal.beans.NormalResp;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import rx.functions.Action1;

public class AllCommentListPresenter extends BasePresenter {
    private ApiService mService;
    /**
     * Set once in the constructor; every success and failure callback below calls back into it.
     */
    public AllConmentListActivity activity;

    public AllCommentListPresenter(AllConmentListActivity activity) {
        this.activity = activity;
        mService = new ApiService();
    }

    /**
     * Passes the map itself to getAllCommentList, whereas clickCommentZan serializes its map to
     * JSON first; page goes through as a string, so the caller chooses which page to load.
     */
    public void doGetAllComment(String masterId,String TGC,String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("TGC", TGC);
        params.put("masterId", masterId);
        params.put("page", page);
        addSubscribe(
                mService.getAllCommentList(params)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new Action1<AllCommentListResp>() {
                            @Override
                            public void call(AllCommentListResp s) {
                                activity.getAllCommentListSuccess (s);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A timeout and any error that is neither a timeout nor an
                                // ApiException both end in netError, so the activity gets the same
                                // call for both.
                                if (throwable instanceof SocketTimeoutException) {
                                    activity.netError();
                                } else if (throwable instanceof ApiException) {
                                    // For an ApiException the message goes to CommonUtils.reLogin;
                                    // getAllCommentListFail runs only if reLogin invokes
                                    // doErrorback, and receives whatever string it passes.
                                    CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                                        @Override
                                        public void doErrorback(String errorStr) {
                                            activity.getAllCommentListFail(errorStr);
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
     * Sends a like for masterId, serialized to a JSON string by GsonHelp, and routes the
     * NormalResp to clickCommentZanSuccess.
     */
    public void clickCommentZan(String masterId,String TGC) {
        HashMap<String, String> params = new HashMap<>();
        params.put("TGC", TGC);
        params.put("masterId", masterId);
        String jsonStr = GsonHelp.objectToJsonString(params);
        addSubscribe(
                mService.clickCommentZan(jsonStr)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new Action1<NormalResp>() {
                            @Override
                            public void call(NormalResp s) {
                                activity.clickCommentZanSuccess(s);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Like failures have their own callback, so they leave the
                                // list's paging alone.
                                if (throwable instanceof SocketTimeoutException) {
                                    // Timeouts and unrecognized errors share the same fixed
                                    // failure text; only an ApiException can carry a
                                    // server-provided message, and that arrives through reLogin's
                                    // callback.
                                    activity.clickCommentZanFail("点赞失败");
                                } else if (throwable instanceof ApiException) {
                                    CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                                        @Override
                                        public void doErrorback(String errorStr) {
                                            activity.clickCommentZanFail(errorStr);
                                        }
                                    });
                                } else {
                                    activity.clickCommentZanFail("点赞失败");
                                }
                            }
                        })

        );
    }
}
