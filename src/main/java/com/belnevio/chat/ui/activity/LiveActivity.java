package com.belnevio.chat.ui.activity;

import android.content.Context;

/**
 * Live streaming (HiChat's go-live button). Nothing in the app says more of it than its title.
 */
public class LiveActivity extends PageActivity {
    public static void start(Context context) {
        start(context, LiveActivity.class);
    }
}
