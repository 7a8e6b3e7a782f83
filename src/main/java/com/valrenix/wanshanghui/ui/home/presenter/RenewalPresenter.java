/*
 * Fetches a member's profile and the list of membership levels for PayMentFragment. Each request
 * puts the TGC token into a one-entry map, serializes it with GsonHelp, sends it through
 * ApiService, composes RxUtil's scheduler helper and registers the subscription with addSubscribe.
 * A successful response goes straight to a fragment callback. Errors are sorted three ways: socket
 * timeouts and unrecognised failures become formatted resource strings, while an ApiException goes
 * through CommonUtils.reLogin with the fragment's activity. The two requests share only the
 * fragment and service, so they can be issued in any order.
 */
package com.valrenix.wanshanghui.ui.home.presenter;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.home.beans.AssociatorListResp;
import com.valrenix.wanshanghui.ui.home.fragment.PayMentFragment;
import com.valrenix.wanshanghui.ui.personal.beans.UserInfoResp;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import rx.functions.Action1;

public class RenewalPresenter extends BasePresenter {

    private ApiService mService;
    /**
     * Every callback dereferences this field, and getString needs the fragment attached, so it has
     * to stay valid for as long as a request can still complete.
     */
    public PayMentFragment fragment;

    public RenewalPresenter(PayMentFragment fragment) {
        this.fragment = fragment;
        mService = new ApiService();
    }

    /**
     * The token is sent under the key "TGC"; for example, tgc "abc" yields a map with the single
     * entry TGC → "abc" before serialization.
     */
    public void getUserInfo(String tgc) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("TGC", tgc);
        String jsonStr = GsonHelp.objectToJsonString(reqParams);

        addSubscribe(mService.getUserInfo(jsonStr).compose(RxUtil.<UserInfoResp>rxSchedulerHelper())
                .subscribe(new Action1<UserInfoResp>() {
                    @Override
                    public void call(UserInfoResp infoResp) {
                        fragment.getUserInfoSuccess(infoResp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The timeout test has to come before the final else, which catches every
                        // other throwable; the fixed label is substituted into the
                        // common_load_timeout format string.
                        if (throwable instanceof SocketTimeoutException) {
                            fragment.getUserInfoFail(String.format(fragment.getString(R.string.common_load_timeout), "获取个人信息"));
                        } else if (throwable instanceof ApiException) {
                            // The only route from an ApiException to the fragment here is
                            // doErrorback, which forwards whatever message reLogin supplies to
                            // getUserInfoFail.
                            CommonUtils.reLogin(throwable.getMessage(), fragment.getActivity(), new CommonUtils.otherErrorCallback() {
                                @Override
                                public void doErrorback(String msg) {
                                    fragment.getUserInfoFail(msg);
                                }
                            });
                        } else {
                            fragment.getUserInfoFail(String.format(fragment.getString(R.string.common_load_fail), "获取个人信息"));
                        }
                    }
                }));

    }

    /**
     * Same request shape as getUserInfo, but the response goes to getLevelListSuccess. Every
     * failure branch below reports through getUserInfoFail, so that one fragment method receives
     * the errors of both requests.
     */
    public void getLevelList(String Tgc) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("TGC", Tgc);
        String jsonStr = GsonHelp.objectToJsonString(reqParams);

        addSubscribe(mService.getLevelList(jsonStr).compose(RxUtil.<AssociatorListResp>rxSchedulerHelper())
                .subscribe(new Action1<AssociatorListResp>() {
                    @Override
                    public void call(AssociatorListResp associatorListResp) {
                        fragment.getLevelListSuccess(associatorListResp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof SocketTimeoutException) {
                            fragment.getUserInfoFail(String.format(fragment.getString(R.string.common_load_timeout), "获取会员等级列表"));
                        } else if (throwable instanceof ApiException) {
                            CommonUtils.reLogin(throwable.getMessage(), fragment.getActivity(), new CommonUtils.otherErrorCallback() {
                                @Override
                                public void doErrorback(String msg) {
                                    fragment.getUserInfoFail(msg);
                                }
                            });
                        } else {
                            fragment.getUserInfoFail(String.format(fragment.getString(R.string.common_load_fail), "获取会员等级列表"));
                        }
                    }
                }));
    }

}
