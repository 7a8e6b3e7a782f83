/*
 * Holds one page of a cover list reply: CaseResp adds a DataBeanX to the status it inherits from
 * BaseResp, and DataBeanX holds the page count and a list of DataBean items. No method computes or
 * checks anything. Each getter returns the very object last passed to its setter, so editing a
 * returned list edits the bean's own list. Until they are set, totalPage and the counts are 0 and
 * every object and list field is null.
 */
package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

/**
 * Reply to a cover list (the success cases, type 55; brands and projects have the same shape),
 * one page at a time.
 */
public class CaseResp extends BaseResp {

    /**
     * Null until setData stores a page; getData hands it back with no null check.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * One page: the page count and that page's items.
     */
    public static class DataBeanX {

        /**
         * Stays 0 when never set, which reads the same as a reply that reports no pages.
         */
        private int totalPage;
        /**
         * Named data like the outer field, so reaching the items takes getData().getData(); the
         * list is stored by reference, not copied.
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
         * One case.
         */
        public static class DataBean {

            private String id;
            private String coverFirstTitel;
            private String coverLogo;
            /**
             * Stored as a long with no conversion, so the setter's number comes back unchanged.
             */
            private long createDate;
            /**
             * Both counts are plain ints that default to 0 when never set.
             */
            private int chatCount;
            private int readCount;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCoverFirstTitel() {
                return coverFirstTitel;
            }

            public void setCoverFirstTitel(String coverFirstTitel) {
                this.coverFirstTitel = coverFirstTitel;
            }

            public String getCoverLogo() {
                return coverLogo;
            }

            public void setCoverLogo(String coverLogo) {
                this.coverLogo = coverLogo;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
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
