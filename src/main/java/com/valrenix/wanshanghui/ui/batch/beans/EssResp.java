/*
 * Models a paged reply whose payload nests two levels: the outer class adds a data field to what
 * BaseResp carries, DataBeanX pairs a totalPage count with one page of records, and DataBean holds
 * one record. Every member is a plain getter or setter with no checks and no copying.
 * EssenceFragment.doGetSuccess reads the rows through getData().getData() and the page count
 * through getData().getTotalPage().
 */
package com.valrenix.wanshanghui.ui.batch.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

/**
 * Adds only the nested data field, so a caller reading the rows must pass through getData() first.
 */
public class EssResp extends BaseResp {

    /**
     * Null until setData is called. getData hands it back as is, so chaining getData().getData()
     * on a reply that never had data set throws a NullPointerException.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer EssResp instance.
     */
    public static class DataBeanX {

        /**
         * A primitive int, so it reads 0 when never set. EssenceFragment compares its page counter
         * against this value, and with 0 even page 1 counts as the last page, since 1 >= 0.
         */
        private int totalPage;
        /**
         * Holds only the records of the page that was asked for, not all pages so far. The list
         * reference is stored and returned as given.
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
         * One record of the page. Fields typed Object accept any value and hand back Object, so a
         * caller must check and cast them before using them as text or numbers. Fields typed
         * String, long or int come back with that fixed type.
         */
        public static class DataBean {

            private String id;
            /**
             * createDate, updateDate, version, releaseDatetime and newsDatetime are primitive
             * long, so an unset value reads as 0 rather than null.
             */
            private long createDate;
            private String createUserId;
            private Object createUserName;
            private long updateDate;
            private Object updateUserId;
            private Object updateUserName;
            private long version;
            private String tribeId;
            private String newsType;
            /**
             * Spelled newsFirstTitel, and the getter and setter names follow the same spelling.
             */
            private String newsFirstTitel;
            private Object newsSecondTitel;
            private Object newsAuthor;
            private long releaseDatetime;
            private long newsDatetime;
            private String newsContent;
            private String newsLogo;
            /**
             * isTop is an Object, so it can be null; isDrop below is an int, so it cannot be null
             * and reads 0 when unset.
             */
            private Object isTop;
            private Object memo;
            private String newsStatus;
            private Object newsSummary;
            private int isDrop;
            /**
             * readCount and chatCount are int counters that read 0 when never set.
             */
            private int readCount;
            private int chatCount;
            private Object activityAddress;
            private Object activityDatetime;
            private Object activityBeginDatetime;
            private Object activityEndDatetime;
            private Object newsLink;
            /**
             * Wildcard element type: elements come out as Object, and nothing but null can be
             * added through this reference.
             */
            private List<?> activityUserRelationList;
            /**
             * getImgAll returns null when this was never set, so a caller must test it before
             * iterating.
             */
            private List<String> imgAll;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public String getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public Object getCreateUserName() {
                return createUserName;
            }

            public void setCreateUserName(Object createUserName) {
                this.createUserName = createUserName;
            }

            public long getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(long updateDate) {
                this.updateDate = updateDate;
            }

            public Object getUpdateUserId() {
                return updateUserId;
            }

            public void setUpdateUserId(Object updateUserId) {
                this.updateUserId = updateUserId;
            }

            public Object getUpdateUserName() {
                return updateUserName;
            }

            public void setUpdateUserName(Object updateUserName) {
                this.updateUserName = updateUserName;
            }

            public long getVersion() {
                return version;
            }

            public void setVersion(long version) {
                this.version = version;
            }

            public String getTribeId() {
                return tribeId;
            }

            public void setTribeId(String tribeId) {
                this.tribeId = tribeId;
            }

            public String getNewsType() {
                return newsType;
            }

            public void setNewsType(String newsType) {
                this.newsType = newsType;
            }

            public String getNewsFirstTitel() {
                return newsFirstTitel;
            }

            public void setNewsFirstTitel(String newsFirstTitel) {
                this.newsFirstTitel = newsFirstTitel;
            }

            public Object getNewsSecondTitel() {
                return newsSecondTitel;
            }

            public void setNewsSecondTitel(Object newsSecondTitel) {
                this.newsSecondTitel = newsSecondTitel;
            }

            public Object getNewsAuthor() {
                return newsAuthor;
            }

            public void setNewsAuthor(Object newsAuthor) {
                this.newsAuthor = newsAuthor;
            }

            public long getReleaseDatetime() {
                return releaseDatetime;
            }

            public void setReleaseDatetime(long releaseDatetime) {
                this.releaseDatetime = releaseDatetime;
            }

            public long getNewsDatetime() {
                return newsDatetime;
            }

            public void setNewsDatetime(long newsDatetime) {
                this.newsDatetime = newsDatetime;
            }

            public String getNewsContent() {
                return newsContent;
            }

            public void setNewsContent(String newsContent) {
                this.newsContent = newsContent;
            }

            public String getNewsLogo() {
                return newsLogo;
            }

            public void setNewsLogo(String newsLogo) {
                this.newsLogo = newsLogo;
            }

            public Object getIsTop() {
                return isTop;
            }

            public void setIsTop(Object isTop) {
                this.isTop = isTop;
            }

            public Object getMemo() {
                return memo;
            }

            public void setMemo(Object memo) {
                this.memo = memo;
            }

            public String getNewsStatus() {
                return newsStatus;
            }

            public void setNewsStatus(String newsStatus) {
                this.newsStatus = newsStatus;
            }

            public Object getNewsSummary() {
                return newsSummary;
            }

            public void setNewsSummary(Object newsSummary) {
                this.newsSummary = newsSummary;
            }

            public int getIsDrop() {
                return isDrop;
            }

            public void setIsDrop(int isDrop) {
                this.isDrop = isDrop;
            }

            public int getReadCount() {
                return readCount;
            }

            public void setReadCount(int readCount) {
                this.readCount = readCount;
            }

            public int getChatCount() {
                return chatCount;
            }

            public void setChatCount(int chatCount) {
                this.chatCount = chatCount;
            }

            public Object getActivityAddress() {
                return activityAddress;
            }

            public void setActivityAddress(Object activityAddress) {
                this.activityAddress = activityAddress;
            }

            public Object getActivityDatetime() {
                return activityDatetime;
            }

            public void setActivityDatetime(Object activityDatetime) {
                this.activityDatetime = activityDatetime;
            }

            public Object getActivityBeginDatetime() {
                return activityBeginDatetime;
            }

            public void setActivityBeginDatetime(Object activityBeginDatetime) {
                this.activityBeginDatetime = activityBeginDatetime;
            }

            public Object getActivityEndDatetime() {
                return activityEndDatetime;
            }

            public void setActivityEndDatetime(Object activityEndDatetime) {
                this.activityEndDatetime = activityEndDatetime;
            }

            public Object getNewsLink() {
                return newsLink;
            }

            public void setNewsLink(Object newsLink) {
                this.newsLink = newsLink;
            }

            public List<?> getActivityUserRelationList() {
                return activityUserRelationList;
            }

            public void setActivityUserRelationList(List<?> activityUserRelationList) {
                this.activityUserRelationList = activityUserRelationList;
            }

            public List<String> getImgAll() {
                return imgAll;
            }

            /**
             * Stores the caller's own list object, so later changes to that list show through
             * getImgAll.
             */
            public void setImgAll(List<String> imgAll) {
                this.imgAll = imgAll;
            }
        }
    }
}
