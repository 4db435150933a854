/*
 * Shows a centered dialog for choosing a voice or video call to one user, or closing. Either call
 * button passes the stored user id as text, the fixed source tag and the Context cast to Activity
 * to ChatCallHelper, then dismisses. Call setUserId before the user taps, because until then the
 * id is 0.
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

import com.belnevio.chat.R;
import com.belnevio.chat.utils.ChatCallHelper;

public class ChatTypeDialog extends Dialog implements View.OnClickListener{

    /**
     * Must be an Activity, because both call buttons cast it.
     */
    private Context context;
    private ImageView imgClose;
    private ImageView imgVoice;
    private ImageView imgVideo;
    /**
     * Sent as a decimal string, e.g. "0" if setUserId was never called.
     */
    private int userId =0;
    private ChatCallHelper callHelper = new ChatCallHelper();
    /**
     * Starts true and nothing here changes it, so isEnabled returns true.
     */
    private boolean enabled = true;
    /**
     * Passed unchanged to both call types.
     */
    private String callSource = "yuyin";

    public ChatTypeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selyuyin_chat);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(layoutParams);
        initViews();
    }
    /**
     * The image ids img_yuyibn and img_shipin are mapped to voice and video calls in onClick.
     */
    private void initViews() {
        imgClose = findViewById(R.id.img_close);
        imgVoice = findViewById(R.id.img_yuyibn);
        imgVideo = findViewById(R.id.img_shipin);
        imgClose.setOnClickListener(this);
        imgVoice.setOnClickListener(this);
        imgVideo.setOnClickListener(this);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_close:
                dismiss();
                break;
            case R.id.img_shipin:
                callHelper.startVideoCall(userId+"",(Activity) context,callSource);
                dismiss();
                break;
            case R.id.img_yuyibn:
                callHelper.startVoiceCall(userId+"",(Activity) context,callSource);
                dismiss();
                break;
        }
    }
}
