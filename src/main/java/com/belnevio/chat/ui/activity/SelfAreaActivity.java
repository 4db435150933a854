package com.belnevio.chat.ui.activity;

import android.content.Context;

import com.belnevio.chat.constant.Constants;
import com.belnevio.chat.utils.UserManager;

/**
 * The self area that OpenSelfDialog unlocks: the list at Constants.URL_GET_SP_LIST.
 */
public class SelfAreaActivity extends PageActivity {

    @Override
    protected void loadData() {
        loadList(Constants.URL_GET_SP_LIST + "?userId=" + UserManager.getUserId());
    }

    public static void start(Context context) {
        start(context, SelfAreaActivity.class);
    }
}
