package com.belnevio.chat.newpay;

import android.app.Activity;

import com.belnevio.chat.R;
import com.belnevio.chat.utils.ToastUtils;
import com.belnevio.chat.utils.NetworkHelper;
import com.belnevio.chat.utils.LogUtils;
import com.belnevio.chat.utils.RandomUtil;
import com.belnevio.chat.utils.ResourceHelper;
import com.belnevio.chat.utils.SpUtil;

public class PayHelper {
    private Activity activity;

    private static String productName;
    private static String price = "9";
    private static String payExtra;

    private static String orderNo;
    private static int payCount = 0;

    private static PayStatusListener statusListener;

    public PayHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 启动支付
     */
    public void startPay(String orderName, String mPrice, String product, String payType, String extra, int count) {

        price = mPrice;
        LogUtils.logError("ContentValues", "mPrice=" + price);
        productName = product;
        payExtra = extra;

        payCount = count;
        if (activity != null) {
            orderNo = buildOrderNo();
            checkPayAvailable(payType, orderName);
        }
    }

    /**
     * 启动支付
     */
    public void startPay(String orderName, String mPrice, String product, String payType, String extra) {
        price = mPrice;
        LogUtils.logError("ContentValues", "mPrice=" + price);
        productName = product;
        payExtra = extra;
        if (activity != null) {
            orderNo = buildOrderNo();
            checkPayAvailable(payType, orderName);
        }
    }

    /**
     * 生成订单号
     */
    private String buildOrderNo() {
        return "SF095_" + System.currentTimeMillis() + RandomUtil.randomInt(1000, 9999);
    }

    /**
     * 通知支付成功
     */
    private void notifySuccess() {
        statusListener.onPaySuccess();
        SpUtil.getInstance().put("SPF_SM_VIP", true);
    }

    private void notifyFailure() {
        if (statusListener != null) {
            statusListener.onPayFailure();
        }
    }

    /**
     * 检查支付方式是否可用
     */
    private void checkPayAvailable(String payType, String orderName) {
        if (payType.equals("weixin")) {
            if (!NetworkHelper.isWeChatInstalled()) {
                ToastUtils.show(ResourceHelper.getString(R.string.no_wechat));
            } else {
                launchPay(payType, orderName);
            }
        } else if (payType.equals("alipay")) {
            if (!NetworkHelper.isAlipayInstalled()) {
                ToastUtils.show(ResourceHelper.getString(R.string.no_alipay));
            } else {
                launchPay(payType, orderName);
            }
        }
    }

    private void launchPay(String payType, String orderName) {
        SMPayActivity.startPayActivity(activity, orderNo, orderName, price,
                payType, productName, "wap", payExtra, payCount, new PayResultListenerImpl());
    }

    /**
     * 支付状态监听器
     */
    public interface PayStatusListener {
        void onPaySuccess();

        void onPayFailure();
    }

    public void setPayStatusListener(PayStatusListener listener) {
        statusListener = listener;
    }

    private class PayResultListenerImpl implements SMPayActivity.PayResultListener {
        @Override
        public void onPaySuccess() {
            notifySuccess();
        }

        @Override
        public void onPayFailure() {
            notifyFailure();
        }
    }

}
