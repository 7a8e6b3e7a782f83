/*
 * Gson fills this reply with the logged-in user's profile, and the whole object is then kept and
 * written out by Java serialization. For that, both the reply and its DataBean implement
 * Serializable. A field object that is not Serializable would make writing the graph fail with
 * NotSerializableException.
 */
package com.valrenix.wanshanghui.ui.personal.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.io.Serializable;

/**
 * The logged-in user's info. Kept in UserCache and saved in the preferences ("user_info"),
 * so it is Serializable.
 */
public class UserInfoResp extends BaseResp implements Serializable {

    /**
     * A fixed id lets a copy saved by an earlier build still read back after compatible field
     * changes. An incompatible change, such as a new type for an existing field, makes the read
     * fail.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null when the reply carried no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The user. sex is 1 for male and 2 for female; levelCode is the member level code
     * ("00", "01" to "04", "90" to "92"); head, visitingCard and iconPath are image addresses.
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String id;
        private String tgc;
        private String nickname;
        /**
         * An int, so it is 0 when the key is absent, which is neither of the two known values.
         */
        private int sex;
        private String head;
        private String visitingCard;
        private String memCardMum;
        /**
         * Text, not a number, so the leading zero in codes like "01" survives; compare it with
         * equals.
         */
        private String levelCode;
        private String levelName;
        private String iconPath;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTgc() {
            return tgc;
        }

        public void setTgc(String tgc) {
            this.tgc = tgc;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getVisitingCard() {
            return visitingCard;
        }

        public void setVisitingCard(String visitingCard) {
            this.visitingCard = visitingCard;
        }

        public String getMemCardMum() {
            return memCardMum;
        }

        public void setMemCardMum(String memCardMum) {
            this.memCardMum = memCardMum;
        }

        public String getLevelCode() {
            return levelCode;
        }

        public void setLevelCode(String levelCode) {
            this.levelCode = levelCode;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getIconPath() {
            return iconPath;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }
    }
}
