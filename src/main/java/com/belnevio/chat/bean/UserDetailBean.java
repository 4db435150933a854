/*
 * Wraps one user's full profile under a user key, as ApiClient parses it for getUserDetail and
 * receiveFreeCoin. The profile has the fields that updateUserInfo sends, plus id, nickname,
 * picture, a VIP flag and a coin count.
 */
package com.belnevio.chat.bean;

import java.io.Serializable;

public class UserDetailBean implements Serializable {
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean implements Serializable {
        private int id;
        private String nickName;
        private String headShow;
        private String sex;
        private int age;
        private String sexOrientation;
        private String constellation;
        private String hobby;
        private String stateMassage;
        /**
         * Defaults to "0", so a reply without the flag reads as unset rather than null.
         */
        private String isVip = "0";
        /**
         * Also filled by receiveFreeCoin, since that reply is parsed into this same type.
         */
        private int goldQty;

        public int getId() {
            return id;
        }

        public String getHeadShow() {
            return headShow;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getSexOrientation() {
            return sexOrientation;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getHobby() {
            return hobby;
        }

        public String getStateMassage() {
            return stateMassage;
        }

        public String getIsVip() {
            return isVip;
        }

        public int getGoldQty() {
            return goldQty;
        }
    }
}
