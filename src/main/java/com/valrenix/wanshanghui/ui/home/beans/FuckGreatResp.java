/*
 * Holds one page of records as a plain bean tree: the outer response holds one DataBean, which
 * pairs a page count with a list of ConclaveBean entries, and each entry is a flat set of fields
 * with matching getters and setters. No method computes anything. Every getter returns the stored
 * field as it is and every setter overwrites it, so there are no checks, no defaults beyond Java's
 * own and no required order of calls. Reading a record means walking getData, then getConclave,
 * then an element, and any step may yield null if that value was never set.
 */
package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

public class FuckGreatResp extends BaseResp {

    /**
     * Starts as null and nothing in this class fills it in, so callers must check it before
     * reaching the page count or the list.
     */
    private DataBean data;

    /**
     * Returns the same DataBean instance that was last stored, so changes made to it are seen by
     * every holder of this response.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A primitive int, so a DataBean whose count was never set reports 0, and that cannot be
         * told apart from a real count of zero.
         */
        private int totalPage;
        /**
         * Stays null until setConclave is called; an empty list and a missing list are therefore
         * different states that callers must both handle.
         */
        private List<ConclaveBean> conclave;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Hands back the stored list reference itself rather than a copy, so adding or removing
         * elements through it changes this bean.
         */
        public List<ConclaveBean> getConclave() {
            return conclave;
        }

        /**
         * Stores the caller's list as given, with no copy and no null check; later changes the
         * caller makes to that list show up here.
         */
        public void setConclave(List<ConclaveBean> conclave) {
            this.conclave = conclave;
        }

        /**
         * One record in the list. Its fields are independent, and no setter checks a value against
         * any other field.
         */
        public static class ConclaveBean {

            private String id;
            /**
             * createDate, updateDate and version are plain longs with no unit or range fixed by
             * this class; any long is stored, and unset ones read as 0.
             */
            private long createDate;
            /**
             * An int whose values are not interpreted anywhere in this class; if never set, it
             * reads 0.
             */
            private int isDrop;
            private long updateDate;
            private long version;
            private String activityAddress;
            /**
             * Fields typed Object accept any value, so code reading them must test the runtime
             * type before casting; a wrong cast throws ClassCastException.
             */
            private Object activityBeginDatetime;
            /**
             * Unlike the Object-typed begin and end fields beside it, this one is a primitive
             * long, so it can never be null and reads 0 when unset.
             */
            private long activityDatetime;
            private Object activityEndDatetime;
            /**
             * chatCount and readCount are ints with no bounds check, so any int, including a
             * negative one, is stored exactly as given.
             */
            private int chatCount;
            private String createUserId;
            private String createUserName;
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
            /**
             * A long like newsDatetime, so any code that copies it into a field typed Object
             * elsewhere gets a boxed Long rather than a primitive.
             */
            private long releaseDatetime;
            private Object tribeId;
            private Object updateUserId;
            private Object updateUserName;
            /**
             * The wildcard element type means elements can only be read as Object, and nothing but
             * null can be added through this reference.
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

            /**
             * Returns the stored list reference directly, which may be null if the setter was
             * never called.
             */
            public List<?> getActivityUserRelationList() {
                return activityUserRelationList;
            }

            public void setActivityUserRelationList(List<?> activityUserRelationList) {
                this.activityUserRelationList = activityUserRelationList;
            }
        }
    }
}
