package com.valrenix.wanshanghui.alipay;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The Alipay order the server prepared: the signed order string handed to Alipay as it is. The
 * server sends it either as the order data itself (a JSON string) or as the "orderInfo" field of
 * the order data.
 */
public class AlipayOrderInfo {

    private String orderInfo;

    /**
     * Clears the old order first, so null, unparsable JSON or a JSON array leave no order from an
     * earlier call.
     */
    public void parseDataFromJsonStr(String jsonStr) {
        orderInfo = null;
        if (jsonStr == null) {
            return;
        }
        try {
            JsonElement element = new JsonParser().parse(jsonStr);
            // A JSON string is the order itself. A JSON object gives its "orderInfo" field, which
            // is null when the key is missing.
            if (element.isJsonPrimitive()) {
                orderInfo = element.getAsString();
            } else if (element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                AlipayOrderInfo parsed = new Gson().fromJson(object, AlipayOrderInfo.class);
                orderInfo = parsed.orderInfo;
            }
        } catch (RuntimeException e) {
            // Not JSON: nothing to pay with, and Alipay is then told no order.
            orderInfo = null;
        }
    }

    public String getAlipayOrderInfo() {
        return orderInfo;
    }

    public void setAlipayOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
