package com.valrenix.wanshanghui.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valrenix.wanshanghui.wxapi.WeiChatCustomOrder;

import java.util.Map;

/**
 * Starts payments through Alipay and WeChat.
 */
public class PayUtil {

    /** 支付宝支付结果 */
    public interface AlipayResultCallback {
        void paySuccess();

        void payFail();
    }

    /**
     * Pays the signed Alipay order string. Alipay is asked on a worker thread; the callback runs on
     * the main thread, paySuccess only for result status "9000".
     */
    public static void startAlipay(final Activity activity, final String orderInfo, final AlipayResultCallback callback) {
        // An empty order fails at once, on the caller's thread, without contacting Alipay.
        if (TextUtils.isEmpty(orderInfo)) {
            if (callback != null) {
                callback.payFail();
            }
            return;
        }
        // payV2 blocks until the user finishes in Alipay, so it must not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                Map<String, String> result = payTask.payV2(orderInfo, true);
                // Any other status, including a cancel, and a null result both count as failure.
                final boolean success = result != null && "9000".equals(result.get("resultStatus"));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (success) {
                            callback.paySuccess();
                        } else {
                            callback.payFail();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Sends the WeChat order to WeChat. The answer goes to WXPayEntryActivity, which reads what the
     * caller left in Constant.WEIWHAT_PAY_TYPE and Constant.ADMIRE_PAY_MONRY.
     */
    public static void startWeiChatPay(Activity activity, WeiChatCustomOrder order) {
        // The order must not be null; the same appid serves to create the API, to register it, and
        // in the request.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, order.getAppid());
        api.registerApp(order.getAppid());

        PayReq req = new PayReq();
        req.appId = order.getAppid();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.packageValue = order.getPackageValue();
        req.nonceStr = order.getNoncestr();
        req.timeStamp = order.getTimestamp();
        // The fields are passed exactly as the server order gives them, because the sign covers
        // them.
        req.sign = order.getSign();
        api.sendReq(req);
    }
}
