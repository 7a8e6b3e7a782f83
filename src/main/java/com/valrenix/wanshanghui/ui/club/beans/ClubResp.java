package com.valrenix.wanshanghui.ui.club.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

/**
 * Reply listing the club pages (and the splash advert): each entry has a name, a logo and
 * its content.
 */
public class ClubResp extends BaseResp {

    /**
     * Null unless the reply sets it, so check it before calling getList.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The entries; an empty list means there is nothing to show.
     */
    public static class DataBean {

        /**
         * Null unless set. Callers must handle both null and an empty list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry: its name, its logo address and its content (text or html).
         */
        public static class ListBean {

            private String name;
            private String logo;
            /**
             * Text or html, so whoever shows it must accept both.
             */
            private String content;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
