/*
 * Centred full-width dialog that tells the user they lack coins, with a button that opens the
 * recharge screen and a close button; both close the dialog.
 */
package com.belnevio.chat.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevio.chat.R;
import com.belnevio.chat.utils.ScreenUtils;
import com.belnevio.chat.ui.activity.RechargeCoinActivity;

public class NoCoinDialog extends Dialog implements View.OnClickListener {
  private TextView goToCoinText;
  private ImageView closeButton;
  private Activity activity;

  public NoCoinDialog(@NonNull Activity context) {
    super(context, R.style.give_gift_dialogstyle);
    this.activity = context;
  }

  /**
   * This constructor does not set activity, which the recharge click passes to
   * RechargeCoinActivity.start.
   */
  protected NoCoinDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.gotocoin:
        // The recharge screen is started before the dialog is dismissed.
        RechargeCoinActivity.start(activity);
        dismiss();
        break;
      case R.id.close_coin:
        dismiss();
        break;
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.nocoindialog);
    Window window = getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    // Full screen width with a transparent background and centre gravity; a touch outside cancels
    // the dialog.
    lp.width = ScreenUtils.getScreenWidth();
    window.setBackgroundDrawableResource(android.R.color.transparent);
    window.setAttributes(lp);
    window.setGravity(Gravity.CENTER);
    setCanceledOnTouchOutside(true);
    bindViews();
  }

  /**
   * The views exist only after setContentView in onCreate, so they are bound from there.
   */
  private void bindViews() {
    goToCoinText = findViewById(R.id.gotocoin);
    closeButton = findViewById(R.id.close_coin);
    goToCoinText.setOnClickListener(this);
    closeButton.setOnClickListener(this);
  }
}
