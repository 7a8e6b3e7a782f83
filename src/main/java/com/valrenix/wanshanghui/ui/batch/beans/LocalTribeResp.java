/*
 * Gson-shaped reply for a paged tribe list: the code and msg from BaseResp, then data holding
 * totalPage and a list of tribes. MajorTribeResp reuses this shape unchanged. Field names must
 * match the JSON keys, since none is renamed with an annotation.
 */
package com.valrenix.wanshanghui.ui.batch.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

/**
 * Reply with one page of local tribes (branches).
 */
public class LocalTribeResp extends BaseResp {

    /**
     * Stays null when the JSON has no data key.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * One page: the page count and that page's tribes.
     */
    public static class DataBeanX {

        private int totalPage;
        /**
         * The inner list is also named data in the JSON; it stays null when that key is absent.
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
         * One tribe: its id, name and logo address.
         */
        public static class DataBean {

            /**
             * Kept as a string, as the reply sends it.
             */
            private String id;
            private String tribeName;
            private String tribeLogo;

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
        }
    }
}
