package com.belnevio.chat.utils;

import com.belnevio.chat.bean.UserDetailBean;

/**
 * The logged-in user, as the server's user JSON stored under "real_user_info".
 */
public class UserManager {

    public static UserDetailBean getUserDetail() {
        return GsonUtils.fromJson(SpUtil.getInstance().getString("real_user_info", ""), UserDetailBean.class);
    }

    public static int getUserId() {
        return getUserDetail().getUser().getId();
    }
}
