/*
 * Builds its content in code: a vertical, centred column with a spinner above a white message, on
 * a translucent black background with 16 dp of padding.
 */
package com.belnevio.chat.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        // 16 dp in pixels; at density 2 this gives 32 px, and fractional results are truncated.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(0xCC000000);
        content.addView(new ProgressBar(context));
        TextView messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setText(message);
        content.addView(messageView);
        // Requested before setContentView, because window features cannot be requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A touch outside the dialog does not dismiss it; the back key still can, because the
        // dialog stays cancelable.
        setCanceledOnTouchOutside(false);
    }
}
