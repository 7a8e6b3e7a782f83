package com.valrenix.wanshanghui.ui.personal.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

/**
 * Reply with a course's episodes and its comments.
 */
public class CourseDetailResp extends BaseResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The episodes in order and the comments.
     */
    public static class DataBean {

        private List<CourseListBean> courseList;
        private List<CommentsListBean> commentsList;

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        public List<CommentsListBean> getCommentsList() {
            return commentsList;
        }

        public void setCommentsList(List<CommentsListBean> commentsList) {
            this.commentsList = commentsList;
        }

        /**
         * One episode: coueseVideoId is the player's video id, coueseVideoLink its web
         * address (shared), courseDuration its length in seconds.
         */
        public static class CourseListBean {

            private String id;
            private String courseTitle;
            private String couesePreach;
            private String courseDescription;
            private String coueseVideoId;
            private String coueseVideoLink;
            private int courseDuration;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCourseTitle() {
                return courseTitle;
            }

            public void setCourseTitle(String courseTitle) {
                this.courseTitle = courseTitle;
            }

            public String getCouesePreach() {
                return couesePreach;
            }

            public void setCouesePreach(String couesePreach) {
                this.couesePreach = couesePreach;
            }

            public String getCourseDescription() {
                return courseDescription;
            }

            public void setCourseDescription(String courseDescription) {
                this.courseDescription = courseDescription;
            }

            public String getCoueseVideoId() {
                return coueseVideoId;
            }

            public void setCoueseVideoId(String coueseVideoId) {
                this.coueseVideoId = coueseVideoId;
            }

            public String getCoueseVideoLink() {
                return coueseVideoLink;
            }

            public void setCoueseVideoLink(String coueseVideoLink) {
                this.coueseVideoLink = coueseVideoLink;
            }

            public int getCourseDuration() {
                return courseDuration;
            }

            public void setCourseDuration(int courseDuration) {
                this.courseDuration = courseDuration;
            }
        }

        /**
         * One comment; the screen turns it into a CommentBean through Gson, so it carries
         * CommentBean's fields.
         */
        public static class CommentsListBean {

            private String id;
            private String createUserHead;
            private String createUserNickName;
            private String commentsContent;
            /**
             * Epoch milliseconds.
             */
            private long createDate;
            private String replyCount;
            /**
             * A decimal count as text; the screens add or take one on a like.
             */
            private String favourCount;
            /**
             * Whether the user has liked this comment.
             */
            private boolean isfavoured;
            private List<ChildCommentsBean> childComments;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCreateUserHead() {
                return createUserHead;
            }

            public void setCreateUserHead(String createUserHead) {
                this.createUserHead = createUserHead;
            }

            public String getCreateUserNickName() {
                return createUserNickName;
            }

            public void setCreateUserNickName(String createUserNickName) {
                this.createUserNickName = createUserNickName;
            }

            public String getCommentsContent() {
                return commentsContent;
            }

            public void setCommentsContent(String commentsContent) {
                this.commentsContent = commentsContent;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public String getReplyCount() {
                return replyCount;
            }

            public void setReplyCount(String replyCount) {
                this.replyCount = replyCount;
            }

            public String getFavourCount() {
                return favourCount;
            }

            public void setFavourCount(String favourCount) {
                this.favourCount = favourCount;
            }

            public boolean isIsfavoured() {
                return isfavoured;
            }

            public void setIsfavoured(boolean isfavoured) {
                this.isfavoured = isfavoured;
            }

            public List<ChildCommentsBean> getChildComments() {
                return childComments;
            }

            public void setChildComments(List<ChildCommentsBean> childComments) {
                this.childComments = childComments;
            }

            /**
             * One reply to a comment. commentType "1" means a reply to another reply, addressed to
             * toUserName; createDate is epoch milliseconds.
             */
            public static class ChildCommentsBean {

                private String createUserId;
                private String createUserHead;
                private String createUserNickName;
                private long createDate;
                private String commentType;
                private String toUserName;
                private String commentsContent;

                public String getCreateUserId() {
                    return createUserId;
                }

                public void setCreateUserId(String createUserId) {
                    this.createUserId = createUserId;
                }

                public String getCreateUserHead() {
                    return createUserHead;
                }

                public void setCreateUserHead(String createUserHead) {
                    this.createUserHead = createUserHead;
                }

                public String getCreateUserNickName() {
                    return createUserNickName;
                }

                public void setCreateUserNickName(String createUserNickName) {
                    this.createUserNickName = createUserNickName;
                }

                public long getCreateDate() {
                    return createDate;
                }

                public void setCreateDate(long createDate) {
                    this.createDate = createDate;
                }

                public String getCommentType() {
                    return commentType;
                }

                public void setCommentType(String commentType) {
                    this.commentType = commentType;
                }

                public String getToUserName() {
                    return toUserName;
                }

                public void setToUserName(String toUserName) {
                    this.toUserName = toUserName;
                }

                public String getCommentsContent() {
                    return commentsContent;
                }

                public void setCommentsContent(String commentsContent) {
                    this.commentsContent = commentsContent;
                }
            }
        }
    }
}
