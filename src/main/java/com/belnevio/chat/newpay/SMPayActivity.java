package com.belnevio.chat.newpay;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.belnevio.chat.R;
import com.belnevio.chat.bean.Pay_message;
import com.belnevio.chat.utils.UserManager;
import com.belnevio.chat.utils.HttpCallback;
import com.belnevio.chat.utils.LogUtils;
import com.belnevio.chat.utils.PermissionUtil;
import com.belnevio.chat.utils.ResourceHelper;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.ui.activity.MainActivity;

import java.math.BigDecimal;

/**
 * 支付页面
 */
public class SMPayActivity extends AppCompatActivity {
    private static final String TAG = "PayActivity";

    private static PayResultListener payResultListener;

    private static String orderNo;
    private static String orderName;

    private static String orderPrice;
    private static String payType;

    private boolean waitingForReturn = false;

    private static final int MSG_TIMEOUT = 0x00;
    private static final int MSG_RESUME_CHECK = 0x01;

    private static String productType = "vip";
    private static String payMode = "wap";
    private static String rechargeMode = "cz";
    private static int payCount = 0;


    private WebView webView;
    private ProgressDialog progressDialog;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TIMEOUT:
                    Toast.makeText(SMPayActivity.this, "网络连接失败，请稍候重试！", Toast.LENGTH_SHORT).show();
                    finish();
                    payResultListener.onPayFailure();
                    break;
                case MSG_RESUME_CHECK:
                    queryOrderStatus();
                    break;
                default:
                    break;
            }
        }
    };


    private void queryOrderStatus() {
        //把订单信息保存到本地
        SpUtil.getInstance().put("spf_key_order_no", orderNo);
        SpUtil.getInstance().put("spf_key_order_price", orderPrice);


        String queryurl = "http://api.server.example/cgi/pay.ashx/order/info.json?orderno=" + orderNo + "&paytype=weixin";//支付类型

        com.zhy.http.okhttp.OkHttpUtils.get()
                .url(queryurl)
                .tag(this)
                .build()
                .execute(new HttpCallback<Pay_message>() {
                    @Override
                    public void onSuccess(Pay_message t) {
                        handleOrderInfo((Pay_message) t);
                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    public void handleOrderInfo(Pay_message message) {
                        if (message != null) {
                            String messge = message.getTransStatus();
                            LogUtils.logError(TAG, "messge=" + messge);
                            if (messge.equals("A001")) {
                                payResultListener.onPaySuccess();
                                //支付成功
                                reportPayResult("success", productType, payType + " " + payMode);
                            } else {
                                payResultListener.onPayFailure();
                            }
                        }
                        finish();
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MainActivity.instance != null)
            MainActivity.instance.stopTimer();
        //建立进度对话框
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(ResourceHelper.getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        //初始化WebView
        initWebView();
        //价格为空时给默认值
        if (TextUtils.isEmpty(orderPrice)) {
            orderPrice = "9";
        }
        if (TextUtils.isEmpty(orderName)) {
            orderName = getString(R.string.recharge_coin);
        }
        orderName = SpUtil.getInstance().get("spf_qq", "客服QQ：123456789");

        if (payType.equals("alipay")) {
            payMode = "wap";
        }
        reportPayResult("failed", productType, payType + " " + payMode);

        UserManager.getUserDetail();
        StringBuilder stringBuilder = new StringBuilder();

        double price = multiplyPrice(orderPrice, "100");
        int amount = (int) price;
        stringBuilder
                .append("orderno=").append(orderNo)
                .append("&ordername=").append(orderName)
                .append("&orderamt=").append(amount)
                .append("&paytype=").append(payType);
        String pay_url = "http://api.server.example/cgi/pay.ashx/pay.do?" + stringBuilder.toString();
        LogUtils.logError(TAG, "payurl=" + pay_url);
        if (payType.equals("weixin")) {
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 20 * 1000);
            webView.loadUrl(pay_url);
        } else {
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 20 * 1000);
            webView.loadUrl(pay_url);
        }
    }

    public double multiplyPrice(String orderprice, String rate) {
        BigDecimal f1 = new BigDecimal(orderprice);
        BigDecimal f2 = new BigDecimal(rate);
        return f1.multiply(f2).doubleValue();
    }

    public static void startPayActivity(Context context, String mOrderNo, String product,
                                        String extra, String mPayType, String type,
                                        String mPayMode, String rechargerType, int count, PayResultListener resultListener) {


        payResultListener = resultListener;

        orderNo = mOrderNo;
        orderName = product;
        orderPrice = extra;
        payType = mPayType;
        productType = type;
        payMode = mPayMode;
        rechargeMode = rechargerType;
        payCount = count;

        Intent intent = new Intent();
        intent.setClass(context, SMPayActivity.class);
        context.startActivity(intent);
    }


    /**
     * 初始化WebView配置属性
     */
    private void initWebView() {
        webView = new WebView(this);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new PayWebViewClient());
    }

    /**
     * 支付结果监听器
     */
    public interface PayResultListener {
        void onPaySuccess();

        void onPayFailure();
    }

    /**
     * 页面加载监听器
     */
    private class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = false;
            LogUtils.logError(TAG, "url=" + url);
            if (handler.hasMessages(MSG_TIMEOUT)) {
                handler.removeMessages(MSG_TIMEOUT);
            }
            if (payType.equals("weixin")) {//微信
                if (url.startsWith("weixin://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    SMPayActivity.this.startActivity(intent);
                }
                waitingForReturn = true;
            } else {//支付宝or支付宝h5
                if (!url.startsWith("http") && url.startsWith("https")) {
                    result = true;
                } else {
                    LogUtils.logError(TAG, "url=" + url);
                    handlePayUrl(view, url);
                    result = super.shouldOverrideUrlLoading(view, url);
                }
            }
            return result;
        }
    }

    /**
     * 启动外部支付应用
     */
    private void openExternalPayApp(String str) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (str.startsWith("weixin://")) {
            intent.setData(Uri.parse(str));
        } else if (str.startsWith("intent://")) {
            String intentFullUrl = str.replace("intent://", "weixin://");
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.plugin.base.stub.WXCustomSchemeEntryActivity"));
            intent.setData(Uri.parse(intentFullUrl + "&scene=WXSceneSession"));
            intent.putExtra("translate_link_scene", 1);
        } else {
            webView.loadUrl(str);
            return;
        }
        startActivity(intent);
    }

    /**
     * 处理支付链接
     */
    private void handlePayUrl(WebView webView, String url) {
        if (url.startsWith("alipays://") || url.startsWith("alipayqr://") || url.startsWith("intent://platformapi/startapp")) {
            Intent intent = null;
            if (url.startsWith("intent://platformapi/startapp")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.replaceFirst("intent://platformapi/startapp", "alipays://platformapi/startApp")));
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
            startActivity(intent);
            waitingForReturn = true;
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (waitingForReturn) {
            handler.sendEmptyMessageDelayed(MSG_RESUME_CHECK, 5 * 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler.hasMessages(MSG_RESUME_CHECK)) {
            handler.removeMessages(MSG_RESUME_CHECK);
        }
    }

    /**
     * 上报支付数据
     */
    private void reportPayResult(String result, String product, String message) {
        com.b.a.a_2.a(payType, orderNo, result.equals("success"), product, Float.parseFloat(orderPrice), message);
    }

    @Override
    public void finish() {
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (MainActivity.instance != null && MainActivity.instance.timer == null)
            MainActivity.instance.startTimer();

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(
            String permission) {
        super.shouldShowRequestPermissionRationale(permission);
        return super.shouldShowRequestPermissionRationale(permission);
    }
}
