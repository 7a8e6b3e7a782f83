/*
 * Fetches one page of a user's video history or collection list for CollectWatchHistoryActivity.
 * doGetVideoData converts page, token and type into a JSON string, calls
 * ApiService.getVideoHistory for both list kinds, and forwards the MyStoreResp to
 * getVideoDataSuccess. Failures become a single getVideoDataFail message chosen by error type.
 */
package com.valrenix.wanshanghui.ui.personal.presenter;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.personal.activity.CollectWatchHistoryActivity;
import com.valrenix.wanshanghui.ui.personal.beans.MyStoreResp;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import rx.functions.Action1;

public class WatchVideoPresenter extends BasePresenter {

    public CollectWatchHistoryActivity activity;
    private ApiService mService;

    public WatchVideoPresenter(CollectWatchHistoryActivity activity) {
        this.activity = activity;
        this.mService = new ApiService();
    }

    /***
     *  post  {"TGC":"7878787","type":"collection","page":"1"}
     * @param page
     * @param TGC
     * @param type   history : 历史记录
     *               collection ： 收藏记录
     */
    public void doGetVideoData(String page, String TGC,String type) {
        // All three values are stored unchecked, so a type other than the two documented ones is
        // still sent, and the server's reply decides the outcome.
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("page", page);
        reqParams.put("TGC", TGC);
        reqParams.put("type", type);
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(mService.getVideoHistory(jsonStr)
                .compose(RxUtil.<MyStoreResp>rxSchedulerHelper())
                .subscribe(new Action1<MyStoreResp>() {
                    @Override
                    public void call(MyStoreResp myStoreResp) {
                        activity.getVideoDataSuccess(myStoreResp);
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A timeout and other non-API errors format the same label into different
                        // resource strings, while an ApiException is handed to
                        // CommonUtils.reLogin, whose callback supplies the message for
                        // getVideoDataFail.
                        if (throwable instanceof SocketTimeoutException) {
                            activity.getVideoDataFail(String.format(activity.getString(R.string.common_load_timeout), "获取数据"));
                        } else if (throwable instanceof ApiException) {

                            CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                                @Override
                                public void doErrorback(String s) {
                                    activity.getVideoDataFail(s);
                                }
                            });
                        } else {
                            activity.getVideoDataFail(String.format(activity.getString(R.string.common_load_fail), "获取数据"));
                        }
                    }
                })
        );
    }

}
