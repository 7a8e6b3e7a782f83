package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

/**
 * Reply to following a tribe. data.code 0 means the tribe is now followed.
 */
public class TribeConnerResp extends BaseResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        // Kept as given, including null when the reply has no data.
        this.data = data;
    }

    /**
     * The follow result.
     */
    public static class DataBean {

        private int code;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
