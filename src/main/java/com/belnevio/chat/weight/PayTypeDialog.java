package com.belnevio.chat.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.belnevio.chat.R;

/**
 * Bottom sheet with two choices (Alipay / WeChat by default) and a cancel row. Callers that
 * relabel the choices with setFirstItem/setSecondItem use them as camera / album.
 */
public class PayTypeDialog extends Dialog implements View.OnClickListener {
    private TextView firstView;
    private TextView secondView;
    private PayTypeListener payTypeListener;

    public PayTypeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pay_type);
        firstView = findViewById(R.id.tv_pay_first);
        secondView = findViewById(R.id.tv_pay_second);
        firstView.setOnClickListener(this);
        secondView.setOnClickListener(this);
        findViewById(R.id.tv_pay_cancel).setOnClickListener(this);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setFirstItem(String text) {
        firstView.setText(text);
    }

    public void setSecondItem(String text) {
        secondView.setText(text);
    }

    public void setPayTypeListener(PayTypeListener payTypeListener) {
        this.payTypeListener = payTypeListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay_first:
                payTypeListener.onAlipay();
                payTypeListener.onCamera();
                break;
            case R.id.tv_pay_second:
                payTypeListener.onWeixin();
                payTypeListener.onAlbum();
                break;
            default:
                dismiss();
                break;
        }
    }

    /**
     * The first choice calls onAlipay and onCamera, the second onWeixin and onAlbum; a caller
     * overrides the pair that its labels mean.
     */
    public abstract static class PayTypeListener {
        public void onAlipay() {
        }

        public void onWeixin() {
        }

        public void onCamera() {
        }

        public void onAlbum() {
        }
    }
}
