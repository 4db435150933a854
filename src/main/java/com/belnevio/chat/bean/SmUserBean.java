/*
 * A mutable record of a user's sex, preferred sex (both int codes) and a character string. Every
 * field has a setter, so it can be filled in step by step.
 */
package com.belnevio.chat.bean;

public class SmUserBean {
    private int sex;
    private int likeSex;
    private String character;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getLikeSex() {
        return likeSex;
    }

    public void setLikeSex(int likeSex) {
        this.likeSex = likeSex;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }
}
