package com.belnevio.chat.ui.activity;

import android.content.Context;

/**
 * VIP offers (RechargeDialog's VIP entry). Nothing in the app says more of it than its title.
 */
public class VipActivity extends PageActivity {
    public static void start(Context context) {
        start(context, VipActivity.class);
    }
}
