package com.valrenix.wanshanghui.ui.personal.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply with one page of all comments on a course.
 */
public class AllCommentListResp extends BaseResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One page: the page count and that page's comments.
     */
    public static class DataBean {

        private int totalPage;
        private List<CommentListBean> commentList;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        /**
         * One comment, as CommentBean has it.
         */
        public static class CommentListBean {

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
            /**
             * Replies to this comment; empty, not null, when the key is absent.
             */
            private List<ChildCommentsBean> childComments = new ArrayList<>();
            /**
             * The list's own expanded flag, false unless set.
             */
            private boolean showAllChildComment;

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

            public boolean isShowAllChildComment() {
                return showAllChildComment;
            }

            public void setShowAllChildComment(boolean showAllChildComment) {
                this.showAllChildComment = showAllChildComment;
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
