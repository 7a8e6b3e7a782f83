/*
 * Holds one page of item records in three nested levels: DynamicResp keeps a DataBean, which keeps
 * an int page count and a list of DynamicBusinessBean items. Each item is a flat set of private
 * fields with getter and setter pairs that store and return values without any checks or
 * conversion. A reader walks getData, then getDynamicBusiness, then the per-item getters. Since no
 * field is initialized, each reference along that path can be null and each number starts at 0.
 */
package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

/**
 * Contributes only the data field beyond what BaseResp provides; the structure below it lives in
 * nested static classes.
 */
public class DynamicResp extends BaseResp {

    /**
     * Remains null until setData assigns it, as nothing initializes it.
     */
    private DataBean data;

    /**
     * Returns the stored DataBean itself, so the caller and this object share one instance.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference without checking it, so null is accepted and clears the page.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so instances exist without any enclosing DynamicResp object.
     */
    public static class DataBean {

        /**
         * Reads 0 when never set; no code ties it to the size of the item list or keeps it
         * non-negative.
         */
        private int totalPage;
        /**
         * Can be null, empty or filled regardless of totalPage, since the two fields are set
         * separately.
         */
        private List<DynamicBusinessBean> dynamicBusiness;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Returns the live list, not a copy, so changes made through it alter this bean.
         */
        public List<DynamicBusinessBean> getDynamicBusiness() {
            return dynamicBusiness;
        }

        /**
         * Keeps the caller's own list, so edits the caller makes afterwards are visible here too.
         */
        public void setDynamicBusiness(List<DynamicBusinessBean> dynamicBusiness) {
            this.dynamicBusiness = dynamicBusiness;
        }

        /**
         * Item class with the same field set as CharacterDetailResp's NewsListBean, including
         * tribeId typed Object; DetailResp's item differs in typing tribeId as String and adding
         * imgAll.
         */
        public static class DynamicBusinessBean {

            /**
             * Object-typed fields hold any value type, so callers must check with instanceof and
             * cast before use.
             */
            private Object activityAddress;
            private Object activityBeginDatetime;
            private Object activityDatetime;
            private Object activityEndDatetime;
            /**
             * Primitive fields default to 0, so an unset count cannot be told from a real zero.
             */
            private int chatCount;
            /**
             * Stored as a long, so values past the int maximum of 2147483647 fit without wrapping.
             */
            private long createDate;
            private String createUserId;
            private String createUserName;
            /**
             * Reference fields like this String stay null until their setter is called.
             */
            private String id;
            /**
             * isDrop is an int and isTop below is an Object, so only the first can be read as a
             * number without a type check.
             */
            private int isDrop;
            private Object isTop;
            private Object memo;
            private Object newsAuthor;
            private String newsContent;
            private long newsDatetime;
            private String newsFirstTitel;
            private Object newsLink;
            private String newsLogo;
            private Object newsSecondTitel;
            private String newsStatus;
            private Object newsSummary;
            private String newsType;
            private int readCount;
            private long releaseDatetime;
            /**
             * Typed Object, so a caller needing text must check and cast it, unlike the
             * String-typed tribeId in DetailResp.
             */
            private Object tribeId;
            private long updateDate;
            private Object updateUserId;
            private Object updateUserName;
            private long version;
            /**
             * A wildcard list is readable only as Object elements, and code holding it can add
             * nothing except null.
             */
            private List<?> activityUserRelationList;

            /**
             * Returns null if setId was never called.
             */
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

            public int getIsDrop() {
                return isDrop;
            }

            public void setIsDrop(int isDrop) {
                this.isDrop = isDrop;
            }

            public long getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(long updateDate) {
                this.updateDate = updateDate;
            }

            /**
             * Returns the stored long as is, or 0 if the setter was never called.
             */
            public long getVersion() {
                return version;
            }

            public void setVersion(long version) {
                this.version = version;
            }

            public Object getActivityAddress() {
                return activityAddress;
            }

            public void setActivityAddress(Object activityAddress) {
                this.activityAddress = activityAddress;
            }

            public Object getActivityBeginDatetime() {
                return activityBeginDatetime;
            }

            public void setActivityBeginDatetime(Object activityBeginDatetime) {
                this.activityBeginDatetime = activityBeginDatetime;
            }

            public Object getActivityDatetime() {
                return activityDatetime;
            }

            public void setActivityDatetime(Object activityDatetime) {
                this.activityDatetime = activityDatetime;
            }

            public Object getActivityEndDatetime() {
                return activityEndDatetime;
            }

            public void setActivityEndDatetime(Object activityEndDatetime) {
                this.activityEndDatetime = activityEndDatetime;
            }

            public int getChatCount() {
                return chatCount;
            }

            public void setChatCount(int chatCount) {
                this.chatCount = chatCount;
            }

            public String getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public void setCreateUserName(String createUserName) {
                this.createUserName = createUserName;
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

            public Object getNewsAuthor() {
                return newsAuthor;
            }

            public void setNewsAuthor(Object newsAuthor) {
                this.newsAuthor = newsAuthor;
            }

            public String getNewsContent() {
                return newsContent;
            }

            public void setNewsContent(String newsContent) {
                this.newsContent = newsContent;
            }

            /**
             * Returns the raw long with no conversion or formatting applied.
             */
            public long getNewsDatetime() {
                return newsDatetime;
            }

            public void setNewsDatetime(long newsDatetime) {
                this.newsDatetime = newsDatetime;
            }

            public String getNewsFirstTitel() {
                return newsFirstTitel;
            }

            public void setNewsFirstTitel(String newsFirstTitel) {
                this.newsFirstTitel = newsFirstTitel;
            }

            public Object getNewsLink() {
                return newsLink;
            }

            public void setNewsLink(Object newsLink) {
                this.newsLink = newsLink;
            }

            public String getNewsLogo() {
                return newsLogo;
            }

            public void setNewsLogo(String newsLogo) {
                this.newsLogo = newsLogo;
            }

            public Object getNewsSecondTitel() {
                return newsSecondTitel;
            }

            public void setNewsSecondTitel(Object newsSecondTitel) {
                this.newsSecondTitel = newsSecondTitel;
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

            public String getNewsType() {
                return newsType;
            }

            public void setNewsType(String newsType) {
                this.newsType = newsType;
            }

            /**
             * Returns the stored count; negatives are possible since the setter checks nothing.
             */
            public int getReadCount() {
                return readCount;
            }

            public void setReadCount(int readCount) {
                this.readCount = readCount;
            }

            public long getReleaseDatetime() {
                return releaseDatetime;
            }

            public void setReleaseDatetime(long releaseDatetime) {
                this.releaseDatetime = releaseDatetime;
            }

            /**
             * Returns an Object of any runtime type, or null.
             */
            public Object getTribeId() {
                return tribeId;
            }

            /**
             * Accepts any object, for example a String or an Integer, and stores it unchanged.
             */
            public void setTribeId(Object tribeId) {
                this.tribeId = tribeId;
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

            /**
             * Returns the stored list reference directly, not a copy.
             */
            public List<?> getActivityUserRelationList() {
                return activityUserRelationList;
            }

            /**
             * Accepts a list of any element type because of the wildcard parameter, and keeps the
             * caller's reference.
             */
            public void setActivityUserRelationList(List<?> activityUserRelationList) {
                this.activityUserRelationList = activityUserRelationList;
            }
        }
    }
}
