/*
 * Requests a payment order for a membership level and routes the result to the WeChat or Alipay
 * branch of the AgreementActivity given to the constructor. getOrderInfo sends the token, level,
 * price, chosen pay type and a fixed Android device type as JSON. It reads the returned code
 * before deciding which activity callback to run. Failures are turned into user-facing messages
 * built from string resources with an order-fetching label.
 */
package com.valrenix.wanshanghui.ui.home.presenter;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.home.activity.AgreementActivity;
import com.valrenix.wanshanghui.ui.home.beans.OrderResp;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import rx.functions.Action1;

public class GetPayOrderPresenter extends BasePresenter {

    /**
     * Public, so code outside the presenter can read or replace the receiver of all callbacks.
     */
    public AgreementActivity activity;

    private ApiService mService;

    public GetPayOrderPresenter(AgreementActivity activity) {
        this.activity = activity;
        mService = new ApiService();
    }

    /**
     * payType must be final because the anonymous success callback reads it to pick the payment
     * branch.
     */
    public void getOrderInfo(final String TGC, String levelId, String price, final String payType) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("TGC", TGC);
        reqParams.put("levelId", levelId);
        reqParams.put("deviceType", "ANDROID");
        reqParams.put("price", price);
        reqParams.put("payType", payType);
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(mService.getPayOrderInfo(jsonStr)
                .compose(RxUtil.<OrderResp>rxSchedulerHelper())
                .subscribe(new Action1<OrderResp>() {
                    @Override
                    public void call(OrderResp orderResp) {
                        // Only code "0" counts as success; any other code sends the server's msg
                        // to getPayOrderInfoFail. Among successes, payType exactly equal to
                        // "WEIXIN" takes the WeChat path, and every other value, including
                        // lowercase "weixin", takes the Alipay path.
                        if(orderResp.getCode().equals("0")){
                            if(payType.equals("WEIXIN")){
                                //微信支付订单创建成功
                                activity.getWeiChatPayOrderInfoSuccess(orderResp);
                            }else{
                                //包含支付宝支付方式的
                                activity.getAliPayOrderInfoSuccess(orderResp);
                            }
                        }else{
                            //订单创建  失败
                            activity.getPayOrderInfoFail(orderResp.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Timeouts and unclassified errors both format a resource template with
                        // the same action label and differ only in which template is used.
                        // ApiException messages go through CommonUtils.reLogin and its callback
                        // instead.
                        if (throwable instanceof SocketTimeoutException) {
                            activity.getPayOrderInfoFail(
                                    String.format(activity.getString(R.string.common_load_timeout), "获取支付订单信息"));
                        } else if (throwable instanceof ApiException) {
                            CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                                @Override
                                public void doErrorback(String errorMsg) {
                                    activity.getPayOrderInfoFail(errorMsg);
                                }
                            });
                        } else {
                            activity.getPayOrderInfoFail(
                                    String.format(activity.getString(R.string.common_load_fail), "获取支付订单信息"));
                        }
                    }
                })
        );
    }

}
