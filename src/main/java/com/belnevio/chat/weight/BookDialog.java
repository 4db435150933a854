/*
 * The setters must be called before show, because onCreate reads from and itemName when it fills
 * the view. Confirming a booking posts it for the current user and closes the dialog only on a
 * "success" answer. Confirming a purchase closes the dialog and opens a payment type chooser, and
 * the choice starts PayHelper with the stored item, price, from and type. Every outcome goes to
 * the listener, which must be set before any button is pressed.
 */
package com.belnevio.chat.weight;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belnevio.chat.R;
import com.belnevio.chat.constant.ApiClient;
import com.belnevio.chat.newpay.PayHelper;
import com.belnevio.chat.utils.ToastUtils;
import com.belnevio.chat.utils.UserManager;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Confirms a price. Without setFrom it books the date offer with the given id; with setFrom it
 * buys the item set by setItem through PayHelper.
 */
public class BookDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    /**
     * Shown after ¥ and passed unchanged to the payment.
     */
    private String price;
    /**
     * Sent only on the booking path.
     */
    private int id;
    /**
     * Null selects booking; any other value selects purchase and is passed on to PayHelper.
     */
    private String from;
    private String itemCode;
    private String itemName;
    /**
     * Stays 0 unless setType is called; it is forwarded to PayHelper.
     */
    private int type;
    private BookDialogListener listener;

    public BookDialog(Activity activity, String price, int id) {
        super(activity);
        this.activity = activity;
        this.price = price;
        this.id = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_book);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView) findViewById(R.id.tv_book_title)).setText(from == null ? "确定约TA吗？" : itemName);
        ((TextView) findViewById(R.id.tv_book_price)).setText("¥" + price);
        findViewById(R.id.tv_book_cancel).setOnClickListener(this);
        findViewById(R.id.tv_book_confirm).setOnClickListener(this);
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setItem(String itemCode, String itemName) {
        this.itemCode = itemCode;
        this.itemName = itemName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setListener(BookDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the dialog in both modes and notifies the listener.
        if (v.getId() == R.id.tv_book_cancel) {
            dismiss();
            listener.onCancel();
        } else if (from == null) {
            book();
        } else {
            // This dialog closes before the chooser appears, so only one of them is on screen; the
            // payment callbacks still read this instance's fields.
            dismiss();
            final PayTypeDialog payTypeDialog = new PayTypeDialog(activity);
            payTypeDialog.show();
            payTypeDialog.setPayTypeListener(new PayTypeDialog.PayTypeListener() {
                @Override
                public void onAlipay() {
                    // Each choice starts the payment and closes the chooser right away, without
                    // waiting for the result.
                    pay("alipay");
                    payTypeDialog.dismiss();
                }

                @Override
                public void onWeixin() {
                    pay("weixin");
                    payTypeDialog.dismiss();
                }
            });
        }
    }

    private void book() {
        // The user id comes from the stored logged-in user. A network error and any answer other
        // than exactly "success" both show the same failure toast and leave the dialog open.
        new ApiClient().addYueHui("" + UserManager.getUserId(), id, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show("约会失败");
            }

            @Override
            public void onResponse(String response, int id) {
                if ("success".equals(response)) {
                    ToastUtils.show("约会已发出，请等待对方回应");
                    dismiss();
                    listener.onConfirm();
                } else {
                    ToastUtils.show("约会失败");
                }
            }
        });
    }

    private void pay(String payType) {
        // A new PayHelper is made for each payment, and its success or failure is passed straight
        // on to the listener.
        PayHelper payHelper = new PayHelper(activity);
        payHelper.setPayStatusListener(new PayHelper.PayStatusListener() {
            @Override
            public void onPaySuccess() {
                listener.onPaySuccess();
            }

            @Override
            public void onPayFailure() {
                listener.onPayFailed();
            }
        });
        payHelper.startPay(itemName, price, itemCode, payType, from, type);
    }

    /**
     * A booking answers onConfirm/onCancel, a purchase onPaySuccess/onPayFailed (and onCancel);
     * a caller overrides the ones it needs.
     */
    public abstract static class BookDialogListener {
        public void onConfirm() {
        }

        public void onCancel() {
        }

        public void onPaySuccess() {
        }

        public void onPayFailed() {
        }
    }
}
