/*
 * Carries the parsed version-check reply: the newest version number, whether the update is forced,
 * where to download it, and a remark about it.
 */
package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

/**
 * Reply to the version check. forceUpdate 1 forces the update, 0 offers it.
 */
public class UpdateVersionResp extends BaseResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The newest version.
     */
    public static class DataBean {

        private String versionNo;
        /**
         * Read as an int flag; a field the parser never sets stays 0, which is the value that only
         * offers the update.
         */
        private int forceUpdate;
        /**
         * Address to fetch the new build from; nothing here checks that it is present or well
         * formed.
         */
        private String downloadUrl;
        /**
         * Free text about the version, kept as given.
         */
        private String remark;

        public String getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }

        public int getForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(int forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
