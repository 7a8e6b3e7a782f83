package com.valrenix.wanshanghui.ui;

/**
 * The reply envelope every bean shares: code "0" is success, "-99" a lost login (TGC), and msg the
 * server's message.
 */
public class BaseResp {

    /**
     * The code is a string, so compare it with "0" or "-99" using equals.
     */
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
