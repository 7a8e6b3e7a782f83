/*
 * Gson fills this reply for the member list on the vote screen. data holds the page count and one
 * page of members, each a plain holder of five text fields with no logic.
 */
package com.valrenix.wanshanghui.ui.personal.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

/**
 * Reply with one page of members introduced (the member list of the vote screen).
 */
public class VipIntroduceResp extends BaseResp {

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
     * One page: the page count and that page's members.
     */
    public static class DataBean {

        /**
         * The number of pages; 0 when the key is absent.
         */
        private int totalPage;
        /**
         * No initializer, so this is null rather than empty when the key is missing.
         */
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One member: head is an image address, localTribeName his branch.
         */
        public static class ListBean {

            /**
             * The entries carry no id field, so nothing here tells members apart beyond the shown
             * text; head is the only image.
             */
            private String head;
            private String nickname;
            private String duties;
            private String company;
            /**
             * Plain text shown as sent, and null when absent, like every field in this holder.
             */
            private String localTribeName;

            public String getHead() {
                return head;
            }

            public void setHead(String head) {
                this.head = head;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getDuties() {
                return duties;
            }

            public void setDuties(String duties) {
                this.duties = duties;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getLocalTribeName() {
                return localTribeName;
            }

            public void setLocalTribeName(String localTribeName) {
                this.localTribeName = localTribeName;
            }
        }
    }
}
