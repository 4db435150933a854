/*
 * Presents a lucky-bag offer: a strip of prize cards, a purchase-record list that keeps scrolling,
 * and a buy button that checks a mobile number and then lets the user pick a payment channel.
 * PayHelper runs the payment. On success the activity requests the lucky-bag result and refreshes
 * the saved user info; on failure it opens a progress dialog and polls the order status.
 * messageHandler carries two kinds of message: what == 1 scrolls the record list, and other values
 * are the seconds counted by tickRunnable. Every tenth second the order is queried, and polling
 * stops at 100. The paid flag, elapsedSeconds and payDialog are shared by the handler, the query
 * callback and the dialogs; onDestroy cancels the timer and removes the tick runnable.
 */
package com.belnevio.chat.ui.activity;

import okhttp3.Call;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belnevio.chat.R;
import com.belnevio.chat.adapter.BuyCoinAdapter;
import com.belnevio.chat.adapter.LuckyBagGiftAdapter;
import com.belnevio.chat.bean.BuyCoinUserBean;
import com.belnevio.chat.bean.LuckyBagGiftBean;
import com.belnevio.chat.bean.Pay_message;
import com.belnevio.chat.bean.UserDetailBean;
import com.belnevio.chat.utils.CryptoUtils;
import com.belnevio.chat.utils.DensityUtil;
import com.belnevio.chat.utils.DisplayUtils;
import com.belnevio.chat.utils.HttpCallback;
import com.belnevio.chat.utils.LogUtils;
import com.belnevio.chat.utils.NetworkHelper;
import com.belnevio.chat.newpay.PayHelper;
import com.belnevio.chat.utils.RandomUtil;
import com.belnevio.chat.utils.ResourceHelper;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.utils.StringUtils;
import com.belnevio.chat.utils.ToastUtils;
import com.belnevio.chat.utils.UserManager;
import com.belnevio.chat.weight.AutoPollRecyclerView;
import com.belnevio.chat.weight.CustomTextView;
import com.belnevio.chat.weight.LuckyBagSuccessDialog;
import com.belnevio.chat.weight.PayTypeDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LuckyBagActivity extends BaseActivity {

    private static final String TAG = "LuckyBagActivity";

    @BindView(R.id.id_lv_record)
    ListView mLvRecord;
    @BindView(R.id.id_rv_gift)
    AutoPollRecyclerView mRvGift;
    @BindView(R.id.id_rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.id_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.id_ct_buy_lucky)
    CustomTextView mCtBuy;
    @BindView(R.id.id_et_mobile)
    EditText mEtMobile;
    @BindView(R.id.id_sc_scrollview)
    ScrollView mScrollView;

    /**
     * Prize cards for the horizontal strip. initData fills this list before initView attaches the
     * adapter.
     */
    private List<LuckyBagGiftBean> giftList = new ArrayList<>();
    /**
     * Rows shown in the record list, built by loadData from slices of userList plus the whole of
     * userList.
     */
    private List<BuyCoinUserBean> recordList = new ArrayList<>();
    /**
     * Every entry parsed from names.json, in file order.
     */
    private List<BuyCoinUserBean> userList = new ArrayList<>();
    private CommonAdapter listAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_luckybag;
    }

    @Override
    protected void initData() {
        giftList.add(new LuckyBagGiftBean(R.drawable.luckybag_jd, "京东E卡", "价值100元"));
        giftList.add(new LuckyBagGiftBean(R.drawable.luckybag_tencent, "腾讯视频会员", "价值60元"));
        giftList.add(new LuckyBagGiftBean(R.drawable.luckybag_mobile, "手机话费", "价值100元"));
        giftList.add(new LuckyBagGiftBean(R.drawable.luckybag_cash, "现金红包", "价值100元"));
        giftList.add(new LuckyBagGiftBean(R.drawable.luckybag_one_coin, "10000金币", "价值99元"));
        giftList.add(new LuckyBagGiftBean(R.drawable.luckybag_one_coin, "30000金币", "价值199元"));

        // initListener calls setPayStatusListener on this helper, so the helper must already exist
        // by then.
        rechargeManager = new PayHelper(this);
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvGift.setLayoutManager(layoutManager);
        mRvGift.start();
        mRvGift.setAdapter(new LuckyBagGiftAdapter(this, giftList));
    }

    @Override
    protected void initListener() {
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Switches the status bar to dark icons on this page.
        com.gyf.barlibrary.ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();


        mCtBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mEtMobile.getText().toString();
                // Rejects both an empty field and text that StringUtils.isMobile does not accept.
                // In either case the toast appears and no payment dialog opens.
                if (TextUtils.isEmpty(mobile) || !StringUtils.isMobile(mobile)) {
                    ToastUtils.show("请输入正确的手机号码...");
                    return;
                }
                final PayTypeDialog payTypeDialog = new PayTypeDialog(LuckyBagActivity.this);
                payTypeDialog.show();
                payTypeDialog.setPayTypeListener(new PayTypeDialog.PayTypeListener() {
                    @Override
                    public void onAlipay() {
                        // Both channel buttons call startPay with the same arguments except the
                        // channel string, "alipay" here and "weixin" below. The dialog closes once
                        // the payment starts.
                        rechargeManager.startPay(ResourceHelper.getString(R.string.recharge_coin), "29", "act", "alipay", "fd", 0);
                        payTypeDialog.dismiss();
                    }

                    @Override
                    public void onWeixin() {
                        rechargeManager.startPay(ResourceHelper.getString(R.string.recharge_coin), "29", "act", "weixin", "fd", 0);
                        payTypeDialog.dismiss();
                    }
                });
            }
        });

        // A failure report does not end the flow. It opens the polling dialog, which can still
        // reach requestLuckyBagResult if an order query later finds the order paid.
        rechargeManager.setPayStatusListener(new PayHelper.PayStatusListener() {
            @Override
            public void onPaySuccess() {
                requestLuckyBagResult();
                refreshUserInfo();
            }

            @Override
            public void onPayFailure() {
                showPayingDialog();
            }
        });

        // The keyboard watcher is armed only when the field is tapped, not when the screen opens.
        mEtMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listenKeyboardVisibility();
            }
        });
    }


    @Override
    protected void loadData() {
        // Parses the asset as a JSON array and turns each element into a BuyCoinUserBean.
        String userJson = NetworkHelper.readAssets("names.json");
        JsonArray jsonArray = new JsonParser().parse(userJson).getAsJsonArray();
        for (int i = 0; i < jsonArray.size(); i++) {
            BuyCoinUserBean bean = new Gson().fromJson(jsonArray.get(i).getAsJsonObject(), BuyCoinUserBean.class);
            userList.add(bean);
        }
        int length = userList.size();


        // recordList is the tail of userList from one random index, then the head up to a second
        // random index, then all of userList. For example, with 10 entries and indexes 7 and 4, it
        // gets entries 7–9, then 0–3, then all ten, 17 rows in total.
        List<BuyCoinUserBean> resultList = new ArrayList<>();
        int splitIndex = RandomUtil.randomInt(0, length);
        for (int i = splitIndex; i < length; i++) {
            resultList.add(userList.get(i));
        }

        recordList.addAll(resultList);

        splitIndex = RandomUtil.randomInt(0, length);

        resultList = new ArrayList<>();
        for (int i = 0; i < splitIndex; i++) {
            resultList.add(userList.get(i));
        }

        recordList.addAll(resultList);
        recordList.addAll(userList);


        mLvRecord.setAdapter(new BuyCoinAdapter(LuckyBagActivity.this, recordList));
        // The timer thread cannot touch views, so it only posts what = 1 messages. The handler on
        // the main thread then scrolls the list down by 1 pixel for each message, at a 3 ms
        // period.
        pollTimer = new Timer();
        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = messageHandler.obtainMessage();
                message.what = 1;
                messageHandler.sendMessage(message);
            }
        }, 3, 3);

        mLvRecord.setFocusable(false);
    }

    private Timer pollTimer;
    // what == 1 scrolls the record list, any other value is the elapsed seconds of the order query
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                if (mLvRecord != null)
                    mLvRecord.smoothScrollBy(1, 0);
            } else {

                // For any other what value, the value is the elapsed second count. It also sets
                // the dialog's progress, which has a maximum of 100.
                int time = message.what;
                if (payDialog != null)
                    payDialog.setProgress(time);

                // Queries the order on ticks 10, 20, … 100. For example, tick 30 queries and tick
                // 31 does not.
                if (time % 10 == 0)
                    queryOrderStatus();

                // At 100 the counter resets and the tick runnable is removed, so no more seconds
                // arrive. The query sent on this same tick answers asynchronously, so paid
                // reflects only replies to earlier queries.
                if (time == 100) {
                    elapsedSeconds = 0;
                    messageHandler.removeCallbacks(tickRunnable);
                    if (payDialog != null)
                        payDialog.dismiss();
                    if (paid) {
                        requestLuckyBagResult();
                        refreshUserInfo();
                    } else {
                        showPayResult("经过查询您的上笔订单未付款，请问您对此订单是否有疑问？");
                    }
                }
            }
        }
    };
    /**
     * Set to true only in the queryOrderStatus callback, and no shown code sets it back to false.
     */
    private boolean paid = false;

    /**
     * Each run adds one to the counter and schedules itself again pollIntervalMs later. It then
     * sends the new count as a message, so at 1000 ms the 100-tick limit takes about 100 seconds.
     * Removing this runnable from messageHandler is the only way to stop the loop.
     */
    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                elapsedSeconds += 1;
                messageHandler.postDelayed(this, pollIntervalMs);
                messageHandler.sendEmptyMessage(elapsedSeconds);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };
    int elapsedSeconds = 0;
    private int pollIntervalMs = 1000;


    /**
     * Keeps repeated taps from registering more than one layout listener; it is cleared once the
     * keyboard has been detected.
     */
    private boolean keyboardListening = false;

    // 键盘弹出后滚动页面
    private void listenKeyboardVisibility() {
        if (keyboardListening)
            return;
        keyboardListening = true;
        getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        //r will be populated with the coordinates of your view that area still visible.
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        // Treats the keyboard as shown when the hidden height is more than a third
                        // of the screen. For example, on a 1920 px screen with a 1000 px visible
                        // frame, 920 hidden exceeds 640.
                        boolean keyboardShown = (DisplayUtils.getScreenHeight(LuckyBagActivity.this) - (r.bottom - r.top)) > DisplayUtils.getScreenHeight(LuckyBagActivity.this) / 3;
                        if (keyboardShown) { // more than a third of the screen is covered, probably a keyboard
                            scrollToInput();
                            // The listener removes itself after the first detection and clears the
                            // flag, so the next tap can arm it again.
                            keyboardListening = false;
                            // removeOnGlobalLayoutListener exists only from API 16. Older devices
                            // use the deprecated removeGlobalOnLayoutListener.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        }
                    }
                });
    }

    // 延迟滚动到输入框位置
    private void scrollToInput() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scrolls to a fixed offset of 250 dp, whatever the field's actual position.
                mScrollView.scrollTo(0, DensityUtil.dp2px(250));
            }
        }, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 3 ms scroll messages and the order-polling loop so neither keeps running after
        // the activity is destroyed.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacks(tickRunnable);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Sets the toolbar as the immersion title bar so it sits below the status bar.
        mImmersionBar.titleBar(mToolbar).init();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LuckyBagActivity.class);
        context.startActivity(intent);
    }

    MaterialDialog payDialog;

    /**
     * The dialog cannot be cancelled by back or outside touch, and its progress maximum of 100
     * matches the tick limit. Posting tickRunnable starts the count from the current
     * elapsedSeconds.
     */
    public void showPayingDialog() {
        payDialog = new MaterialDialog.Builder(this)
                .title("支付结果")
                .content("正在查询订单结果，请您耐心稍等片刻...")
                .progress(false, 100)
                .positiveText("未付款")
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // This button stops polling and resets the counter, and shows no result
                        // dialog.
                        dialog.dismiss();
                        elapsedSeconds = 0;
                        messageHandler.removeCallbacks(tickRunnable);
                    }
                })
                .show();
        messageHandler.post(tickRunnable);
    }

    /**
     * The positive button only closes the dialog; the negative button opens ServiceActivity.
     */
    public void showPayResult(String message) {
        new MaterialDialog.Builder(this)
                .title("支付结果")
                .content(message)
                .positiveText("没有问题")
                .negativeText("联系客服")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ServiceActivity.start(LuckyBagActivity.this);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private PayHelper rechargeManager;

    private void queryOrderStatus() {
        // Reads the order number from SpUtil under "spf_key_order_no". If none is stored, the tick
        // passes without a request.
        String orderNo = SpUtil.getInstance().getString("spf_key_order_no", "");
        if (!TextUtils.isEmpty(orderNo)) {
            final String queryUrl = "http://api.service.example/cgi/pay.ashx/order/info.json" + "?orderno=" + orderNo + "&paytype=" + "weixin";
            LogUtils.logError("LuckyBagActivity", "queryUrl=" + queryUrl);
            OkHttpUtils.get()
                    .url(queryUrl)
                    .tag(this)
                    .build()
                    .execute(new HttpCallback<Pay_message>() {
                        @Override
                        public void onSuccess(Pay_message pay_message) {
                            if (pay_message != null) {
                                // Only the transStatus "A001" marks the order as paid. Errors and
                                // any other status are ignored, so polling carries on until tick
                                // 100.
                                if (pay_message.getTransStatus().equals("A001")) {
                                    paid = true;
                                    refreshUserInfo();
                                }
                            }
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
        }
    }

    /**
     * Uses the id from UserManager.getUserDetail and overwrites "real_user_info", the same key
     * LoginActivity writes after sign-in. Request errors are ignored.
     */
    private void refreshUserInfo() {
        UserDetailBean userDetailBean = UserManager.getUserDetail();
        OkHttpUtils.get()
                .url("http://api.service.example/cgi/api.ashx/UserInfo")
                .addParams("userId", "" + userDetailBean.getUser().getId())
                .tag(LuckyBagActivity.this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        SpUtil.getInstance().putString("real_user_info", response);
                    }
                });
    }

    /**
     * Builds "userId=<id>", encrypts it with CryptoUtils, URL-encodes the result and sends it as
     * the parm query parameter.
     */
    private void requestLuckyBagResult() {
        StringBuilder sb = new StringBuilder();
        sb.append("userId=").append(UserManager.getUserDetail().getUser().getId());
        String encodedParam = CryptoUtils.encrypt(sb.toString(), this);
        String url = "http://api.service.example/cgi/api.ashx/fuDai.do" + "?parm=" + URLEncoder.encode(encodedParam);
        LogUtils.logError("LuckyBagActivity", "urlhttp://api.service.example/cgi/api.ashx/fuDai.do?parm=" + URLEncoder.encode(encodedParam));
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show("网络连接异常...");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.logError("LuckyBagActivity", "response=" + response);
                        // The raw response text is handed to LuckyBagSuccessDialog, which shows
                        // the result; the user info is then refreshed again.
                        new LuckyBagSuccessDialog(LuckyBagActivity.this, response).show();
                        refreshUserInfo();
                    }
                });
    }

    /**
     * Restarts the prize strip's auto-scroll when the screen returns, matching the stop in
     * onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mRvGift != null)
            mRvGift.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mRvGift != null)
            mRvGift.stop();
    }
}
