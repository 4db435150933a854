package com.belnevio.chat.utils;

import android.app.Activity;

import com.belnevio.chat.weight.CallQualityDialog;
import com.belnevio.chat.weight.RechargeDialog;

/**
 * Starts a paid call with a user. Without the coins for a minute (200 for video, 100 for voice,
 * the prices RechargeDialog shows) the recharge dialog of that call type opens; otherwise
 * CallQualityDialog, which takes the price from the balance and closes once it is taken.
 */
public class ChatCallHelper {

    public void startVideoCall(String userId, Activity activity, String source) {
        startCall(activity, 200, RechargeDialog.TYPE_VIDEO_CALL);
    }

    public void startVoiceCall(String userId, Activity activity, String source) {
        startCall(activity, 100, RechargeDialog.TYPE_VOICE_CALL);
    }

    private void startCall(Activity activity, int coinsPerMinute, int rechargeType) {
        if (UserManager.getUserDetail().getUser().getGoldQty() < coinsPerMinute) {
            new RechargeDialog(activity, rechargeType).show();
        } else {
            final CallQualityDialog dialog = new CallQualityDialog(activity);
            dialog.setOnPurchaseListener(new CallQualityDialog.OnPurchaseListener() {
                @Override
                public void onSuccess() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
