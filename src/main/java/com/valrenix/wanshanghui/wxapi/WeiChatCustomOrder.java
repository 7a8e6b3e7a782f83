package com.valrenix.wanshanghui.wxapi;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The WeChat order the server prepared, with the fields of WeChat's app payment: appid,
 * partnerid, prepayid, package, noncestr, timestamp and sign.
 */
public class WeiChatCustomOrder {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword, so the JSON key is mapped to this field by name.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    /**
     * Fills the fields from the order data; fields missing there stay null, and text that is not a
     * JSON object leaves them all null.
     */
    public void parseDataFromJsonStr(String jsonStr) {
        WeiChatCustomOrder parsed = null;
        try {
            // Gson returns null for empty text and throws a JsonSyntaxException (a
            // RuntimeException) for malformed text.
            parsed = new Gson().fromJson(jsonStr, WeiChatCustomOrder.class);
        } catch (RuntimeException e) {
            parsed = null;
        }
        // Every field is always overwritten, so values from an earlier parse never survive.
        if (parsed == null) {
            parsed = new WeiChatCustomOrder();
        }
        appid = parsed.appid;
        partnerid = parsed.partnerid;
        prepayid = parsed.prepayid;
        packageValue = parsed.packageValue;
        noncestr = parsed.noncestr;
        timestamp = parsed.timestamp;
        sign = parsed.sign;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
