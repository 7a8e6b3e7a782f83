/*
 * Loads VIP content for an id and delivers it to one of two fragment types, chosen by the position
 * code given at construction. getVipContent serializes the id under "id", sends it through
 * ApiService and funnels the result into dispatchSuccess or dispatchError. Both dispatchers switch
 * on position and cast the stored BaseFragment: to MemberRuleFragment for 1020 and to
 * VIPPowerFragment for 1021. On failure a toast is shown first, and then the matching fragment's
 * error method runs.
 */
package com.valrenix.wanshanghui.ui.home.presenter;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseFragment;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.home.beans.VipResp;
import com.valrenix.wanshanghui.ui.home.fragment.MemberRuleFragment;
import com.valrenix.wanshanghui.ui.home.fragment.VIPPowerFragment;
import com.valrenix.wanshanghui.utils.ToastUtils;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class VipContentPresenter extends BasePresenter {

    private BaseFragment fragment;
    /**
     * Picks the callback target. It must agree with the fragment's actual class, because a
     * mismatch makes the cast in either switch throw ClassCastException.
     */
    private int position;
    private ApiService service = new ApiService();

    public VipContentPresenter(BaseFragment fragment, int position){
        this.fragment = fragment;
        this.position = position;
    }


    public void getVipContent(String id){
        Map<String,String> reqParams = new HashMap<String, String>();
        reqParams.put("id",id);
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(service.vipContent(jsonStr).compose(RxUtil.<VipResp>rxSchedulerHelper())
                .subscribe(new Action1<VipResp>() {
                    @Override
                    public void call(VipResp vipResp) {
                        dispatchSuccess(vipResp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dispatchError(throwable);
                    }
                }));
    }

    /**
     * A position other than 1020 or 1021 matches no case, so the response is dropped without any
     * callback.
     */
    private void dispatchSuccess(VipResp vipResp) {
        switch (position){
            case 1020:
                MemberRuleFragment ruleFragment = (MemberRuleFragment) fragment;
                ruleFragment.getDataSuccess(vipResp);
                break;
            case 1021:
                VIPPowerFragment powerFragment = (VIPPowerFragment) fragment;
                powerFragment.getDataSuccess(vipResp);
                break;
        }
    }

    /**
     * The toast runs for every position, including ones that match no case below, so the failure
     * text is shown even when no fragment is told.
     */
    private void dispatchError(Throwable throwable) {
        if (throwable instanceof SocketTimeoutException) {
            ToastUtils.showToast(String.format(fragment.getString(R.string.common_load_timeout), "数据请求"));
        } else if (throwable instanceof ApiException) {
            ToastUtils.showToast(throwable.getMessage());
        } else {
            ToastUtils.showToast(String.format(fragment.getString(R.string.common_load_fail), "数据请求"));
        }
        // The fragment's error method is called only after the toast has been requested.
        switch (position){
            case 1020:
                MemberRuleFragment ruleFragment = (MemberRuleFragment) fragment;
                ruleFragment.error();
                break;
            case 1021:
                VIPPowerFragment powerFragment = (VIPPowerFragment) fragment;
                powerFragment.error();
                break;
        }
    }
}
