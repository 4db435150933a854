/*
 * Hosts a RechargeDialog over this activity. onCreate reads the pay content string and an integer
 * text type from the launching intent and shows the dialog at once.
 */
package com.belnevio.chat.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.belnevio.chat.weight.RechargeDialog;

public class TransparentActivity extends Activity {

    public static final String ARG_PAY_CONTENT = "arg_payContent";
    public static final String TEXT_TYPE = "text_type";
    private String payContent;
    private RechargeDialog dialog;
    public int textType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // payContent is null when the extra is missing, and textType falls back to 0.
        payContent = getIntent().getStringExtra(ARG_PAY_CONTENT);
        textType = getIntent().getIntExtra(TEXT_TYPE,0);
        showDialog();
    }

    private void showDialog() {

        // The dialog is built with the text type read in onCreate, so both extras must be read
        // before showDialog is called.
        dialog = new RechargeDialog(this,textType);
        dialog.setOrderType(payContent);
        // This is passed true here; what it does is decided inside RechargeDialog.
        dialog.setFinishOnClose(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();
    }
}
