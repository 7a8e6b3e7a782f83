/*
 * Gson fills this reply from JSON. The inherited BaseResp fields carry the status, and data holds
 * one course's episode list, its comment list and the isStore text. Each comment entry is a
 * CommentBean subclass, so it brings CommentBean's defaults, such as an empty childComments list.
 * The episode entries are plain holders with no logic.
 */
package com.valrenix.wanshanghui.ui.personal.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

/**
 * Reply with a course's episodes and its comments.
 */
public class CourseDetailResp extends BaseResp {

    /**
     * Stays null when the reply has no data key, so check it before reading the lists.
     */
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

        /**
         * Unlike CommentBean.childComments, these two lists have no initializer, so each is null,
         * not empty, when its key is missing from the reply.
         */
        private List<CourseListBean> courseList;
        private List<CommentsListBean> commentsList;
        /**
         * Kept as text exactly as sent, so compare it with equals rather than reading it as a
         * number or boolean.
         */
        private String isStore;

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

        public String getIsStore() {
            return isStore;
        }

        public void setIsStore(String isStore) {
            this.isStore = isStore;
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
            /**
             * Whole seconds as an int, and 0 when the key is absent; for example 754 is 12 minutes
             * 34 seconds (754 / 60 = 12, 754 % 60 = 34).
             */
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
        public static class CommentsListBean extends CommentBean {
        }
    }
}
