/*
 * Holds one page of the salon preview list: SalonPreResp adds a DataBean to the BaseResp status,
 * and DataBean holds the page count and a list of SalonPreviewBean items. Each getter returns what
 * its setter last stored. An item has an id, a title, a logo, a time and two counts, but no
 * address, unlike SalonEssenceBean. Unset numbers read 0 and unset objects read null.
 */
package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

/**
 * Reply to the salon preview list (home list key "salonPreview"), one page at a time.
 */
public class SalonPreResp extends BaseResp {

    /**
     * Null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One page: the page count and that page's items.
     */
    public static class DataBean {

        /**
         * Stays 0 when never set.
         */
        private int totalPage;
        /**
         * The items sit under salonPreview; the list is kept by reference, not copied.
         */
        private List<SalonPreviewBean> salonPreview;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<SalonPreviewBean> getSalonPreview() {
            return salonPreview;
        }

        public void setSalonPreview(List<SalonPreviewBean> salonPreview) {
            this.salonPreview = salonPreview;
        }

        /**
         * One salon.
         */
        public static class SalonPreviewBean {

            private String id;
            private String newsFirstTitel;
            private String newsLogo;
            /**
             * A long passed through unchanged; no unit is applied here.
             */
            private long newsDatetime;
            /**
             * Both counts default to 0 when never set.
             */
            private int chatCount;
            private int readCount;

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

            public long getNewsDatetime() {
                return newsDatetime;
            }

            public void setNewsDatetime(long newsDatetime) {
                this.newsDatetime = newsDatetime;
            }

            public int getChatCount() {
                return chatCount;
            }

            public void setChatCount(int chatCount) {
                this.chatCount = chatCount;
            }

            public int getReadCount() {
                return readCount;
            }

            public void setReadCount(int readCount) {
                this.readCount = readCount;
            }
        }
    }
}
