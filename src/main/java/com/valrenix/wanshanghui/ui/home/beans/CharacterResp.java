/*
 * Holds one page of the tribe list: CharacterResp adds a DataBean to the BaseResp status, and
 * DataBean holds the page count and a list of NewsListBean tribes. There is no logic; each getter
 * returns exactly what its setter last stored, and lists are shared, not copied. Unset ints read 0
 * and unset objects read null, including the follow flag.
 */
package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

/**
 * Reply to the character list: one page of tribes with the user's follow state.
 */
public class CharacterResp extends BaseResp {

    /**
     * Null until setData is called; nothing here guards against reading it first.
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
         * Defaults to 0 when never set.
         */
        private int totalPage;
        /**
         * The tribes sit under newsList, not under data; the list is kept by reference.
         */
        private List<NewsListBean> newsList;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<NewsListBean> getNewsList() {
            return newsList;
        }

        public void setNewsList(List<NewsListBean> newsList) {
            this.newsList = newsList;
        }

        /**
         * One tribe. isFlag is "1" when the user follows it.
         */
        public static class NewsListBean {

            private String id;
            private String tribeName;
            private String tribeLogo;
            private String tribeIntroduce;
            /**
             * Kept as a String, not a boolean, so test it with "1".equals(isFlag): == compares
             * references, and a missing flag is null rather than false.
             */
            private String isFlag;
            /**
             * The two counts default to 0 when never set.
             */
            private int topicCount;
            private int readCount;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTribeName() {
                return tribeName;
            }

            public void setTribeName(String tribeName) {
                this.tribeName = tribeName;
            }

            public String getTribeLogo() {
                return tribeLogo;
            }

            public void setTribeLogo(String tribeLogo) {
                this.tribeLogo = tribeLogo;
            }

            public String getTribeIntroduce() {
                return tribeIntroduce;
            }

            public void setTribeIntroduce(String tribeIntroduce) {
                this.tribeIntroduce = tribeIntroduce;
            }

            public String getIsFlag() {
                return isFlag;
            }

            public void setIsFlag(String isFlag) {
                this.isFlag = isFlag;
            }

            public int getTopicCount() {
                return topicCount;
            }

            public void setTopicCount(int topicCount) {
                this.topicCount = topicCount;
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
