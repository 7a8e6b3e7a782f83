package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to the member level list: the levels a member can apply for or renew to.
 */
public class AssociatorListResp extends BaseResp {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One member level. It travels in an Intent extra, so it is Serializable.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String levelName;
        /**
         * The fee is kept as text and must be parsed before any arithmetic.
         */
        private String annualFee;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getAnnualFee() {
            return annualFee;
        }

        public void setAnnualFee(String annualFee) {
            this.annualFee = annualFee;
        }
    }
}
