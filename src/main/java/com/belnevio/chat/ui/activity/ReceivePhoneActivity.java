/*
 * Shows the caller from intent extras, then either starts a video call back to arg_id or closes.
 */
package com.belnevio.chat.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevio.chat.R;
import com.belnevio.chat.utils.ChatCallHelper;
import com.bumptech.glide.Glide;

/**
 * The incoming video call that UpdateDataService starts: the caller's head and name, answer
 * (a video call to the caller) or decline (close).
 */
public class ReceivePhoneActivity extends BaseActivity {

    /**
     * True from initView until onDestroy, so other code can tell whether this screen is up.
     */
    public static boolean isShowing;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receive_phone;
    }

    @Override
    protected void initView() {
        isShowing = true;
        Glide.with(this).load(getIntent().getStringExtra("arg_head_url")).into((ImageView) findViewById(R.id.id_iv_phone_head));
        ((TextView) findViewById(R.id.id_tv_phone_name)).setText(getIntent().getStringExtra("arg_name"));
        findViewById(R.id.id_tv_phone_answer).setOnClickListener(this);
        findViewById(R.id.id_tv_phone_decline).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.id_tv_phone_answer) {
            // A missing arg_id gives 0, so the call goes to "0". Answering does not close this
            // screen.
            new ChatCallHelper().startVideoCall("" + getIntent().getIntExtra("arg_id", 0), this, "receivephone");
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        isShowing = false;
        super.onDestroy();
    }
}
