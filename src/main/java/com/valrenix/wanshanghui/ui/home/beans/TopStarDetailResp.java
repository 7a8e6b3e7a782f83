/*
 * Holds the members of one top star entry: TopStarDetailResp adds a plain list of DataBean members
 * to the BaseResp status, with no page count. Each DataBean has five String fields that are only
 * stored and returned, and all of them are null until set.
 */
package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

/**
 * Reply to the members under one top star entry.
 */
public class TopStarDetailResp extends BaseResp {

    /**
     * A bare list, not a page with a total like the paged replies; null until set and kept by
     * reference.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One member.
     */
    public static class DataBean {

        private String firstTitel;
        private String logo;
        /**
         * Kept exactly as the String passed to its setter; no format is applied here.
         */
        private String topXing;
        private String summary;
        private String content;

        public String getFirstTitel() {
            return firstTitel;
        }

        public void setFirstTitel(String firstTitel) {
            this.firstTitel = firstTitel;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getTopXing() {
            return topXing;
        }

        public void setTopXing(String topXing) {
            this.topXing = topXing;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
