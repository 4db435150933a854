/*
 * Holds a name and an image URL for one user, both read-only.
 */
package com.belnevio.chat.bean;

public class BuyCoinUserBean {
    private String name;
    private String imgurl;

    public String getName() {
        return name;
    }

    public String getImgurl() {
        return imgurl;
    }
}
