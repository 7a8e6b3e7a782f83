package com.valrenix.wanshanghui.ui.club.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

/**
 * Reply carrying the club's history text shown on the development page.
 */
public class DevelopmentResp extends BaseResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The history, as html.
     */
    public static class DataBean {

        /**
         * Null unless set, so check it before loading it into a view.
         */
        private String historyContent;

        public String getHistoryContent() {
            return historyContent;
        }

        public void setHistoryContent(String historyContent) {
            this.historyContent = historyContent;
        }
    }
}
