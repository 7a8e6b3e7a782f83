/*
 * Posts a comment to a master item, optionally aimed at another user, on behalf of
 * EditConmentActivity. sendComment builds a map of token, target ids and text, converts it to a
 * JSON string and subscribes to ApiService.sendComment. On success the activity is told first, and
 * then a separate AddPlusPresenter request is started. Failures are sorted into timeout, API error
 * and anything else, and each reaches sendCommentFail.
 */
package com.valrenix.wanshanghui.ui.personal.presenter;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.personal.activity.EditConmentActivity;
import com.valrenix.wanshanghui.ui.personal.beans.NormalResp;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import rx.functions.Action1;

public class SendCommentPresenter extends BasePresenter{
    public EditConmentActivity activity;
    private ApiService mService;
    public SendCommentPresenter(EditConmentActivity activity) {
        this.activity = activity;
        this.mService = new ApiService();
    }

    /**
     * Every argument goes into the map unchecked, so a null toUserId or an empty content string is
     * sent just as the caller passed it.
     */
    public void sendComment(String masterId,String TGC,String content, String toUserId) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("TGC", TGC);
        reqParams.put("masterId", masterId);
        reqParams.put("content", content);
        reqParams.put("toUserId", toUserId);

        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(mService.sendComment(jsonStr)
                .compose(RxUtil.<NormalResp>rxSchedulerHelper())
                .subscribe(new Action1<NormalResp>() {
                    @Override
                    public void call(NormalResp normalResp) {
                        // The activity is notified before the follow-up call, so its success
                        // handling does not wait on addPlus.
                        activity.sendCommentSuccess(normalResp);

                        //================================  添加我+  ==================================================
                        AddPlusPresenter addPlusPresenter = new AddPlusPresenter();
                        // The AddPlusPresenter is created without an activity and given the fixed
                        // code "5" and a null second argument; its result is not observed here,
                        // and no error from it reaches sendCommentFail.
                        addPlusPresenter.addPlus("5",null);

                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Timeout and generic failures both format the same label into a resource
                        // string (timeout versus load-fail); an ApiException's message is routed
                        // through CommonUtils.reLogin, which decides what string, if any, reaches
                        // sendCommentFail.
                        if (throwable instanceof SocketTimeoutException) {
                            activity.sendCommentFail(String.format(activity.getString(R.string.common_load_timeout), "评论"));
                        } else if (throwable instanceof ApiException) {
                            CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                                @Override
                                public void doErrorback(String s) {
                                    activity.sendCommentFail(s);
                                }
                            });

                        } else {
                            activity.sendCommentFail(String.format(activity.getString(R.string.common_load_fail), "评论"));
                        }
                    }
                })
        );
    }
}
