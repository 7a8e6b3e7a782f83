package com.valrenix.wanshanghui.ui.login.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

/**
 * Reply to a login by mobile and password: data carries the ticket (TGC) that the app then
 * sends to fetch the user info.
 */
public class LoginResp extends BaseResp {

    /**
     * Null when the reply carries no data; check it before reading the ticket.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The login ticket.
     */
    public static class DataBean {

        private String tgc;

        public String getTgc() {
            return tgc;
        }

        public void setTgc(String tgc) {
            this.tgc = tgc;
        }
    }
}
