/*
 * A plain data holder for a paged result: the outer object adds a data field to whatever BaseResp
 * carries, data pairs a totalPage count with a list of rows, and each row is a ListBean of scalar
 * fields. Nothing here computes or checks values, and every accessor reads or writes one field
 * directly. Any agreement between totalPage and the list size, or between the various date fields,
 * must come from whatever fills the object.
 */
package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

/**
 * Everything beyond the inherited BaseResp fields sits under data. A response with no data value
 * leaves getData returning null, so callers must check before reaching into it.
 */
public class WareResultResp  extends BaseResp{

    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Static nested, so it can be created without an outer WareResultResp instance; it holds one
     * page of rows plus the page count.
     */
    public static class DataBean {

        /**
         * Stays 0 until set, since int fields default to zero, so a missing count cannot be told
         * apart from a real zero.
         */
        private int totalPage;
        /**
         * The getter hands back this same list reference and the setter stores the caller's list
         * as given, so changes made through either side show up in the bean; it is null until set.
         */
        private List<ListBean> list;


        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }


        /**
         * One row with a plain getter and setter for each field and no conversion. The accessors
         * do not follow the declaration order, so look fields up by name.
         */
        public static class ListBean {

            private String activityAddress;
            /**
             * Declared as Object rather than a date or number type, so it keeps whatever value
             * object it is given. Callers must check its runtime type before casting, and a null
             * here stays null.
             */
            private Object activityBeginDatetime;
            /**
             * The date-like values stored as long (this one, createDate, newsDatetime,
             * releaseDatetime, updateDate, version) default to 0 when never set, unlike the
             * Object-typed date fields beside them, which default to null.
             */
            private long activityDatetime;
            private Object activityEndDatetime;
            /**
             * chatCount and readCount are plain ints with no bounds check, so nothing stops a
             * negative or overflowing value.
             */
            private int chatCount;
            private long createDate;
            private String createUserId;
            private String createUserName;
            private String id;
            /**
             * isDrop is an int while isTop below is an Object, so the two flags cannot be tested
             * the same way: one compares against a number, the other needs a type check first.
             */
            private int isDrop;
            /**
             * isTop, memo, newsAuthor, newsLink, newsSecondTitel, tribeId, updateUserId and
             * updateUserName are also Object-typed and follow the same rule as
             * activityBeginDatetime.
             */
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
            private String newsSummary;
            private String newsType;
            private int readCount;
            private long releaseDatetime;
            private Object tribeId;
            private long updateDate;
            private Object updateUserId;
            private Object updateUserName;
            private long version;
            /**
             * The wildcard type lets the setter accept a List of any element type, but elements
             * read back through the getter are only known as Object.
             */
            private List<?> activityUserRelationList;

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

            public long getVersion() {
                return version;
            }

            public void setVersion(long version) {
                this.version = version;
            }

            public String getActivityAddress() {
                return activityAddress;
            }

            public void setActivityAddress(String activityAddress) {
                this.activityAddress = activityAddress;
            }

            public Object getActivityBeginDatetime() {
                return activityBeginDatetime;
            }

            public void setActivityBeginDatetime(Object activityBeginDatetime) {
                this.activityBeginDatetime = activityBeginDatetime;
            }

            public long getActivityDatetime() {
                return activityDatetime;
            }

            public void setActivityDatetime(long activityDatetime) {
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

            public String getNewsSummary() {
                return newsSummary;
            }

            public void setNewsSummary(String newsSummary) {
                this.newsSummary = newsSummary;
            }

            public String getNewsType() {
                return newsType;
            }

            public void setNewsType(String newsType) {
                this.newsType = newsType;
            }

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

            public List<?> getActivityUserRelationList() {
                return activityUserRelationList;
            }

            public void setActivityUserRelationList(List<?> activityUserRelationList) {
                this.activityUserRelationList = activityUserRelationList;
            }
        }
    }
}
