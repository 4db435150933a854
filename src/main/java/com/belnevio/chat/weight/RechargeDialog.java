/*
 * Shows a recharge dialog in which the user picks a payment channel (alipay or weixin, each of
 * which can be hidden by SpUtil flags) and a price tier of 29, 59, 99 or 199, then pays through
 * PayHelper. dialogType chooses the header title, amount and unit in initViews; TYPE_CUSTOM reads
 * the values from setCustomContent, and vipEntryFlag is also read there, so those setters must run
 * before show(). When PayHelper reports success, the dialog opens ClassRoomEndActivity, notifies
 * payCallback and dismisses. When it reports failure, pollTask ticks pollHandler once per second
 * up to 100, queries the stored order number on every tenth tick, and at 100 shows a result dialog
 * chosen by the shared paid flag. finishOnClose makes the close paths also finish the host
 * Activity, and MainActivity's timer is paused in onCreate and restarted when the result dialog is
 * dismissed.
 */
package com.belnevio.chat.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belnevio.chat.R;
import com.belnevio.chat.bean.Pay_message;
import com.belnevio.chat.bean.UserDetailBean;
import com.belnevio.chat.ui.activity.ClassRoomEndActivity;
import com.belnevio.chat.ui.activity.MainActivity;
import com.belnevio.chat.ui.activity.ServiceActivity;
import com.belnevio.chat.ui.activity.VipActivity;
import com.belnevio.chat.utils.HttpCallback;
import com.belnevio.chat.newpay.PayHelper;
import com.belnevio.chat.utils.ResourceHelper;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.utils.UserManager;

public class RechargeDialog extends Dialog implements View.OnClickListener {

    /**
     * These type codes pick the title, amount and unit text in initViews; a value with no case
     * there leaves the layout's own texts in place.
     */
    public static final int TYPE_WECHAT_VIEW = 1;
    public static final int TYPE_VIDEO_CALL = 2;
    public static final int TYPE_VOICE_CALL = 3;
    public static final int TYPE_SEND_MESSAGE = 4;
    public static final int TYPE_PRIVATE_VIDEO = 5;
    public static final int TYPE_CUSTOM=6;//自定义显示信息样式
    public static final int TYPE_VIDEO_CALL_SHORT=7;

    private Context context;
    private int dialogType;

    /**
     * alipay | weixin
     */
    private String payType = "alipay";

    /**
     * Passed as the order-type argument of startPay; setOrderType replaces it before the pay
     * button is tapped.
     */
    private String orderType = "one_meet";

    /**
     * 8 hides the "see more" VIP layout and any other value shows it; it is read only in
     * initViews.
     */
    private int vipEntryFlag = 8;

    /**
     * 订单最终状态
     */
    private boolean paid = false;

    /**
     * When true, the close icon, the "未付款" button, the result dialog and the back key also finish
     * the host Activity, which requires context to be an Activity.
     */
    private boolean finishOnClose;
    private boolean fullscreenMode;

    private ImageView closeView;

    private ImageView wxIcon;

    private ImageView alipayIcon;

    /**
     * 去充值
     */
    private CustomTextView payButton;

    /**
     * 钱包中金币充值布局
     */
    private LinearLayout coin29Layout;
    private LinearLayout coin59Layout;
    private LinearLayout coin99Layout;
    private LinearLayout coin199Layout;

    /**
     * 微信钱包布局
     */
    private LinearLayout wxLayout;
    /**
     * 支付宝钱包布局
     */
    private LinearLayout alipayLayout;

    private View divider;

    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 金币数量
     */
    private TextView coinNumView;
    /**
     * 金币提示信息
     */
    private TextView coinInfoView;

    /**
     * 查看更多
     */
    private LinearLayout seeLayout;

    //跳转到VIP
    private TextView gotoVipView;

    private PayHelper payHelper;


    /**
     * context must be an Activity: initViews casts it for PayHelper, and the finish paths cast it
     * as well.
     */
    public RechargeDialog(@NonNull Context context, int type) {
        super(context);
        this.context = context;
        this.dialogType = type;
    }

    /**
     * The three custom fields are shown only for TYPE_CUSTOM; if setCustomContent is never called,
     * the title and info are null and the amount shows "0".
     */
    private String customTitle;//自定义标题
    private int customCoinNum;//自定义金币数量
    private String customInfo;//自定义金币信息（分钟，月）

    /**
     * 自定义充值信息
     *  @param title
     * @param coinNum
     * @param info
     */
    public void setCustomContent(String title, int coinNum, String info) {
        this.customTitle = title;
        this.customCoinNum = coinNum;
        this.customInfo = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_coin_detail);
        try {
            // If MainActivity.instance is null, the resulting exception is caught here, so the
            // dialog still opens.
            MainActivity.instance.stopTimer();
        } catch (Exception e) {
        }
        // initViews must run before bindClicks, because bindClicks registers listeners on the
        // views that initViews looks up.
        initViews();
        bindClicks();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void bindClicks() {
        wxLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        closeView.setOnClickListener(this);
        coin29Layout.setOnClickListener(this);
        coin59Layout.setOnClickListener(this);
        coin99Layout.setOnClickListener(this);
        coin199Layout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        gotoVipView.setOnClickListener(this);
    }

    private void initViews() {
        // A context that is not an Activity throws ClassCastException here, before any view is
        // bound.
        payHelper = new PayHelper((Activity) context);
        //"是否开启微信支付"和"是否开启支付宝支付"
        boolean btn_alipay = SpUtil.getInstance().getBoolean("btn_alipay", true);
        boolean btn_wechat = SpUtil.getInstance().getBoolean("btn_wechat", true);

        alipayLayout = findViewById(R.id.id_ll_alipay);
        //查看更多VIP定制
        gotoVipView = findViewById(R.id.recharge_gotovip);

        wxLayout = findViewById(R.id.id_ll_wx);
        if (SpUtil.getInstance().getBoolean("btn_wechat", true)) {
            wxLayout.setVisibility(View.VISIBLE);
        } else {
            wxLayout.setVisibility(View.GONE);
        }
        if (SpUtil.getInstance().getBoolean("btn_alipay", true)) {
            alipayLayout.setVisibility(View.VISIBLE);
        } else {
            alipayLayout.setVisibility(View.GONE);
        }
        closeView = findViewById(R.id.id_iv_close);
        payButton = findViewById(R.id.id_ct_pay);
        alipayIcon = findViewById(R.id.id_iv_alipay);
        wxIcon = findViewById(R.id.id_iv_wx);
        divider = findViewById(R.id.id_view);
        coin29Layout = findViewById(R.id.id_ll_29);
        coin59Layout = findViewById(R.id.id_ll_59);
        coin99Layout = findViewById(R.id.id_ll_99);
        coin199Layout = findViewById(R.id.id_ll_199);
        titleView = findViewById(R.id.id_tv_title);
        coinNumView = findViewById(R.id.id_tv_coin_num);
        coinInfoView = findViewById(R.id.id_tv_coin_info);
        seeLayout = findViewById(R.id.recharge_see_linear);
        // Hides or shows the VIP entry; setVipEntryFlag after show() has no effect on this.
        if (vipEntryFlag == 8) {
            seeLayout.setVisibility(View.GONE);
        } else {
            seeLayout.setVisibility(View.VISIBLE);
        }
        //默认布局选中状态
        resetPaymentSelection();
        //按开关选中默认支付方式，支付宝优先
        if (btn_alipay && btn_wechat) {
            // With both channels enabled, alipay is highlighted and chosen. With only alipay
            // enabled, the same happens.
            alipayLayout.setBackgroundResource(R.drawable.shape_bg_border_gold_corner);
            alipayIcon.setImageResource(R.drawable.zhifubao_light);
            payType = "alipay";
        } else {
            if (btn_alipay) {
                alipayLayout.setBackgroundResource(R.drawable.shape_bg_border_gold_corner);
                alipayLayout.setVisibility(View.VISIBLE);
                alipayIcon.setImageResource(R.drawable.zhifubao_light);
                payType = "alipay";
            } else {
                // alipay is disabled here, so its layout and the divider are hidden. If weixin is
                // enabled, it becomes the highlighted choice; if both are disabled, both layouts
                // end up hidden and payType keeps its initial "alipay".
                divider.setVisibility(View.GONE);
                alipayLayout.setVisibility(View.GONE);
                if (btn_wechat) {
                    wxLayout.setBackgroundResource(R.drawable.shape_bg_border_gold_corner);
                    wxLayout.setVisibility(View.VISIBLE);
                    wxIcon.setImageResource(R.drawable.weixing_lingt);
                    payType = "weixin";
                } else {
                    divider.setVisibility(View.GONE);
                    alipayLayout.setVisibility(View.GONE);
                }
            }

        }

        // For example, TYPE_PRIVATE_VIDEO shows "600" with "金币/30天", which matches the balance
        // threshold that OpenSelfDialog checks.
        switch (dialogType) {
            case TYPE_WECHAT_VIEW:
                titleView.setText("查看微信号");
                coinNumView.setText("300");
                coinInfoView.setText("金币");
                break;
            case TYPE_VIDEO_CALL:
                titleView.setText("视频通话");
                coinNumView.setText("200");
                coinInfoView.setText("金币/分钟");
                break;
            case TYPE_VIDEO_CALL_SHORT:
                titleView.setText("视频通话");
                coinNumView.setText("300");
                coinInfoView.setText("金币/分钟");
                break;
            case TYPE_VOICE_CALL:
                titleView.setText("语音通话");
                coinNumView.setText("100");
                coinInfoView.setText("金币/分钟");
                break;
            case TYPE_SEND_MESSAGE:
                titleView.setText("发送消息");
                coinNumView.setText("10");
                coinInfoView.setText("金币/条");
                break;
            case TYPE_PRIVATE_VIDEO:
                titleView.setText("私密视频专区");
                coinNumView.setText("600");
                coinInfoView.setText("金币/30天");
                break;

            case TYPE_CUSTOM:
                titleView.setText(customTitle);
                // Concatenating with "" turns the int into text; passing the int straight to
                // setText would be treated as a resource id.
                coinNumView.setText("" + customCoinNum);
                coinInfoView.setText(customInfo);
                break;

        }
    }

    /**
     * 清空支付选择
     */
    private void resetPaymentSelection() {
        // Greys out both channel backgrounds and icons, so that only the branch that follows
        // highlights the selected channel.
        alipayLayout.setBackgroundResource(R.drawable.shape_bg_border_gary_corner);
        wxLayout.setBackgroundResource(R.drawable.shape_bg_border_gary_corner);
        alipayIcon.setImageResource(R.drawable.zhifubao_black);
        wxIcon.setImageResource(R.drawable.weixing_black);
    }

    /**
     * 点击切换支付方式
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Dispatches on view id. Channel taps swap the two highlights and set payType. Tier taps
        // clear all four tiers, highlight one and set selectedPrice.
        switch (v.getId()) {
            case R.id.id_ll_wx:
                alipayLayout.setBackgroundResource(R.drawable.shape_bg_border_gary_corner);
                wxLayout.setBackgroundResource(R.drawable.shape_bg_border_gold_corner);
                alipayIcon.setImageResource(R.drawable.zhifubao_black);
                wxIcon.setImageResource(R.drawable.weixing_lingt);
                payType = "weixin";
                break;
            case R.id.id_ll_alipay:
                alipayLayout.setBackgroundResource(R.drawable.shape_bg_border_gold_corner);
                wxLayout.setBackgroundResource(R.drawable.shape_bg_border_gary_corner);
                alipayIcon.setImageResource(R.drawable.zhifubao_light);
                wxIcon.setImageResource(R.drawable.weixing_black);
                payType = "alipay";
                break;
            // No tier is highlighted by this code at startup, yet selectedPrice starts as "29", so
            // paying without tapping a tier uses 29.
            case R.id.id_ll_29:
                resetCoinSelection();
                coin29Layout.setBackgroundResource(R.drawable.shape_bg_border_gold_corner);
                selectedPrice = "29";
                break;
            case R.id.id_ll_59:
                resetCoinSelection();
                coin59Layout.setBackgroundResource(R.drawable.shape_bg_border_gold_corner);
                selectedPrice = "59";
                break;
            case R.id.id_ll_99:
                resetCoinSelection();
                coin99Layout.setBackgroundResource(R.drawable.shape_bg_border_gold_corner);
                selectedPrice = "99";
                break;
            case R.id.id_ll_199:
                resetCoinSelection();
                coin199Layout.setBackgroundResource(R.drawable.shape_bg_border_gold_corner);
                selectedPrice = "199";
                break;
            case R.id.id_ct_pay:
                // Each tap starts a payment with the current selectedPrice, orderType and payType,
                // and then registers a new status listener on the same PayHelper.
                payHelper.startPay(ResourceHelper.getString(R.string.recharge_coin), selectedPrice, orderType, payType, "cz");
                payHelper.setPayStatusListener(new PayHelper.PayStatusListener() {
                    @Override
                    public void onPaySuccess() {
                        // On success the completion screen opens with arg_type 2 and the price
                        // formatted as, for example, "59.00"; payCallback is then notified if set,
                        // and this dialog is dismissed.
                        Intent intent = new Intent(context, ClassRoomEndActivity.class);
                        intent.putExtra("arg_type", 2);
                        intent.putExtra("arg_complete_name", context.getString(R.string.recharge_coin));
                        intent.putExtra("arg_complete_price", selectedPrice + ".00");
                        context.startActivity(intent);
                        if (payCallback != null) {
                            payCallback.onPayCompleted();
                        }
                        dismiss();
                    }

                    @Override
                    public void onPayFailure() {
                        // A reported failure does not end the flow; it starts the timed
                        // order-status polling instead.
                        startPolling();
                    }
                });
                break;

            case R.id.id_iv_close:
                dismiss();
                // The dialog is dismissed before the host Activity is finished, so the window does
                // not outlive the Activity.
                if (finishOnClose) {
                    ((Activity) context).finish();
                }
                break;
            case R.id.recharge_gotovip:
                VipActivity.start(context);
                dismiss();
                break;
        }
    }

    /**
     * 重置钱包金币数量选中状态
     */
    private void resetCoinSelection() {
        coin29Layout.setBackgroundResource(R.drawable.shape_bg_border_gary_corner);
        coin59Layout.setBackgroundResource(R.drawable.shape_bg_border_gary_corner);
        coin99Layout.setBackgroundResource(R.drawable.shape_bg_border_gary_corner);
        coin199Layout.setBackgroundResource(R.drawable.shape_bg_border_gary_corner);
    }

    /**
     * 选择支付金额
     */
    private String selectedPrice = "29";

    /**
     * 订单类型
     *
     * @param type
     */
    public void setOrderType(String type) {
        this.orderType = type;
    }

    /**
     * 订单状态轮询
     */
    int pollCount = 0;
    /**
     * Delay in milliseconds between ticks, so a full run of 100 ticks takes about 100 seconds.
     */
    private int pollInterval = 1000;

    /**
     * Shows a progress dialog that cannot be cancelled, with a maximum of 100, and posts pollTask
     * at once. The "未付款" button finishes the host if finishOnClose is set, resets the counter and
     * removes pending pollTask posts.
     */
    public void startPolling() {
        progressDialog =
                new MaterialDialog.Builder(context)
                        .title("支付结果")
                        .content("正在查询订单结果，请您耐心稍等片刻...")
                        .progress(false, 100)
                        .positiveText("未付款")
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                if (finishOnClose) {
                                    ((Activity) context).finish();
                                }

                                dialog.dismiss();
                                pollCount = 0;
                                // Removing the pending post breaks pollTask's self-rescheduling
                                // chain, which stops further ticks.
                                pollHandler.removeCallbacks(pollTask);
                            }
                        })
                        .show();
        pollHandler.post(pollTask);
    }

    /**
     * Receives the tick number as msg.what. It advances the progress bar, queries the order on
     * ticks 10, 20, … 100 (ten queries in all), and at 100 stops polling and shows the result.
     */
    Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int mpro = msg.what;
            if (progressDialog != null) {
                progressDialog.setProgress(mpro);
            }
            // For example, tick 30 triggers a query and tick 35 does not.
            if (mpro % 10 == 0) {
                queryOrderStatus();
            }
            if (mpro == 100) {
                pollCount = 0;
                pollHandler.removeCallbacks(pollTask);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The query sent at tick 100 is asynchronous, so this check sees only the
                // responses that have already arrived.
                if (paid) {
                    showPayResult("经过查询您的上笔订单已付款，请问您对此订单是否有疑问？");
                } else {
                    showPayResult("经过查询您的上笔订单未付款，请问您对此订单是否有疑问？");
                }
            }
        }
    };

    MaterialDialog progressDialog;

    /**
     * Each run increments pollCount, schedules itself again after pollInterval and sends the new
     * count to pollHandler. This repeats until removeCallbacks is called.
     */
    Runnable pollTask = new Runnable() {

        @Override
        public void run() {
            try {
                pollCount++;
                // Rescheduling before sending the message keeps the one-second cadence independent
                // of the handler's work.
                pollHandler.postDelayed(this, pollInterval);
                pollHandler.sendEmptyMessage(pollCount);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }

        }
    };

    /**
     * Offers "没有问题", which finishes the host if finishOnClose is set, and "联系客服", which opens
     * ServiceActivity. The dismiss listener runs on every close.
     */
    public void showPayResult(String result) {
        new MaterialDialog.Builder(context)
                .title("支付结果")
                .content(result)
                .positiveText("没有问题")
                .negativeText("联系客服")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        if (finishOnClose) {
                            ((Activity) context).finish();
                        }

                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        ServiceActivity.start(context);
                        dialog.dismiss();
                    }
                })

                .show()
                .setOnDismissListener(new OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (finishOnClose) {
                            ((Activity) context).finish();
                        }

                        // Restarts MainActivity's timer only when that instance exists and its
                        // timer is null, pairing with stopTimer in onCreate.
                        if (MainActivity.instance != null && MainActivity.instance.timer == null) {
                            MainActivity.instance.startTimer();
                        }
                    }
                });
    }

    public void setFinishOnClose(boolean finishOnClose) {
        this.finishOnClose = finishOnClose;
    }

    public void setFullscreenMode(boolean fullscreenMode) {
        this.fullscreenMode = fullscreenMode;
    }

    /**
     * 查询订单状态
     */
    private void queryOrderStatus() {
        // The order number comes from SpUtil; when it is empty, no request is made and paid stays
        // as it is.
        String no = SpUtil.getInstance().getString("spf_key_order_no", "");
        if (!TextUtils.isEmpty(no)) {
            String url = "http://backend.example/cgi/pay.ashx/order/info.json?orderno=" + no + "&paytype=weixin";
            com.zhy.http.okhttp.OkHttpUtils.get()
                    .url(url)
                    .tag(this)
                    .build()
                    .execute(new HttpCallback<Pay_message>() {
                        @Override
                        public void onSuccess(Pay_message o) {
                            handleOrderInfo((Pay_message) o);
                        }

                        @Override
                        public void onError(Exception e) {
                        }

                        public void handleOrderInfo(Pay_message response) {
                            // Status "A001" marks the order as paid; a null response or any other
                            // status leaves paid unchanged.
                            if (response != null && response.getTransStatus().equals("A001")) {
                                paid = true;
                                UserDetailBean userDetailBean = UserManager.getUserDetail();
                                // After a paid result, the user info is fetched again and the raw
                                // body is stored under "real_user_info"; errors on this request
                                // are ignored.
                                com.zhy.http.okhttp.OkHttpUtils.get()
                                        .url("http://backend.example/cgi/api.ashx/UserInfo")
                                        .addParams("userId", userDetailBean.getUser().getId() + "")
                                        .tag(this)
                                        .build()
                                        .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                                            @Override
                                            public void onResponse(String o, int i) {
                                                handleResponse((String) o, i);
                                            }

                                            @Override
                                            public void onError(okhttp3.Call call, Exception e, int id) {

                                            }

                                            public void handleResponse(String userInfo, int i) {
                                                SpUtil.getInstance().putString("real_user_info", userInfo);
                                            }
                                        });
                            }
                        }
                    });
        }
    }

    /**
     * Called only from the PayHelper success path, before the dialog is dismissed; it may be left
     * null.
     */
    public PayCallback payCallback;

    public void setOnPayListener(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first back press this dismisses the dialog and finishes the host only when
        // finishOnClose is set. It returns false without calling the superclass, so Dialog's own
        // back-key handling does not run for that press.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (finishOnClose) {
                this.dismiss();
                ((Activity) context).finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Must be called before show(), because initViews reads the flag only once.
     */
    public void setVipEntryFlag(int vipEntryFlag) {
        this.vipEntryFlag = vipEntryFlag;
    }

    /**
     * Implemented by callers that need to react after a successful recharge.
     */
    public interface PayCallback {
        public void onPayCompleted();
    }
}
