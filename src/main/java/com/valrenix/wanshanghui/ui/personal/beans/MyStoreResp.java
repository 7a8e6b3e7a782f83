/*
 * Gson fills this reply for any of three course lists, which share one shape: data carries the
 * total page count and one page of course entries. Each entry is Serializable so a screen can pass
 * it whole as an Intent extra. The wrapping DataBean and the reply itself are not Serializable, so
 * only the entries travel that way. Times come in two forms, a numeric createDate and a textual
 * viewDate.
 */
package com.valrenix.wanshanghui.ui.personal.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.io.Serializable;
import java.util.List;

/**
 * Reply with one page of courses: the course list, the user's favourites or his watch history.
 */
public class MyStoreResp extends BaseResp {

    /**
     * Null when the reply has no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One page: the page count and that page's courses.
     */
    public static class DataBean {

        /**
         * A count of pages, not of entries; 0 when the key is absent.
         */
        private int totalPage;
        /**
         * No initializer, so this is null rather than empty when the key is missing.
         */
        private List<CourseListBean> courseList;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        /**
         * One course (or, in the history, one episode, with parentId its course). It goes to
         * the video screen as a Serializable extra. courseDuration is in seconds, createDate
         * (when it was saved) in epoch milliseconds, viewDate (when it was watched) is text.
         */
        public static class CourseListBean implements Serializable {

            /**
             * A fixed id lets an entry written by one build be read by another as long as the
             * fields change only compatibly; changing a field's type makes deserialization fail.
             */
            private static final long serialVersionUID = 1L;

            private String id;
            /**
             * Per the class note it is filled only in history entries, so code that reads it for
             * the other lists should handle null.
             */
            private String parentId;
            private String courseTitle;
            private String couesePreach;
            private String courseDescription;
            private String courseCoverImgUrl;
            private String coueseVideoId;
            /**
             * Seconds; for example 3600 is one hour. Int fields such as this and viewCount read 0
             * when their keys are absent.
             */
            private int courseDuration;
            private int viewCount;
            /**
             * Epoch milliseconds, so new Date(createDate) or a formatter turns it into a date; 0
             * means the key was absent.
             */
            private long createDate;
            /**
             * Already text, so it is shown or compared as sent and is not in the same form as
             * createDate.
             */
            private String viewDate;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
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

            public String getCourseCoverImgUrl() {
                return courseCoverImgUrl;
            }

            public void setCourseCoverImgUrl(String courseCoverImgUrl) {
                this.courseCoverImgUrl = courseCoverImgUrl;
            }

            public String getCoueseVideoId() {
                return coueseVideoId;
            }

            public void setCoueseVideoId(String coueseVideoId) {
                this.coueseVideoId = coueseVideoId;
            }

            public int getCourseDuration() {
                return courseDuration;
            }

            public void setCourseDuration(int courseDuration) {
                this.courseDuration = courseDuration;
            }

            public int getViewCount() {
                return viewCount;
            }

            public void setViewCount(int viewCount) {
                this.viewCount = viewCount;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public String getViewDate() {
                return viewDate;
            }

            public void setViewDate(String viewDate) {
                this.viewDate = viewDate;
            }
        }
    }
}
