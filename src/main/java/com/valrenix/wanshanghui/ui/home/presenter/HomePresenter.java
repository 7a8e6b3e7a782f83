/*
 * Loads the home feed for a HomeFragment. getHomeFirstList sends the requested news types together
 * with the stored login token and passes the parsed list back to the fragment. Both outcomes end
 * the fragment's refresh state. Errors are shown through netError or as toasts.
 */
package com.valrenix.wanshanghui.ui.home.presenter;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.sharePref.TgcPref;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.home.HomeFragment;
import com.valrenix.wanshanghui.ui.home.beans.HomeListDataResp;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.ToastUtils;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class HomePresenter extends BasePresenter {

    private HomeFragment fragment;

    private ApiService apiService;

    public HomePresenter(HomeFragment fragment) {
        this.fragment = fragment;
        apiService = new ApiService();
    }

    public void getHomeFirstList(String types) {

        Map<String, String> reqParams = new HashMap<>();
        reqParams.put("newsTypes", types);
        // The token is read from TgcPref under key "user_tgc" on every call, using the fragment's
        // host activity, so a token saved after the presenter was built is still picked up.
        reqParams.put("TGC", new TgcPref(fragment.getActivity()).getStringValue("user_tgc"));

        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(apiService.getHomeFirst(jsonStr)
                .compose(RxUtil.<HomeListDataResp>rxSchedulerHelper())
                .subscribe(new Action1<HomeListDataResp>() {
                    @Override
                    public void call(HomeListDataResp homeListDataResp) {
                        // Data is delivered to the fragment before the refresh indicator is
                        // closed.
                        fragment.getHomeFirstSuccess(homeListDataResp);
                        fragment.closeRefresh();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Closing refresh first stops the indicator whatever kind of error
                        // follows. A timeout goes to netError, while ApiException and other
                        // failures are shown directly as toasts rather than through the fragment.
                        fragment.closeRefresh();
                        if (throwable instanceof SocketTimeoutException) {
                            //网络错误
                            fragment.netError("网络错误");
                        } else if (throwable instanceof ApiException) {
                            CommonUtils.reLogin(throwable.getMessage(), fragment.getActivity(), new CommonUtils.otherErrorCallback() {
                                @Override
                                public void doErrorback(String errorMsg) {
                                    ToastUtils.showToast(errorMsg);
                                }
                            });
                        } else {
                            ToastUtils.showToast(
                                    String.format(fragment.getString(R.string.common_load_fail), "请求"));
                        }
                    }
                }));
    }
}
