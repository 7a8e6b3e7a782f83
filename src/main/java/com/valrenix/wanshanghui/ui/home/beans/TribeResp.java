/*
 * Holds the parsed reply that lists tribes in two groups, each entry an id plus a display name.
 * InviteMemberFragment copies data1 into its local-tribe choices and data2 into its
 * professional-tribe choices. It shows tribeName in the pick dialogs and sends the chosen id with
 * the application.
 */
package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

/**
 * Reply to the tribe choice list: local tribes in data1, major tribes in data2.
 */
public class TribeResp extends BaseResp {

    /**
     * Null when the reply carries no data; the form checks this before reading either list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The two tribe lists.
     */
    public static class DataBean {

        /**
         * Either list may be null when absent; the form then keeps an empty choice list and
         * requests the tribes again on the next tap of that picker.
         */
        private List<Data1Bean> data1;
        private List<Data2Bean> data2;

        public List<Data1Bean> getData1() {
            return data1;
        }

        public void setData1(List<Data1Bean> data1) {
            this.data1 = data1;
        }

        public List<Data2Bean> getData2() {
            return data2;
        }

        public void setData2(List<Data2Bean> data2) {
            this.data2 = data2;
        }

        /**
         * One local tribe.
         */
        public static class Data1Bean {

            /**
             * id is the value sent for the chosen tribe; tribeName is only what the dialog and the
             * field show.
             */
            private String id;
            private String tribeName;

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
        }

        /**
         * One major tribe.
         */
        public static class Data2Bean {

            private String id;
            private String tribeName;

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
        }
    }
}
