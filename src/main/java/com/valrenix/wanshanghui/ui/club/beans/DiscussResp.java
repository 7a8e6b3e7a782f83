package com.valrenix.wanshanghui.ui.club.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

/**
 * Reply listing past discussion topics; data is the list itself.
 */
public class DiscussResp extends BaseResp {

    /**
     * Unlike the club reply, there is no wrapper here: the list sits directly in data. It is null
     * unless set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One topic: its name and its content (html). showAllList is the screen's own
     * expanded flag, false unless set.
     */
    public static class DataBean {

        private String topicName;
        private String content;
        /**
         * As a boolean it starts false, so every topic begins collapsed until the screen sets it.
         */
        private boolean showAllList;

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isShowAllList() {
            return showAllList;
        }

        public void setShowAllList(boolean showAllList) {
            this.showAllList = showAllList;
        }
    }
}
