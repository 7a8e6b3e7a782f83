package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

/**
 * Reply to a pay order request (tip or membership). The order is kept as parsed JSON, which
 * the callers hand to the WeChat or Alipay order type.
 */
public class OrderResp extends BaseResp {

    /**
     * Gson parses this into maps and lists with every number a Double, so 5 comes back as 5.0.
     */
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
