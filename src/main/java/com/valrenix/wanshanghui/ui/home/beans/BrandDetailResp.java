/*
 * Holds the cover detail reply: data carries one CoverInfoBean and a list of CommentsListBean. The
 * cover info gathers text fields and the chat and read counts. Each comment is a CommentBean with
 * no fields of its own, so it has exactly CommentBean's shape. Every class here is a plain holder
 * with getters and setters and no logic.
 */
package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;
import com.valrenix.wanshanghui.ui.personal.beans.CommentBean;

import java.util.List;

/**
 * Reply to the cover detail: the cover and its comments.
 */
public class BrandDetailResp extends BaseResp {

    /**
     * The reply's payload; it may be null if the reply carries no data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The cover and its comments.
     */
    public static class DataBean {

        /**
         * The cover itself; read its fields through this object.
         */
        private CoverInfoBean coverInfo;
        /**
         * Comments on the cover; the list may be null or empty.
         */
        private List<CommentsListBean> commentsList;

        public CoverInfoBean getCoverInfo() {
            return coverInfo;
        }

        public void setCoverInfo(CoverInfoBean coverInfo) {
            this.coverInfo = coverInfo;
        }

        public List<CommentsListBean> getCommentsList() {
            return commentsList;
        }

        public void setCommentsList(List<CommentsListBean> commentsList) {
            this.commentsList = commentsList;
        }

        /**
         * The cover (brand, project or institution) itself.
         */
        public static class CoverInfoBean {

            /**
             * Every string field stays null when left unset.
             */
            private String coverFirstTitel;
            private String coverLogo;
            private String coverPicture;
            private String coverContent;
            private String coverSummary;
            private String volume;
            private String address;
            private String measure;
            private String contacts;
            private String region;
            private String property;
            private String company;
            private String duties;
            private String telephone;
            private String email;
            /**
             * Left unset, both counts stay at the int default 0, so a missing count shows as zero,
             * not as empty.
             */
            private int chatCount;
            private int readCount;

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

            public String getCoverPicture() {
                return coverPicture;
            }

            public void setCoverPicture(String coverPicture) {
                this.coverPicture = coverPicture;
            }

            public String getCoverContent() {
                return coverContent;
            }

            public void setCoverContent(String coverContent) {
                this.coverContent = coverContent;
            }

            public String getCoverSummary() {
                return coverSummary;
            }

            public void setCoverSummary(String coverSummary) {
                this.coverSummary = coverSummary;
            }

            public String getVolume() {
                return volume;
            }

            public void setVolume(String volume) {
                this.volume = volume;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getMeasure() {
                return measure;
            }

            public void setMeasure(String measure) {
                this.measure = measure;
            }

            public String getContacts() {
                return contacts;
            }

            public void setContacts(String contacts) {
                this.contacts = contacts;
            }

            public String getRegion() {
                return region;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public String getProperty() {
                return property;
            }

            public void setProperty(String property) {
                this.property = property;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getDuties() {
                return duties;
            }

            public void setDuties(String duties) {
                this.duties = duties;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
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

            /**
             * The setters let a screen store counts it loads later into this object.
             */
            public void setReadCount(int readCount) {
                this.readCount = readCount;
            }
        }

        /**
         * One comment with its replies. The callers copy it into a CommentBean through Gson, so its
         * keys are the keys of CommentBean.
         */
        public static class CommentsListBean extends CommentBean {
        }
    }
}
