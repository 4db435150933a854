package com.belnevio.chat.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.belnevio.chat.constant.Constants;

/**
 * Coin recharge: TransparentActivity's RechargeDialog with the "coin" order type.
 */
public class RechargeCoinActivity extends TransparentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RechargeCoinActivity.class).putExtra(ARG_PAY_CONTENT, Constants.COIN));
    }
}
