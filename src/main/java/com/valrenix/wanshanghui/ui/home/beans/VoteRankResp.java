/*
 * Holds one page of vote entries as a plain bean tree: the response holds one DataBean with a page
 * count and a list of VoteListBean items, each a flat set of fields with getters and setters.
 * Nothing is validated or derived, and calls may come in any order. Reading an item walks getData,
 * getVoteList and then an element, and any step can give null when that value was never set.
 */
package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

public class VoteRankResp extends BaseResp {

    /**
     * Null until setData is called; callers must check it before reading the page count or list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A primitive int, so an unset count reads 0, the same as a real zero.
         */
        private int totalPage;
        /**
         * Stays null until setVoteList is called; the getter returns this same reference rather
         * than a copy.
         */
        private List<VoteListBean> voteList;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<VoteListBean> getVoteList() {
            return voteList;
        }

        public void setVoteList(List<VoteListBean> voteList) {
            this.voteList = voteList;
        }

        public static class VoteListBean {

            private String id;
            /**
             * A plain long with no unit fixed by this class; any value is stored, and it reads 0
             * if unset.
             */
            private long releaseDatetime;
            private String selectType;
            private String voteContent;
            private String voteFirstTitle;
            private String votePeriods;
            /**
             * Typed int while the other vote text fields are Strings, so it defaults to 0 and
             * cannot be null.
             */
            private int voteSecondTitle;
            private String voteStatus;
            private String voteType;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public long getReleaseDatetime() {
                return releaseDatetime;
            }

            public void setReleaseDatetime(long releaseDatetime) {
                this.releaseDatetime = releaseDatetime;
            }

            public String getSelectType() {
                return selectType;
            }

            public void setSelectType(String selectType) {
                this.selectType = selectType;
            }

            public String getVoteContent() {
                return voteContent;
            }

            public void setVoteContent(String voteContent) {
                this.voteContent = voteContent;
            }

            public String getVoteFirstTitle() {
                return voteFirstTitle;
            }

            public void setVoteFirstTitle(String voteFirstTitle) {
                this.voteFirstTitle = voteFirstTitle;
            }

            public String getVotePeriods() {
                return votePeriods;
            }

            public void setVotePeriods(String votePeriods) {
                this.votePeriods = votePeriods;
            }

            public int getVoteSecondTitle() {
                return voteSecondTitle;
            }

            public void setVoteSecondTitle(int voteSecondTitle) {
                this.voteSecondTitle = voteSecondTitle;
            }

            public String getVoteStatus() {
                return voteStatus;
            }

            public void setVoteStatus(String voteStatus) {
                this.voteStatus = voteStatus;
            }

            public String getVoteType() {
                return voteType;
            }

            public void setVoteType(String voteType) {
                this.voteType = voteType;
            }
        }
    }
}
