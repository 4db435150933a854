/*
 * Shows the app's name in the mTvText view provided by PageActivity. start opens this screen
 * through PageActivity's helper.
 */
package com.belnevio.chat.ui.activity;

import android.content.Context;

import com.belnevio.chat.R;

/**
 * About the app (SettingActivity): its name.
 */
public class AboutUsActivity extends PageActivity {

    @Override
    protected void initView() {
        super.initView();
        mTvText.setText(R.string.app_name);
    }

    public static void start(Context context) {
        start(context, AboutUsActivity.class);
    }
}
