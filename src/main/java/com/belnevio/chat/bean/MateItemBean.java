/*
 * Holds one page of date offers from ApiClient.getYueHuiList, parsed with Gson: the offers, this
 * page's number and the total page count. Each offer carries two integer ids, id and userid, along
 * with a picture URL, nickname, price, badges and text fields.
 */
package com.belnevio.chat.bean;

import java.util.List;

public class MateItemBean {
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

    public static class DataBean {
        private int id;
        private int userid;
        private String headShow;
        private String nickName;
        private int price;
        private String juli;
        private int vipLevel;
        private String sex;
        private int age;
        /**
         * The badge flags default to "0", and previews and contents default to "", so an offer
         * whose reply omits them reads those values instead of null.
         */
        private String isCrown = "0";
        private String isLv = "0";
        private String isDiamond = "0";
        private String isVip = "0";
        private String previews = "";
        private String contents = "";
        /**
         * The logged-in user's booking state for this offer, since getYueHuiList sends that user's
         * id. It has a setter, so the client can change it after a booking without reloading the
         * page.
         */
        private int state;

        public int getId() {
            return id;
        }

        public int getUserid() {
            return userid;
        }

        public String getHeadShow() {
            return headShow;
        }

        public String getNickName() {
            return nickName;
        }

        public int getPrice() {
            return price;
        }

        public String getJuli() {
            return juli;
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

        public String getPreviews() {
            return previews;
        }

        public String getContents() {
            return contents;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
