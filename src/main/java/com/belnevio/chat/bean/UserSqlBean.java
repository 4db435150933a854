/*
 * One row of the user_sql table. save writes it through UserDbHelper, and UserDbHelper.queryAll
 * builds these beans back from the stored rows.
 */
package com.belnevio.chat.bean;

import com.belnevio.chat.constant.UserDbHelper;

// a visitor kept in the app's database
public class UserSqlBean {
    private int userId;
    private String headShow;
    private String nickName;
    private String age;
    private String sex;
    private String isCrown;
    private String isLv;
    private String isDiamond;
    private String isVip;
    private long time;

    public UserSqlBean(int userId, String headShow, String nickName, String age, String sex, String isCrown, String isLv, String isDiamond, String isVip, long time) {
        this.userId = userId;
        this.headShow = headShow;
        this.nickName = nickName;
        this.age = age;
        this.sex = sex;
        this.isCrown = isCrown;
        this.isLv = isLv;
        this.isDiamond = isDiamond;
        this.isVip = isVip;
        this.time = time;
    }

    public int getUserId() {
        return userId;
    }

    public void save() {
        // The INSERT names no columns, so this array must follow the table's column order exactly.
        // It opens a new helper on each call.
        new UserDbHelper().insert(new Object[]{userId, headShow, nickName, age, sex, isCrown, isLv, isDiamond, isVip, time});
    }
}
