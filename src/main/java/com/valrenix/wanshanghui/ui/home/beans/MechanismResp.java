/*
 * Holds one page of the institution list: MechanismResp adds a DataBeanX to the BaseResp status,
 * and DataBeanX holds the page count and a list of DataBean items. Each getter returns what its
 * setter last stored. An item here has only an id, a title and a logo, with no date or counts.
 */
package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

/**
 * Reply to the institution list (cover list), one page at a time.
 */
public class MechanismResp extends BaseResp {

    /**
     * Null until setData is called.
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

        private int totalPage;
        /**
         * Named data like the outer field, so the items are read with getData().getData(); kept by
         * reference.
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
         * One institution.
         */
        public static class DataBean {

            /**
             * Each item has just these three Strings, all null until set.
             */
            private String id;
            private String coverFirstTitel;
            private String coverLogo;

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
        }
    }
}
