/*
 * Billing stand-in of the Alipay SDK's PayTask (com.alipay.sdk.app), written for this project from
 * the app's calls, not from the SDK's sources. It takes the signed order string and, in place of
 * the Alipay app, answers at once: resultStatus "6001" (the user cancelled) unless a test has
 * called StandInBilling.setPaid(true), then "9000" (paid). No money moves and nothing leaves the
 * device. Like the real call it is meant to run off the main thread.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * The activity is ignored here; the Alipay SDK opens its payment page from it.
     */
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        StandInBilling.record(orderInfo);
        Map<String, String> result = new HashMap<>();
        if (StandInBilling.isPaid()) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消");
        }
        result.put("result", "");
        return result;
    }
}
