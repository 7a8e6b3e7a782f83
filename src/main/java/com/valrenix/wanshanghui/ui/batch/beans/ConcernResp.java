package com.valrenix.wanshanghui.ui.batch.beans;

import com.google.gson.annotations.SerializedName;
import com.valrenix.wanshanghui.ui.BaseResp;

/**
 * Reply to a follow/unfollow toggle on a tribe (isConcern).
 */
public class ConcernResp extends BaseResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The result: 0 means the user now follows, anything else that he no longer does.
     */
    public static class DataBean {

        /**
         * Sent under the key "code", the same reply TribeConnerResp reads with getCode().
         */
        @SerializedName("code")
        private int codeX;

        public int getCodeX() {
            return codeX;
        }

        public void setCodeX(int codeX) {
            this.codeX = codeX;
        }
    }
}
