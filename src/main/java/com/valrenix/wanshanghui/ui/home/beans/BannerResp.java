/*
 * Holds the home carousel reply: the data list of items, each with an id, a title and a logo image
 * address.
 */
package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

/**
 * Reply to the home carousel: the news items shown in the banner.
 */
public class BannerResp extends BaseResp {

    /**
     * Carousel items in order; null if the reply had no list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One carousel item.
     */
    public static class DataBean {

        /**
         * Identifies the news item behind the banner.
         */
        private String id;
        private String newsFirstTitel;
        private String newsLogo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNewsFirstTitel() {
            return newsFirstTitel;
        }

        public void setNewsFirstTitel(String newsFirstTitel) {
            this.newsFirstTitel = newsFirstTitel;
        }

        public String getNewsLogo() {
            return newsLogo;
        }

        public void setNewsLogo(String newsLogo) {
            this.newsLogo = newsLogo;
        }
    }
}
