package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

/**
 * Reply to a dictionary list (dicList), such as the institution types.
 */
public class MecharmResp extends BaseResp {

    /**
     * The data key holds the list itself, with no page count, so the whole dictionary comes in one
     * reply.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One dictionary entry: the name shown and the value sent.
     */
    public static class DataBean {

        private String id;
        private String dicName;
        /**
         * Read as a string even when it looks numeric, so it can be sent back unchanged.
         */
        private String dicValue;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDicName() {
            return dicName;
        }

        public void setDicName(String dicName) {
            this.dicName = dicName;
        }

        public String getDicValue() {
            return dicValue;
        }

        public void setDicValue(String dicValue) {
            this.dicValue = dicValue;
        }
    }
}
