package com.valrenix.wanshanghui.ui.personal.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment as the comment list shows it; the news, brand and course replies are converted to
 * it through Gson, so the field names are the JSON keys.
 */
public class CommentBean {

    private String id;
    private String createUserHead;
    private String createUserNickName;
    private String commentsContent;
    /**
     * Epoch milliseconds.
     */
    private long createDate;
    /**
     * Text like favourCount, so parse it before doing any arithmetic on it.
     */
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

    /**
     * Gson maps by field name, so the JSON key isfavoured binds to the field, not to this getter.
     * Renaming the field breaks the mapping even if the getter stays.
     */
    public boolean isIsfavoured() {
        return isfavoured;
    }

    public void setIsfavoured(boolean isfavoured) {
        this.isfavoured = isfavoured;
    }

    public List<ChildCommentsBean> getChildComments() {
        return childComments;
    }

    /**
     * Passing null here drops the empty-list default, and code that loops over getChildComments()
     * would then need a null check.
     */
    public void setChildComments(List<ChildCommentsBean> childComments) {
        this.childComments = childComments;
    }

    public boolean isShowAllChildComment() {
        return showAllChildComment;
    }

    /**
     * Gson sets this only if the JSON has a key of that name. A fresh parse of the same comment
     * therefore comes back false, so carry the flag over when replacing items after a reload.
     */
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
        /**
         * A long, because epoch milliseconds (about 1.7e12 today) are far past the int limit of
         * about 2.1e9.
         */
        private long createDate;
        /**
         * Text, not a number. Writing "1".equals(commentType) also copes with a null type.
         */
        private String commentType;
        /**
         * Null when the key is absent.
         */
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
