/*
 * Loads one page of the course list for VideoListActivity and forwards the MyStoreResp to
 * getCourseListSuccess. The request map holds only the page number and is passed to
 * ApiService.getCourseList as a map, with no session token and no JSON conversion. Errors are
 * split into network-style failures (netError) and API failures (getCourseListFail with the server
 * message).
 */
package com.valrenix.wanshanghui.ui.personal.presenter;

import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.personal.activity.VideoListActivity;
import com.valrenix.wanshanghui.ui.personal.beans.MyStoreResp;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import rx.functions.Action1;

public class VideoListPresenter extends BasePresenter{
    public VideoListActivity activity;
    private ApiService mService;
    public VideoListPresenter(VideoListActivity activity) {
        this.activity = activity;
        this.mService = new ApiService();
    }


    /**
     * page is a string sent as is, for example "1" for the first page; no range or format check
     * happens before the request.
     */
    public void doGetCourseList(String page) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("page", page);
        addSubscribe(mService.getCourseList(reqParams)
                .compose(RxUtil.<MyStoreResp>rxSchedulerHelper())
                .subscribe(new Action1<MyStoreResp>() {
                    @Override
                    public void call(MyStoreResp myStoreResp) {
                        activity.getCourseListSuccess(myStoreResp);
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Timeout and unknown errors both call netError; an ApiException's message
                        // goes to getCourseListFail directly, with no CommonUtils.reLogin step.
                        if (throwable instanceof SocketTimeoutException) {
                            activity.netError();
                        } else if (throwable instanceof ApiException) {
                            activity.getCourseListFail(throwable.getMessage());

                        } else {
                            activity.netError();
                        }
                    }
                })
        );
    }

}
