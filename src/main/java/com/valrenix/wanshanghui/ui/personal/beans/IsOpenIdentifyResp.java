package com.valrenix.wanshanghui.ui.personal.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

/**
 * Reply saying whether registration needs an SMS code.
 */
public class IsOpenIdentifyResp extends BaseResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * isNeedCode is "0" when no code is needed; any other value asks for one.
     */
    public static class DataBean {

        /**
         * Use "0".equals(isNeedCode). A missing key leaves null, which then counts as needing a
         * code.
         */
        private String isNeedCode;

        public String getIsNeedCode() {
            return isNeedCode;
        }

        public void setIsNeedCode(String isNeedCode) {
            this.isNeedCode = isNeedCode;
        }
    }
}
