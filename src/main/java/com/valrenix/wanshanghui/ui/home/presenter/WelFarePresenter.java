/*
 * Loads one page of welfare items and routes the result to one of two fragment types, chosen by a
 * string flag given at construction. doWelFare serializes the page number, newsType and timeType
 * into JSON and sends them through ApiService, which returns a raw JsonObject. The response then
 * goes to dispatchResp and errors to dispatchError, each together with isRefresh. For flag "1012"
 * the body becomes ImmWelfareResp for ImmWelfareFragment, and for "1013" it becomes WareResultResp
 * for ResultsWelFrareFragment. isRefresh is handed to the fragment unchanged on both paths.
 */
package com.valrenix.wanshanghui.ui.home.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseFragment;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.home.beans.ImmWelfareResp;
import com.valrenix.wanshanghui.ui.home.beans.WareResultResp;
import com.valrenix.wanshanghui.ui.home.fragment.ImmWelfareFragment;
import com.valrenix.wanshanghui.ui.home.fragment.ResultsWelFrareFragment;
import com.valrenix.wanshanghui.utils.ToastUtils;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class WelFarePresenter extends BasePresenter {

    private ApiService apiService;
    private BaseFragment fragment;
    /**
     * Must match the fragment's actual class for "1012" or "1013", since each case casts fragment.
     * An empty or null flag makes both dispatchers return without calling the fragment.
     */
    private String flag;


    public WelFarePresenter(BaseFragment fragment, String flag) {
        this.fragment = fragment;
        this.flag = flag;
        apiService = new ApiService();
    }

    /**
     * welfareType is sent under the key "newsType"; for example, pageNum 2 is sent as page "2".
     * isRefresh is read inside the anonymous subscribers, so it must stay effectively final and
     * must not be reassigned in this method.
     */
    public void doWelFare(int pageNum, String welfareType, String timeType, boolean isRefresh) {
        Map<String, String> reqParams = new HashMap<>();
        reqParams.put("page", String.valueOf(pageNum));
        reqParams.put("newsType", welfareType);
        reqParams.put("timeType", timeType);
        String jsonStr = GsonHelp.objectToJsonString(reqParams);

        addSubscribe(apiService.doWelFareData(jsonStr).compose(RxUtil.<JsonObject>rxSchedulerHelper())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        dispatchResp(jsonObject, flag, isRefresh);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dispatchError(throwable, flag, isRefresh);
                    }
                }));
    }

    private void dispatchResp(JsonObject jsonObject, String flag, boolean isRefresh) {
        // Created before the flag check, so it is built even when the method returns early.
        Gson gson=new Gson();
        // The null test must run before the switch, because switching on a null String throws
        // NullPointerException; "".equals(flag) alone returns false for null and would not stop
        // it.
        if ("".equals(flag) || flag == null){
            return;
        }
        switch (flag){
            case "1012":
                // The JsonObject is turned back into text and then parsed into the response class
                // for this flag.
                ImmWelfareResp wareResp= gson.fromJson(jsonObject.toString(),ImmWelfareResp.class);
                ImmWelfareFragment welfareFragment=(ImmWelfareFragment)fragment;
                welfareFragment.getDataSuccess(wareResp,isRefresh);
                break;
            case "1013":
                WareResultResp resultResp= gson.fromJson(jsonObject.toString(),WareResultResp.class);
                ResultsWelFrareFragment resultWelf=(ResultsWelFrareFragment) fragment;
                resultWelf.getDataSuccess(resultResp,isRefresh);
                break;
        }
    }

    /**
     * The toast comes before the flag check, so the failure text appears even when no fragment is
     * notified.
     */
    private void dispatchError(Throwable throwable, String flag, boolean isRefresh) {
        if (throwable instanceof SocketTimeoutException) {
            ToastUtils.showToast(String.format(fragment.getString(R.string.common_load_timeout), "数据请求"));
        } else if (throwable instanceof ApiException) {
            ToastUtils.showToast(throwable.getMessage());
        } else {
            ToastUtils.showToast(String.format(fragment.getString(R.string.common_load_fail), "数据请求"));
        }
        // Flags other than "1012" and "1013" pass this guard but match no case, so the fragment is
        // not called for them either.
        if ("".equals(flag) || flag == null){
            return;
        }
        switch (flag) {
            case "1012":
                ImmWelfareFragment welfareFragment=(ImmWelfareFragment)fragment;
                welfareFragment.getDataFailed(isRefresh);
                break;
            case "1013":
                ResultsWelFrareFragment resultWelf=(ResultsWelFrareFragment) fragment;
                resultWelf.getDataFailed(isRefresh);
                break;
        }
    }
}
