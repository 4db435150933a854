/*
 * Wraps a plain Dialog holding a message and two buttons inflated from
 * R.layout.conversationdialog. It forwards the close button to clickLeftBtn and the VIP button to
 * clickRightBtn of a ButtonClickListener. create() must run first because it inflates the views
 * and builds the dialog, and the chainable setters return the same instance. Button clicks only
 * notify the listener; closing is left to the caller, or to the back key once enableBackKeyDismiss
 * has been called.
 */
package com.belnevio.chat.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnevio.chat.R;

/**
 * Dialog自定义对话框（封装）
 */
public class CommonDialog implements View.OnClickListener {
    private boolean cancelable;
    private ButtonClickListener listener;
    private Button vipButton;
    private Button closeButton;
    private TextView messageView;
    private Dialog dialog;
    private Activity activity;
    private View contentView;

    /**
     * 两个button
     */
    public CommonDialog(Activity context) {
        this.activity = context;
    }

    /**
     * 创建dialog
     */
    public CommonDialog create() {
        // get the view
        contentView = LayoutInflater.from(activity).inflate(R.layout.conversationdialog, null);
        messageView =  contentView.findViewById(R.id.commondialog_tv);
        closeButton = contentView.findViewById(R.id.commondialog_close);
        closeButton.setOnClickListener(this);
        vipButton = contentView.findViewById(R.id.commondialog_openvip);
        vipButton.setOnClickListener(this);
        // set the dialog theme
        dialog = new Dialog(activity, R.style.AlertDialogStyle);
        dialog.setContentView(contentView);
        // Returns this so that setters can be chained after create().
        return this;
    }

    /**
     * setMessageGravity, setMessage, show and dismiss do nothing before create(), and isShowing
     * returns false. The setters that touch the buttons or the dialog directly need create() first
     * or throw NullPointerException.
     */
    public void setMessageGravity(int gravity) {
        if (null != messageView) {
            messageView.setGravity(gravity);
        }
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

    public void show() {
        if (null != dialog) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * set the message
     */
    public void setMessage(String msg) {
        if (messageView != null) {
            messageView.setText(msg);
        }
    }

    public CommonDialog setVipTextColor(int color) {
        vipButton.setTextColor(color);
        return this;
    }

    public CommonDialog setVipText(String text) {
        vipButton.setText(text);
        return this;
    }

    public CommonDialog setCloseText(String text) {
        closeButton.setText(text);
        return this;
    }

    /**
     * set whether the dialog can be cancelled
     */
    public CommonDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * Enable the user to dismiss the dialog when press the back key
     */
    public CommonDialog enableBackKeyDismiss() {
        // Dismisses on the back key but returns false, so the event is not consumed and the
        // dialog's default back handling still runs.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });
        return this;
    }

    @Override
    public void onClick(View v) {
        // Neither button dismisses the dialog, and without a listener a click does nothing.
        switch (v.getId()) {
            case R.id.commondialog_close:
                if (null != listener) {
                    listener.clickLeftBtn();
                }
                break;
            case R.id.commondialog_openvip:
                if (null != listener) {
                    listener.clickRightBtn();
                }
                break;
            default:
                break;
        }
    }

    public void setVipTextRes(int resId) {
        vipButton.setText(resId);
    }

    /**
     * 事件监听类
     */
    public interface ButtonClickListener {
        void clickLeftBtn();

        void clickRightBtn();
    }

    /**
     * 设置监听
     */
    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Needs create() first because it sets the listener on the underlying dialog.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }
}
