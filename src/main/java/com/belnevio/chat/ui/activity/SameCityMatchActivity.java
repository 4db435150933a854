package com.belnevio.chat.ui.activity;

import android.content.Context;

/**
 * Same-city match (HiChat banner). Nothing in the app says more of it than its title.
 */
public class SameCityMatchActivity extends PageActivity {
    public static void start(Context context) {
        start(context, SameCityMatchActivity.class);
    }
}
