/*
 * Fetches page content for the club fragment by page location and reports the outcome to
 * WanClubFragment. getClubData serializes the location into a one-field JSON string and sends it
 * through ApiService. RxUtil's scheduler helper is applied before subscribing, and the
 * subscription is registered with BasePresenter's addSubscribe. Success goes to getPageSuccess,
 * and every error goes to getPageFail with a message chosen by error type.
 */
package com.valrenix.wanshanghui.ui.club.presenter;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.club.beans.ClubResp;
import com.valrenix.wanshanghui.ui.home.fragment.WanClubFragment;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class ClubPresenter extends BasePresenter {
    private ApiService apiService;
    /**
     * The fragment both receives the callbacks and supplies the string resources used for error
     * messages.
     */
    private WanClubFragment fragment;

    public ClubPresenter(WanClubFragment fragment) {
        this.fragment = fragment;
        apiService = new ApiService();
    }

    public void getClubData(String pageLocation) {
        Map<String, String> reqParams = new HashMap<>();
        reqParams.put("pageLocation", pageLocation);
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(apiService.pageLocationData(jsonStr)
                .compose(RxUtil.<ClubResp>rxSchedulerHelper())
                .subscribe(new Action1<ClubResp>() {
                    @Override
                    public void call(ClubResp clubResp) {
                        fragment.getPageSuccess(clubResp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Timeouts and other unexpected errors each format a shared template with
                        // the same action text, while an ApiException passes its own message
                        // through unchanged.
                        if (throwable instanceof SocketTimeoutException) {//连接超时(请求超时)
                            fragment.getPageFail(String.format(fragment.getString(R.string.common_load_timeout), "获取数据"));
                        } else if (throwable instanceof ApiException) {
                            fragment.getPageFail(throwable.getMessage());
                        } else {
                            fragment.getPageFail(String.format(fragment.getString(R.string.common_load_fail), "获取数据"));
                        }
                    }
                }));
    }
}
