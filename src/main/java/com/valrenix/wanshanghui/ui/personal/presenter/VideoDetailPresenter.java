/*
 * Runs the network requests behind VideoDetailActivity: loading a course's detail, liking a
 * comment, recording a view and storing a video. Each method builds a small map that includes the
 * session token, converts it to a JSON string, subscribes through addSubscribe, and forwards the
 * typed response to a matching activity method. Error handling is not uniform. The detail load
 * reports timeouts and unknown errors through netError and shows API errors directly. The other
 * three send API errors through CommonUtils.reLogin and report everything else with a fixed
 * message through getQuestFail.
 */
package com.valrenix.wanshanghui.ui.personal.presenter;

import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.personal.activity.VideoDetailActivity;
import com.valrenix.wanshanghui.ui.personal.beans.CourseDetailResp;
import com.valrenix.wanshanghui.ui.personal.beans.NormalResp;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import rx.functions.Action1;

public class VideoDetailPresenter extends BasePresenter{
    public VideoDetailActivity activity;
    private ApiService mService;
    public VideoDetailPresenter(VideoDetailActivity activity) {
        this.activity = activity;
        this.mService = new ApiService();
    }


    /**
     * The response goes unchanged to getCourseDetailSuccess; courseId and TGC are the only request
     * keys.
     */
    public void doGetCoureseDetailList(String courseId,String TGC) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("TGC", TGC);
        reqParams.put("courseId", courseId);
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(mService.getCourseDetail(jsonStr)
                .compose(RxUtil.<CourseDetailResp>rxSchedulerHelper())
                .subscribe(new Action1<CourseDetailResp>() {
                    @Override
                    public void call(CourseDetailResp courseDetailResp) {
                        activity.getCourseDetailSuccess(courseDetailResp);
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Timeout and any other non-API failure take the same netError path, while
                        // an ApiException's server message goes straight to getQuestFail without
                        // CommonUtils.reLogin, unlike the other requests in this class.
                        if (throwable instanceof SocketTimeoutException) {
                            activity.netError();
                        } else if (throwable instanceof ApiException) {
                            activity.getQuestFail(throwable.getMessage());

                        } else {
                            activity.netError();
                        }
                    }
                })
        );
    }

    /**
     * Sends only masterId and TGC, and hands the NormalResp to clickCommentZanSuccess; repeated
     * taps each start a separate request, since nothing here tracks one in flight.
     */
    public void clickCommentZan(String masterId,String TGC) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("TGC", TGC);
        reqParams.put("masterId", masterId);

        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(mService.clickCommentZan(jsonStr)
                .compose(RxUtil.<NormalResp>rxSchedulerHelper())
                .subscribe(new Action1<NormalResp>() {
                    @Override
                    public void call(NormalResp normalResp) {
                        activity.clickCommentZanSuccess(normalResp);
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The same fixed message is used for a timeout and for an unknown error,
                        // so the activity cannot tell them apart; only API errors take the reLogin
                        // route.
                        if (throwable instanceof SocketTimeoutException) {
                            activity.getQuestFail("点赞失败");
                        } else if (throwable instanceof ApiException) {
                            CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                                @Override
                                public void doErrorback(String s) {
                                    activity.getQuestFail(s);
                                }
                            });

                        } else {
                            activity.getQuestFail("点赞失败");
                        }
                    }
                })
        );
    }



    /**
     * The masterId argument is sent under the "courseId" key, the same key doGetCoureseDetailList
     * uses, so the server reads it as a course id.
     */
    public void recordViewVideo(String masterId,String TGC) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("TGC", TGC);
        reqParams.put("courseId", masterId);

        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(mService.recordViewVideo(jsonStr)
                .compose(RxUtil.<NormalResp>rxSchedulerHelper())
                .subscribe(new Action1<NormalResp>() {
                    // The success response is discarded; the activity hears from this request only
                    // when it fails.
                    @Override
                    public void call(NormalResp normalResp) {
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof SocketTimeoutException) {
                            activity.getQuestFail("记录观看失败");
                        } else if (throwable instanceof ApiException) {
                            CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                                @Override
                                public void doErrorback(String s) {
                                    activity.getQuestFail(s);
                                }
                            });

                        } else {
                            activity.getQuestFail("记录观看失败");
                        }
                    }
                })
        );
    }

    /**
     * Like clickCommentZan, this sends masterId and TGC, and the result goes to storeVideoSuccess.
     */
    public void storeVideo(String masterId,String TGC) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("TGC", TGC);
        reqParams.put("masterId", masterId);

        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(mService.storeVideo(jsonStr)
                .compose(RxUtil.<NormalResp>rxSchedulerHelper())
                .subscribe(new Action1<NormalResp>() {
                    @Override
                    public void call(NormalResp normalResp) {
                        activity.storeVideoSuccess(normalResp);
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The failure handling repeats the pattern above with its own fixed
                        // message, and every outcome ends in getQuestFail.
                        if (throwable instanceof SocketTimeoutException) {
                            activity.getQuestFail("收藏课程失败");
                        } else if (throwable instanceof ApiException) {
                            CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                                @Override
                                public void doErrorback(String s) {
                                    activity.getQuestFail(s);
                                }
                            });

                        } else {
                            activity.getQuestFail("收藏课程失败");
                        }
                    }
                })
        );
    }
}
