/*
 * Holds one page of item records in three nested levels: the outer object keeps a single DataBean,
 * which keeps an int page count and a list of NewsListBean items. Each item is a flat set of
 * private fields reached only through getter and setter pairs. Nothing is computed anywhere: each
 * setter stores what it is given, and each getter returns the stored value or reference. A reader
 * goes from getData through getNewsList to each item. Because no constructor fills anything in,
 * each reference step may yield null.
 */
package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

/**
 * Adds one field, data, on top of whatever BaseResp carries; the rest of the structure lives in
 * the nested static classes.
 */
public class CharacterDetailResp extends BaseResp {

    /**
     * Stays null until setData is called with a value, since no constructor or initializer assigns
     * it.
     */
    private DataBean data;

    /**
     * Returns the very DataBean instance that was stored, so changes made through the returned
     * object show up in this one too.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference as given, with no check, so passing null clears the whole nested page.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created on its own without an enclosing CharacterDetailResp
     * instance.
     */
    public static class DataBean {

        /**
         * Primitive int, so an unset page count reads as 0 rather than null. No range check keeps
         * it non-negative or ties it to the list size.
         */
        private int totalPage;
        /**
         * May be null or empty regardless of totalPage; this class never keeps the two fields in
         * step.
         */
        private List<NewsListBean> newsList;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Returns the live list reference, not a copy, so adding or removing through it changes
         * this bean's contents.
         */
        public List<NewsListBean> getNewsList() {
            return newsList;
        }

        /**
         * Keeps the caller's list itself, so later changes the caller makes to that list are seen
         * here as well.
         */
        public void setNewsList(List<NewsListBean> newsList) {
            this.newsList = newsList;
        }

        /**
         * Item class whose fields are all private and touched only through accessors that do no
         * conversion, formatting or validation.
         */
        public static class NewsListBean {

            /**
             * Fields typed Object accept a value of any type, so a caller has to test and cast
             * before using one, for example with instanceof String.
             */
            private Object activityAddress;
            private Object activityBeginDatetime;
            private Object activityDatetime;
            private Object activityEndDatetime;
            /**
             * int and long fields default to 0 when never set, so a 0 read back cannot be told
             * apart from a value that was never supplied.
             */
            private int chatCount;
            /**
             * Held as a long, so values above the int limit of 2147483647 fit without overflow.
             */
            private long createDate;
            private String createUserId;
            private String createUserName;
            /**
             * Reference fields such as these Strings default to null when never set.
             */
            private String id;
            /**
             * isDrop is an int while isTop below is an Object, so one is read as a number and the
             * other needs a type check first.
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
            private Object tribeId;
            private long updateDate;
            private Object updateUserId;
            private Object updateUserName;
            private long version;
            /**
             * The wildcard type lets a list of any element type be stored, but code holding this
             * reference can read elements only as Object and can add nothing except null.
             */
            private List<?> activityUserRelationList;

            /**
             * Plain accessor; returns null if setId was never called.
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
             * Returns the raw int with no mapping to a boolean; callers decide what each number
             * means.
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

            /**
             * Returns whatever object was set, possibly null, with no type guaranteed.
             */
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

            /**
             * Returns the stored string untouched, with no trimming or other processing.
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
             * Returns the stored count as is; the setter also accepts negative values, since
             * nothing checks the range.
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

            public Object getTribeId() {
                return tribeId;
            }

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
             * Returns the stored list reference directly; its element type is not known at compile
             * time.
             */
            public List<?> getActivityUserRelationList() {
                return activityUserRelationList;
            }

            /**
             * Accepts a list of any element type, for example a List<String> or a List<Integer>,
             * because of the wildcard parameter.
             */
            public void setActivityUserRelationList(List<?> activityUserRelationList) {
                this.activityUserRelationList = activityUserRelationList;
            }
        }
    }
}
