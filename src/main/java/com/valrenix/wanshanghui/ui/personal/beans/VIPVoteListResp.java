/*
 * Gson fills this reply for the VIP vote list. data holds the total page count and one page of
 * candidates. Each candidate carries his vote count, the text count of votes he needs, the user's
 * own vote flag and the users who have voted. No type here has logic, and all numbers and flags
 * stay in the form the JSON sends them.
 */
package com.valrenix.wanshanghui.ui.personal.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

/**
 * Reply with one page of candidates for VIP, each with the votes he has.
 */
public class VIPVoteListResp extends BaseResp {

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
     * One page: the page count and that page's candidates.
     */
    public static class DataBean {

        /**
         * The number of pages; 0 when the key is absent.
         */
        private int totalPage;
        /**
         * Null, not empty, when the key is missing, since there is no initializer.
         */
        private List<MemberListBean> memberList;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<MemberListBean> getMemberList() {
            return memberList;
        }

        public void setMemberList(List<MemberListBean> memberList) {
            this.memberList = memberList;
        }

        /**
         * One candidate. isVote is "0" when the user has not voted for him yet;
         * needThumbsNumber (a decimal count as text) is the votes he needs; visitingCard is shown
         * as his picture.
         */
        public static class MemberListBean {

            private String id;
            private String nickname;
            private String company;
            private String duties;
            private String visitingCard;
            /**
             * An int, while needThumbsNumber is text, so comparing the two needs a parse first.
             * Integer.parseInt("12") gives 12, and it throws NumberFormatException on null or
             * non-numeric text.
             */
            private int alreadyVoteNumber;
            private String needThumbsNumber;
            /**
             * A text flag. "0".equals(isVote) is false for null as well as for any other value, so
             * a missing key lands on the non-"0" side of that test.
             */
            private String isVote;
            /**
             * Null when absent. Its element type has the same three fields as VoteToVIPResp's
             * UserListBean but is a separate class, so a list of one cannot be assigned to the
             * other without copying each entry.
             */
            private List<AlreadyVoteUserBean> alreadyVoteUser;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getDuties() {
                return duties;
            }

            public void setDuties(String duties) {
                this.duties = duties;
            }

            public String getVisitingCard() {
                return visitingCard;
            }

            public void setVisitingCard(String visitingCard) {
                this.visitingCard = visitingCard;
            }

            public int getAlreadyVoteNumber() {
                return alreadyVoteNumber;
            }

            public void setAlreadyVoteNumber(int alreadyVoteNumber) {
                this.alreadyVoteNumber = alreadyVoteNumber;
            }

            public String getNeedThumbsNumber() {
                return needThumbsNumber;
            }

            public void setNeedThumbsNumber(String needThumbsNumber) {
                this.needThumbsNumber = needThumbsNumber;
            }

            public String getIsVote() {
                return isVote;
            }

            public void setIsVote(String isVote) {
                this.isVote = isVote;
            }

            public List<AlreadyVoteUserBean> getAlreadyVoteUser() {
                return alreadyVoteUser;
            }

            public void setAlreadyVoteUser(List<AlreadyVoteUserBean> alreadyVoteUser) {
                this.alreadyVoteUser = alreadyVoteUser;
            }

            /**
             * One user who voted for the candidate.
             */
            public static class AlreadyVoteUserBean {

                private String id;
                private String head;
                private String nickname;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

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
            }
        }
    }
}
