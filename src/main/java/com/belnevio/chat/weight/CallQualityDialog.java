/*
 * Shows a centered dialog with two call-quality options at different coin costs and a cancel
 * action. Tapping an option recolors both rows to mark it, then compares the price with the cached
 * user's gold quantity. If the balance is too low, it opens the recharge screen and closes.
 * Otherwise it sends an encrypted deduction request and keeps the dialog open. A non-empty
 * decrypted response is cached under "real_user_info" and reported to the listener set through
 * setOnPurchaseListener; this success path does not dismiss the dialog.
 */
package com.belnevio.chat.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevio.chat.R;
import com.belnevio.chat.ui.activity.RechargeCoinActivity;
import com.belnevio.chat.utils.CryptoUtils;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.utils.UserManager;

import java.net.URLEncoder;

public class CallQualityDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private LinearLayout qualityLayout;
    private LinearLayout ordinaryLayout;
    private TextView qualityText;
    private TextView qualityPriceText;
    private TextView ordinaryText;
    private TextView ordinaryPriceText;
    private TextView cancelText;
    /**
     * Optional; when null, a successful deduction is still cached but nobody is notified.
     */
    private OnPurchaseListener purchaseListener;

    public CallQualityDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selcall_quality);
        Window window = getWindow();
        // The width is set to wrap content, and the attributes are written back with setAttributes
        // so the change takes effect.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(layoutParams);
        // Views exist only after setContentView, so initViews must run after it.
        initViews();
    }

    /**
     * Only the two option rows and cancel get click handlers; the four text views are looked up
     * only to be recolored.
     */
    private void initViews() {
        qualityLayout = findViewById(R.id.linear_quality);
        qualityLayout.setOnClickListener(this);
        ordinaryLayout = findViewById(R.id.linear_ordinary);
        ordinaryLayout.setOnClickListener(this);
        qualityText = findViewById(R.id.tv_quality);
        qualityPriceText = findViewById(R.id.tv_quality_price);
        ordinaryText = findViewById(R.id.tv_ordinary);
        ordinaryPriceText = findViewById(R.id.tv_ordinary_price);
        cancelText = findViewById(R.id.id_tv_cancel);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_quality:
                // The tapped row's label and price both take color_gaozhi, and the other row
                // returns to dark text and a text_gary price, so only the latest choice is
                // highlighted.
                qualityText.setTextColor(context.getResources().getColor(R.color.color_gaozhi));
                qualityPriceText.setTextColor(context.getResources().getColor(R.color.color_gaozhi));
                ordinaryText.setTextColor(context.getResources().getColor(R.color.color_dark_text));
                ordinaryPriceText.setTextColor(context.getResources().getColor(R.color.text_gary));
                // Costs 150 coins, e.g. a balance of 120 goes to recharge while 150 passes,
                // because the check is a strict less-than.
                checkBalanceAndPay(150);
                break;
            case R.id.linear_ordinary:
                ordinaryText.setTextColor(context.getResources().getColor(R.color.color_gaozhi));
                ordinaryPriceText.setTextColor(context.getResources().getColor(R.color.color_gaozhi));
                qualityText.setTextColor(context.getResources().getColor(R.color.color_dark_text));
                qualityPriceText.setTextColor(context.getResources().getColor(R.color.text_gary));
                // Costs 100 coins; a balance of exactly 100 is enough.
                checkBalanceAndPay(100);
                break;
            case R.id.id_tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Checks the user detail cached in UserManager rather than a fresh server balance; only the
     * shortfall branch dismisses the dialog.
     */
    private void checkBalanceAndPay(int coin) {
        if (UserManager.getUserDetail().getUser().getGoldQty() < coin) {
            RechargeCoinActivity.start(context);
            dismiss();
        } else {
            requestCutDownGold(coin);
        }

    }

    private void requestCutDownGold(int gold) {
        StringBuilder stringBuilder = new StringBuilder();
        // Builds a plain query such as userId=42&qty=150 and encrypts it as a whole, so the server
        // receives a single parm value.
        stringBuilder.append("userId=").append(UserManager.getUserDetail().getUser().getId()).append("&qty=" + gold);
        String parm = CryptoUtils.encrypt(stringBuilder.toString(), context);
        // The encrypted text is URL-encoded so it travels as one query value.
        com.zhy.http.okhttp.OkHttpUtils.get().url("http://api.appserver.example/cgi/api.ashx/cutDownGold?parm=" + URLEncoder.encode(parm)).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String object, int id) {
                handleResponse((String) object,id);
            }

            public void  handleResponse(String response,int id){
                // The response is decrypted with the same helper; an empty result stores nothing
                // and does not call the listener.
                String realInfo = CryptoUtils.decrypt(response, context);
                if (!TextUtils.isEmpty(realInfo)) {
                    SpUtil.getInstance().put("real_user_info",realInfo);
                    if (purchaseListener != null) {
                        purchaseListener.onSuccess();
                    }
                }
            }
        });
    }

    /**
     * The listener is read when a response arrives, not when the request is sent, so the most
     * recently set listener is the one called.
     */
    public void setOnPurchaseListener(OnPurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    public interface OnPurchaseListener {
        void onSuccess();
    }
}
