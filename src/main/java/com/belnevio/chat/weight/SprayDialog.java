/*
 * Shows a full-width dialog with two actions: one starts RechargeCoinActivity and then closes, and
 * the other only closes. A touch outside also closes it.
 */
package com.belnevio.chat.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belnevio.chat.R;
import com.belnevio.chat.ui.activity.RechargeCoinActivity;
import com.belnevio.chat.utils.ScreenUtils;

/**
 * Description:提示充值金币的弹框
 */
public class SprayDialog extends Dialog implements View.OnClickListener {

    /**
     * Used only to start the recharge screen.
     */
    private Context context;
    private TextView rechargeView, cancelView;

    public SprayDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spraydialog);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        // Touching outside behaves like the cancel view.
        setCanceledOnTouchOutside(true);
        initViews();
    }

    private void initViews() {
        // The view with id spray_tv_exit is the recharge action, not an exit.
        rechargeView = findViewById(R.id.spray_tv_exit);
        cancelView = findViewById(R.id.spray_tv_cancel);
        rechargeView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.spray_tv_cancel:
                dismiss();
                break;
            case R.id.spray_tv_exit:
                // The activity is started from the stored Context, and the dialog is dismissed
                // afterwards.
                RechargeCoinActivity.start(context);
                dismiss();
                break;
        }
    }

}
