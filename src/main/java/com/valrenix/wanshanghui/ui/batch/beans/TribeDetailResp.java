/*
 * Holds a tribe-detail reply as two nested data levels on top of BaseResp. The outer data is a
 * DataBeanX, and its own data is the DataBean with the tribe's name, introduction, follow flag and
 * counts. Readers reach the tribe through getData().getData(), and either level stays null when
 * the reply leaves it out.
 */
package com.valrenix.wanshanghui.ui.batch.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

/**
 * Reply with one tribe's header: data.data is a single tribe, not a list.
 */
public class TribeDetailResp extends BaseResp {

    /**
     * Null until set, so a caller must check it, and then its inner data, before reading any tribe
     * field.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Holder of the tribe.
     */
    public static class DataBeanX {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * The tribe. isFlag is 1 when the user follows it, 0 when not (-1 unknown);
         * tribeDateSize is the number of topics today.
         */
        public static class DataBean {

            private String tribeName;
            private String tribeIntroduce;
            /**
             * An int, so when the reply omits it the field keeps Java's default 0, which reads as
             * not followed rather than unknown.
             */
            private int isFlag;
            private int topicCount;
            /**
             * Like the other counts, it stays 0 when absent, so a missing value and a real zero
             * look the same.
             */
            private int tribeDateSize;
            private int readCount;

            public String getTribeName() {
                return tribeName;
            }

            public void setTribeName(String tribeName) {
                this.tribeName = tribeName;
            }

            public String getTribeIntroduce() {
                return tribeIntroduce;
            }

            public void setTribeIntroduce(String tribeIntroduce) {
                this.tribeIntroduce = tribeIntroduce;
            }

            public int getIsFlag() {
                return isFlag;
            }

            public void setIsFlag(int isFlag) {
                this.isFlag = isFlag;
            }

            public int getTopicCount() {
                return topicCount;
            }

            public void setTopicCount(int topicCount) {
                this.topicCount = topicCount;
            }

            public int getTribeDateSize() {
                return tribeDateSize;
            }

            public void setTribeDateSize(int tribeDateSize) {
                this.tribeDateSize = tribeDateSize;
            }

            public int getReadCount() {
                return readCount;
            }

            public void setReadCount(int readCount) {
                this.readCount = readCount;
            }
        }
    }
}
