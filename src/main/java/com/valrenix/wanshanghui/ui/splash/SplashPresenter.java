/*
 * Fetches the splash advert. getAdver wraps the page location in a one-key map turned into a JSON
 * string, sends it through ApiService.pageLocationData on the schedulers set by RxUtil, and
 * registers the subscription with addSubscribe from BasePresenter. A response goes back to the
 * owning SplashActivity through getPageSuccess, and any error through getPageFail, so the activity
 * hears back either way.
 */
package com.valrenix.wanshanghui.ui.splash;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.club.beans.ClubResp;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class SplashPresenter extends BasePresenter {
    /**
     * Reference to the screen that created this presenter; both callbacks call straight into it.
     */
    private SplashActivity activity;
    private ApiService service;

    public SplashPresenter(SplashActivity activity) {
        this.activity = activity;
        service = new ApiService();
    }

    public void getAdver(String pageLocation) {
        Map<String, String> reqParams = new HashMap<>();
        reqParams.put("pageLocation", pageLocation);
        String str = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(service.pageLocationData(str)
                .compose(RxUtil.<ClubResp>rxSchedulerHelper())
                .subscribe(new Action1<ClubResp>() {
                    @Override
                    public void call(ClubResp clubResp) {
                        activity.getPageSuccess(clubResp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are mapped to a message. A socket timeout fills the shared
                        // timeout string with the action text, an ApiException passes on its own
                        // message, and anything else fills the shared failure string.
                        if (throwable instanceof SocketTimeoutException) {
                            activity.getPageFail(String.format(activity.getString(R.string.common_load_timeout), "获取数据"));
                        } else if (throwable instanceof ApiException) {
                            activity.getPageFail(throwable.getMessage());
                        } else {
                            activity.getPageFail(String.format(activity.getString(R.string.common_load_fail), "获取数据"));
                        }
                    }
                }));
    }
}
