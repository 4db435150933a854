package com.belnevio.chat.ui.activity;

import android.content.Context;

/**
 * Pillow talk (HiChat banner, 20:00-04:00). Nothing in the app says more of it than its title.
 */
public class PillowActivity extends PageActivity {
    public static void start(Context context) {
        start(context, PillowActivity.class);
    }
}
