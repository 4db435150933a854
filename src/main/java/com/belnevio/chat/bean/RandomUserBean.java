/*
 * Holds a list of users under a data key, each with an id, nickname and picture URL, all
 * read-only.
 */
package com.belnevio.chat.bean;

import java.util.List;

public class RandomUserBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String nickName;
        private String headShow;

        public int getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadShow() {
            return headShow;
        }
    }
}
