package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

/**
 * Reply to saving a cover (self recommendation, my cover, my project).
 */
public class CoverSaveResp extends BaseResp {

    /**
     * Null when the reply has no data key, so check it before reading the id.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The saved cover.
     */
    public static class DataBean {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
