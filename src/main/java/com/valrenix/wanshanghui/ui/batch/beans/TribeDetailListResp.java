/*
 * Gson-shaped reply for one page of a tribe's posts: the code and msg from BaseResp, then data
 * with totalPage and the post list. Each post carries its id, title, time, two counts and picture
 * list. Gson fills every field by its exact name, as none carries a SerializedName annotation.
 */
package com.valrenix.wanshanghui.ui.batch.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

/**
 * Reply with one page of a tribe's posts of one news type (same shape as EssResp).
 */
public class TribeDetailListResp extends BaseResp {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * One page: the page count and that page's posts.
     */
    public static class DataBeanX {

        private int totalPage;
        /**
         * Null when the JSON has no inner data key.
         */
        private List<DataBean> data;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One post. newsDatetime is epoch milliseconds; imgAll holds the picture
         * addresses and may be null or empty.
         */
        public static class DataBean {

            private String id;
            /**
             * The spelling matches the JSON key; renaming the field would leave it null after
             * parsing.
             */
            private String newsFirstTitel;
            /**
             * A long, since epoch milliseconds exceed the int range; a missing key leaves 0.
             */
            private long newsDatetime;
            /**
             * Being primitives, a missing count stays 0 rather than null.
             */
            private int chatCount;
            private int readCount;
            /**
             * A missing key gives null and an empty JSON array gives an empty list, so readers
             * must handle both.
             */
            private List<String> imgAll;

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

            public List<String> getImgAll() {
                return imgAll;
            }

            public void setImgAll(List<String> imgAll) {
                this.imgAll = imgAll;
            }
        }
    }
}
