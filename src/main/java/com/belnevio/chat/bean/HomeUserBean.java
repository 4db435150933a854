/*
 * Holds one page of the user list returned by ApiClient.getUsers and getUserList and parsed with
 * Gson: the users, this page's number and the total page count. It and its entries implement
 * Serializable, so they can be written with Java serialization.
 */
package com.belnevio.chat.bean;

import java.io.Serializable;
import java.util.List;

public class HomeUserBean implements Serializable {
    private List<DataBean> data;
    private int page;
    private int pagetotal;

    public List<DataBean> getData() {
        return data;
    }

    public int getPage() {
        return page;
    }

    public int getPagetotal() {
        return pagetotal;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String headShow;
        private String nickName;
        /**
         * Named after the key in the reply, so renaming it would stop Gson from filling it.
         */
        private String stateMassage;
        private int vipLevel;
        private String sex;
        private int age;
        /**
         * The four badge flags are strings that default to "0". A user whose reply omits one reads
         * as "0" rather than null, because Gson keeps field initialisers when a key is absent.
         */
        private String isCrown = "0";
        private String isLv = "0";
        private String isDiamond = "0";
        private String isVip = "0";
        /**
         * Besides id, this is the only field with a setter, so the client can fill it in or change
         * it after parsing.
         */
        private String distance;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHeadShow() {
            return headShow;
        }

        public String getNickName() {
            return nickName;
        }

        public String getStateMassage() {
            return stateMassage;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public String getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getIsCrown() {
            return isCrown;
        }

        public String getIsLv() {
            return isLv;
        }

        public String getIsDiamond() {
            return isDiamond;
        }

        public String getIsVip() {
            return isVip;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
