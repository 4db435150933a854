/*
 * Shows a full-width confirmation dialog that ignores outside touches. Confirming builds a
 * BookDialog for the current user with the fixed values shown and type 8, shows it, and then
 * dismisses this dialog. BookDialog's result is forwarded to the optional PayCallback, with a
 * toast added on success. The close view only dismisses.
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
import android.widget.TextView;

import com.belnevio.chat.R;
import com.belnevio.chat.utils.ScreenUtils;
import com.belnevio.chat.utils.ToastUtils;
import com.belnevio.chat.utils.UserManager;

/**
 * Description:超级VIP购买弹框
 */
public class SuperVipDialog extends Dialog implements View.OnClickListener {

    /**
     * Set only by the Activity constructor; after the theme constructor it stays null, and
     * BookDialog then receives null.
     */
    private Activity activity;
    private TextView closeView;
    private TextView yesView;
    private TextView titleView;

    private PayCallback payCallback;

    public SuperVipDialog(@NonNull Activity context) {
        super(context);
        this.activity = context;
    }


    public SuperVipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blacklist);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        // Outside touches are ignored, so only the two buttons close this dialog.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        closeView = findViewById(R.id.black_close);
        yesView = findViewById(R.id.black_yes);
        titleView = findViewById(R.id.black_title);
        closeView.setOnClickListener(this);
        yesView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black_close:
                dismiss();
                break;
            case R.id.black_yes:
                // The purchase dialog is shown before this one is dismissed; its listener still
                // reaches payCallback because the anonymous class keeps a reference to this
                // dialog.
                purchaseSuperVip();
                dismiss();
                break;
        }
    }

    private void purchaseSuperVip() {
        // The user id comes from the user detail cached in UserManager.
        BookDialog dialog = new BookDialog(activity, "168", UserManager.getUserDetail().getUser().getId());
        dialog.setFrom("supervip");
        dialog.setItem("svip", "超级VIP");
        dialog.setType(8);
        dialog.setListener(new BookDialog.BookDialogListener() {
            @Override
            public void onPaySuccess() {
                // The toast is shown even when no PayCallback is set.
                ToastUtils.show("你已成为超级VIP");
                if (payCallback != null) {
                    payCallback.paySuccess();
                }
            }

            @Override
            public void onPayFailed() {
                if (payCallback != null) {
                    payCallback.payFailed();
                }
            }
        });
        dialog.show();
    }

    /**
     * Read when BookDialog reports its result, so it only needs to be set before then.
     */
    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    public interface PayCallback {
        void paySuccess();
        void payFailed();
    }
}
