/*
 * Describes one gift: id, name, picture URL and price, plus a check flag that GiftGridAdapter
 * reads to highlight the gift.
 */
package com.belnevio.chat.bean;

public class GiftBean {
    private int id;
    private String name;
    private String url;
    private int price;
    private boolean check;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getPrice() {
        return price;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * The only setter, so check is the only field changed after creation.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
