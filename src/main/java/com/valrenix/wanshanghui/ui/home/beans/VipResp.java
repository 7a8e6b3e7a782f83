/*
 * Carries one content page parsed from a reply: an id, a title and the page body.
 */
package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

/**
 * Reply to a member content page (member rules, VIP rights, commitment).
 */
public class VipResp extends BaseResp {

    /**
     * Null when the reply has no page; read the bean only after checking it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The page: its title and its HTML content.
     */
    public static class DataBean {

        private String id;
        private String topicName;
        /**
         * Held as the raw HTML string; nothing here parses or alters it.
         */
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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
    }
}
