/*
 * One lucky bag prize: a drawable resource id, a name and a value text. All three are fixed at
 * construction and shown by LuckyBagGiftAdapter.
 */
package com.belnevio.chat.bean;

public class LuckyBagGiftBean {
    private int imageRes;
    private String name;
    private String value;

    public LuckyBagGiftBean(int imageRes, String name, String value) {
        this.imageRes = imageRes;
        this.name = name;
        this.value = value;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
