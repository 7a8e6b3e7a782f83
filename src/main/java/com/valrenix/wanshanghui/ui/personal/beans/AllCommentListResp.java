package com.valrenix.wanshanghui.ui.personal.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

/**
 * Reply with one page of all comments on a course.
 */
public class AllCommentListResp extends BaseResp {

    /**
     * Gson leaves this null when the reply has no data key, so check it before reading the page.
     */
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
        /**
         * Null when the key is absent. Each element carries every CommentBean field, so it can be
         * used wherever a CommentBean is expected.
         */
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
        public static class CommentListBean extends CommentBean {
        }
    }
}
