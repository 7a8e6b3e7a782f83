/*
 * Holds a news detail reply: NewsDetailResp adds a DataBean to the BaseResp status, and DataBean
 * joins two String flags, a NewsInfoBean with the news itself and a list of CommentsListBean
 * comments. No method computes or validates anything; each getter returns the object last given to
 * its setter. CommentsListBean adds no members to CommentBean, so each comment carries exactly the
 * fields CommentBean has. Unset flags, news and list are null, and unset numbers are 0.
 */
package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;
import com.valrenix.wanshanghui.ui.personal.beans.CommentBean;

import java.util.List;

/**
 * Reply to the news detail: the news, whether it is an activity the user can join, and its
 * comments.
 */
public class NewsDetailResp extends BaseResp {

    /**
     * Null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The news and its comments. isActivity "0" marks an activity, isNewsYet "0" one the user
     * can still join.
     */
    public static class DataBean {

        /**
         * Held as a String, so it is null when absent; test it with "0".equals(isActivity) to
         * avoid a NullPointerException.
         */
        private String isActivity;
        /**
         * Also a String flag; compare it with equals, since == compares references.
         */
        private String isNewsYet;
        /**
         * Null when never set, even if the flags are present.
         */
        private NewsInfoBean newsInfo;
        /**
         * Elements are CommentsListBean, which inherits every field from CommentBean; the list is
         * stored by reference.
         */
        private List<CommentsListBean> commentsList;

        public String getIsActivity() {
            return isActivity;
        }

        public void setIsActivity(String isActivity) {
            this.isActivity = isActivity;
        }

        public String getIsNewsYet() {
            return isNewsYet;
        }

        public void setIsNewsYet(String isNewsYet) {
            this.isNewsYet = isNewsYet;
        }

        public NewsInfoBean getNewsInfo() {
            return newsInfo;
        }

        public void setNewsInfo(NewsInfoBean newsInfo) {
            this.newsInfo = newsInfo;
        }

        public List<CommentsListBean> getCommentsList() {
            return commentsList;
        }

        public void setCommentsList(List<CommentsListBean> commentsList) {
            this.commentsList = commentsList;
        }

        /**
         * The news item itself.
         */
        public static class NewsInfoBean {

            private String newsFirstTitel;
            private String newsLogo;
            private String newsContent;
            /**
             * A long passed through unchanged; no unit is applied here.
             */
            private long newsDatetime;
            /**
             * Both counts default to 0 when never set.
             */
            private int chatCount;
            private int readCount;

            public String getNewsFirstTitel() {
                return newsFirstTitel;
            }

            public void setNewsFirstTitel(String newsFirstTitel) {
                this.newsFirstTitel = newsFirstTitel;
            }

            public String getNewsLogo() {
                return newsLogo;
            }

            public void setNewsLogo(String newsLogo) {
                this.newsLogo = newsLogo;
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

            public int getChatCount() {
                return chatCount;
            }

            public void setChatCount(int chatCount) {
                this.chatCount = chatCount;
            }

            public int getReadCount() {
                return readCount;
            }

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
