/*
 * Holds one page of item records in three nested levels: DetailResp keeps a DataBeanX, which keeps
 * an int page count and a List of DataBean items. Each item is a flat set of private fields with
 * getter and setter pairs that only store and return values. The name getData appears at two
 * levels with different results. On the outer object it yields the DataBeanX; on DataBeanX it
 * yields the item list, so reaching an item takes getData().getData(). No field is initialized, so
 * references read as null and numbers as 0 until set.
 */
package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

/**
 * Adds the single field data to whatever BaseResp supplies; everything else sits in the nested
 * classes.
 */
public class DetailResp extends BaseResp {

    /**
     * Typed DataBeanX, not a list; the list sits one level further down.
     */
    private DataBeanX data;

    /**
     * Returns the stored DataBeanX reference itself, so edits through it are shared with this
     * object.
     */
    public DataBeanX getData() {
        return data;
    }

    /**
     * Replaces the nested page wholesale; null is accepted and simply stored.
     */
    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Static nested holder for the page count and the item list; it needs no enclosing DetailResp
     * instance to be created.
     */
    public static class DataBeanX {

        /**
         * Defaults to 0 when never set, and nothing checks that it is non-negative or matches the
         * list length.
         */
        private int totalPage;
        /**
         * Named data like the outer field but typed List<DataBean>; null, empty and non-empty are
         * all possible and independent of totalPage.
         */
        private List<DataBean> data;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Hands out the live list, not a copy, so callers that modify it change this bean.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * Stores the caller's list reference, so later edits the caller makes to that list appear
         * here as well.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Item class whose accessors do no validation, so any value, including null for
         * references, can be set and read back unchanged.
         */
        public static class DataBean {

            /**
             * Object-typed fields take any value type; a caller must check the runtime type and
             * cast before use.
             */
            private Object activityAddress;
            private Object activityBeginDatetime;
            private Object activityDatetime;
            private Object activityEndDatetime;
            /**
             * Primitive counters default to 0, so a count never set reads the same as a real zero.
             */
            private int chatCount;
            /**
             * A long, so it can hold values beyond 2147483647 that an int would overflow on.
             */
            private long createDate;
            private String createUserId;
            private String createUserName;
            private String id;
            /**
             * isDrop is an int while isTop on the next line is an Object, so the two are read
             * differently: one directly as a number, the other only after a type check.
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
             * Typed String here, whereas the matching item fields in CharacterDetailResp and
             * DynamicResp are typed Object, so code moving values between them needs a cast or
             * conversion.
             */
            private String tribeId;
            private long updateDate;
            private Object updateUserId;
            private Object updateUserName;
            private long version;
            /**
             * Wildcard lists can be read only as Object elements, and nothing but null can be
             * added through such a reference.
             */
            private List<?> activityUserRelationList;
            /**
             * Present only on this item class among the three shown; its element type is likewise
             * left open by the wildcard.
             */
            private List<?> imgAll;

            /**
             * Returns null when setId was never called, since the field has no initial value.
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

            /**
             * Returns the raw int; giving meaning to particular numbers is left to callers.
             */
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

            /**
             * Returns an Object that may be null or of any type.
             */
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

            /**
             * Returns the string exactly as stored, with no processing.
             */
            public String getNewsContent() {
                return newsContent;
            }

            public void setNewsContent(String newsContent) {
                this.newsContent = newsContent;
            }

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
             * Returns the stored int; negative values are possible because the setter does no
             * range check.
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
             * Returns a String, unlike the Object-typed getTribeId of the other two item classes,
             * so no cast is needed here.
             */
            public String getTribeId() {
                return tribeId;
            }

            /**
             * Accepts any String, null included, and stores it unchanged.
             */
            public void setTribeId(String tribeId) {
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

            public List<?> getActivityUserRelationList() {
                return activityUserRelationList;
            }

            public void setActivityUserRelationList(List<?> activityUserRelationList) {
                this.activityUserRelationList = activityUserRelationList;
            }

            /**
             * Returns the stored list reference itself, so changes made through it affect this
             * item.
             */
            public List<?> getImgAll() {
                return imgAll;
            }

            /**
             * Accepts a list of any element type, for example List<String>, because the parameter
             * uses a wildcard.
             */
            public void setImgAll(List<?> imgAll) {
                this.imgAll = imgAll;
            }
        }
    }
}
