/*
 * Shows a full-width dialog whose two text lines name another user by nickname and invite sending
 * that user a flower. The gift view first calls com.b.a.a_2.a with two fixed labels, then opens a
 * GiftDialog for the same user and closes itself. The close icon or an outside touch only
 * dismisses it.
 */
package com.belnevio.chat.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevio.chat.R;
import com.belnevio.chat.utils.ScreenUtils;

/**
 * Description:送花提醒弹框
 */
public class FlowerReminderDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept as a string but parsed with Integer.parseInt when the gift dialog opens, so it must
     * hold decimal digits.
     */
    private String userId;
    private ImageView closeIcon;
    private TextView reminderText, flowerText, flowerGiftView;
    /**
     * Cast to Activity for GiftDialog, so the caller must pass an Activity.
     */
    private Context context;
    /**
     * toName is passed to GiftDialog, while nickname is used only in the displayed text, so the
     * two may differ.
     */
    private String toName;
    private String nickname;

    public FlowerReminderDialog(@NonNull Context context, String userId, String toName, String nickname) {
        super(context);
        this.userId = userId;
        this.toName = toName;
        this.context = context;
        this.nickname = nickname;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminderdialog);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is the full screen width reported by ScreenUtils.
        layoutParams.width = ScreenUtils.getScreenWidth();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        // Touching outside closes the dialog, just like the close icon.
        setCanceledOnTouchOutside(true);
        initViews();
    }

    private void initViews() {
        closeIcon = findViewById(R.id.reminder_close);
        reminderText = findViewById(R.id.reminder_text);
        flowerText = findViewById(R.id.reminder_flower);
        flowerGiftView = findViewById(R.id.reminder_flowergift);
        reminderText.setText("送" + nickname + "一朵鲜花！");
        flowerText.setText("此后与" + nickname + "开启无限畅聊");
        flowerGiftView.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reminder_close:
                dismiss();
                break;
            case R.id.reminder_flowergift:
                com.b.a.a_2.a("首页", "索要礼物赠送");
                GiftDialog giftDialog = new GiftDialog((Activity) context, Integer.parseInt(userId), toName);
                // GiftDialog is a separate dialog, so it stays visible after this one is
                // dismissed.
                giftDialog.show();
                dismiss();
                break;
        }
    }

}
