/*
 * Carries the files the server stored after an upload, each with an id, a file name and an
 * address.
 */
package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

/**
 * Reply to a file upload: the stored files.
 */
public class UploadFilesResp extends BaseResp {

    /**
     * CoverFormFragment ignores a null or empty list. For a logo or picture it reads only the
     * first entry's url; for attachments it appends every entry.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One stored file.
     */
    public static class DataBean {

        /**
         * Joined with commas into the enclosure value, and matched when an attachment is removed.
         */
        private String id;
        private String fileName;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
