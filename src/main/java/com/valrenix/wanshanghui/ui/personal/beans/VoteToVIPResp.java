/*
 * Gson fills this reply after a vote or its withdrawal. data gives the candidate's new vote count
 * and the users who have voted for him, and none of the types has logic.
 */
package com.valrenix.wanshanghui.ui.personal.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

/**
 * Reply to a vote (or its withdrawal) for a VIP candidate.
 */
public class VoteToVIPResp extends BaseResp {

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
     * The candidate's vote count after the vote, and who has voted for him.
     */
    public static class DataBean {

        /**
         * The count after the change, as an int; 0 when the key is absent.
         */
        private int alreadyVoteNumber;
        /**
         * Null, not empty, when the key is missing. The entries have the same fields as
         * VIPVoteListResp's AlreadyVoteUserBean but are a different class, so moving them into a
         * candidate needs one copy per entry.
         */
        private List<UserListBean> userList;

        public int getAlreadyVoteNumber() {
            return alreadyVoteNumber;
        }

        public void setAlreadyVoteNumber(int alreadyVoteNumber) {
            this.alreadyVoteNumber = alreadyVoteNumber;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }

        /**
         * One user who voted for the candidate.
         */
        public static class UserListBean {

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
