/*
 * Sends brand-detail, reward-order and comment-like requests for BrandDetailActivity and reports
 * each outcome back to that activity. Each method builds a string map, serializes it with
 * GsonHelp, runs the ApiService call through RxUtil.rxSchedulerHelper and registers the
 * subscription with addSubscribe from BasePresenter. Successes go to the matching activity method.
 * Failures from doDetail and clickCommentZan share dispatchError, while the reward order has its
 * own error path that reports through getNewsAdmireOrderFail.
 */
package com.valrenix.wanshanghui.ui.home.presenter;

import com.valrenix.wanshanghui.sharePref.TgcPref;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.home.activity.BrandDetailActivity;
import com.valrenix.wanshanghui.ui.home.beans.BrandDetailResp;
import com.valrenix.wanshanghui.ui.home.beans.OrderResp;
import com.valrenix.wanshanghui.ui.personal.beans.NormalResp;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class BrandDetailPresenter extends BasePresenter {

    private ApiService apiService;
    private BrandDetailActivity activity;
    public BrandDetailPresenter(BrandDetailActivity activity) {
        this.activity=activity;
        this.apiService = new ApiService();
    }

    public void doDetail(String id) {
        // Here the TGC is read from TgcPref under the key user_tgc, while the other two request
        // methods take it from their caller.
        String tgc = new TgcPref(activity).getStringValue("user_tgc");
        Map<String,String> reqParams= new HashMap<>();
        reqParams.put("id",id);
        reqParams.put("TGC",tgc);
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(apiService.doCoverDetail(jsonStr).compose(RxUtil.rxSchedulerHelper()).subscribe(new Action1<BrandDetailResp>() {
            @Override
            public void call(BrandDetailResp resp) {
                activity.success(resp);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dispatchError(throwable);
            }
        }));
    }


    /**
     * 获取打赏接口
     */
    public void getAdmireInfoData(final String TGC,   String admireMoney, String newsId, final String payType) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("TGC", TGC);
        reqParams.put("price", admireMoney);
        // deviceType is fixed to ANDROID. The other fields come straight from the arguments, with
        // admireMoney sent under the key price.
        reqParams.put("deviceType", "ANDROID");
        reqParams.put("newsId", newsId);
        reqParams.put("payType", payType);
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(apiService.getNewsAdmireOrder(jsonStr).compose(RxUtil.rxSchedulerHelper()).subscribe(new Action1<OrderResp>() {
            @Override
            public void call(OrderResp aliPayResp) {
                // Only a response code of exactly "0" counts as an order. In that case payType
                // "WEIXIN" goes to the WeChat handler and any other payType to the Alipay handler,
                // which is why payType is final. Any other code passes the server message to
                // getNewsAdmireOrderFail.
                if (aliPayResp.getCode().equals("0")) {
                    //成功拿到orderNo
                    if (payType.equals("WEIXIN")) {
                        activity.getNewsAdmireWeChatOrderSuccess( aliPayResp);
                    } else {
                        activity.getNewsAdmireAlipayOrderSuccess( aliPayResp);
                    }
                } else {
                    activity.getNewsAdmireOrderFail(aliPayResp.getMsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A timeout and any other non-API error give the same fixed message. An
                // ApiException's message goes to CommonUtils.reLogin, whose callback forwards the
                // string it receives to getNewsAdmireOrderFail.
                if (throwable instanceof SocketTimeoutException) {
                    activity.getNewsAdmireOrderFail("获取支付信息失败");
                } else if (throwable instanceof ApiException) {
                    CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                        @Override
                        public void doErrorback(String s) {
                            activity.getNewsAdmireOrderFail(s);
                        }
                    });
                } else {
                    activity.getNewsAdmireOrderFail("获取支付信息失败");
                }
            }
        }));
    }

    public void clickCommentZan(String commentId, String TGC) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("TGC", TGC);
        // The comment id is sent under the key masterId.
        reqParams.put("masterId", commentId);

        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(apiService.clickCommentZan(jsonStr).compose(RxUtil.rxSchedulerHelper()).subscribe(new Action1<NormalResp>() {
            @Override
            public void call(NormalResp s) {
                activity.clickZanSuccess(s);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dispatchError(throwable);
            }
        }));
    }

    /**
     * Shared failure path for doDetail and clickCommentZan. A SocketTimeoutException or any other
     * non-API throwable ends in activity.error with the same fixed network-error text. An
     * ApiException's message goes to CommonUtils.reLogin, together with a callback that passes the
     * string it receives to activity.error.
     */
    private void dispatchError(Throwable throwable){
        if (throwable instanceof SocketTimeoutException) {
            activity.error("网络错误");
        } else if (throwable instanceof ApiException) {
            CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                @Override
                public void doErrorback(String msg) {
                     activity.error(msg);
                }
            });
        } else {
            activity.error("网络错误");
        }
    }
}
