/*
 * Screen offering two VIP plans, whose prices are read from stored preferences (defaults 99 and
 * 168) and shown in two text views. Tapping a plan opens a PayTypeDialog, and the chosen method
 * starts a payment through PayHelper with that price. On success the listener sends the user to
 * LoginActivity in a fresh task. On failure it asks whether the user paid, and answering yes
 * starts a polling loop. The loop ticks once a second, drives a progress dialog toward 100,
 * queries the stored order every tenth tick, and at tick 100 shows a result based on paidFlag.
 */
package com.belnevio.chat.ui.activity;

import okhttp3.Call;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belnevio.chat.R;
import com.belnevio.chat.bean.Pay_message;
import com.belnevio.chat.bean.UserDetailBean;
import com.belnevio.chat.utils.ToastUtils;
import com.belnevio.chat.utils.UserManager;
import com.belnevio.chat.utils.HttpCallback;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.newpay.PayHelper;
import com.belnevio.chat.weight.PayTypeDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.callback.StringCallback;

public class SmSixActivity extends BaseActivity {

    @BindView(R.id.id_rl_toolbar)
    RelativeLayout mToolbar;
    @BindView(R.id.id_ll_seven)
    LinearLayout mLlSeven;
    @BindView(R.id.id_ll_thirty)
    LinearLayout mLlThirty;
    @BindView(R.id.id_tv_seven)
    TextView mTvSeven;
    @BindView(R.id.id_tv_thirty)
    TextView mTvThirty;

    private PayHelper payManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sm_six;
    }

    @Override
    protected void initParams() {
        // initListener calls setPayStatusListener on payManager, so this must run before it.
        payManager = new PayHelper(this);
    }

    @Override
    protected void initView() {
        // The stored strings are shown as they are; when no price is stored, the defaults 99 and
        // 168 appear.
        String SPF_SM_SEVEN_VIP = SpUtil.getInstance().getString("SPF_SM_SEVEN_VIP", "99");
        String SPF_SM_THIRTY_VIP = SpUtil.getInstance().getString("SPF_SM_THIRTY_VIP", "168");

        mTvSeven.setText(SPF_SM_SEVEN_VIP);
        mTvThirty.setText(SPF_SM_THIRTY_VIP);
    }

    @Override
    protected void initListener() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        payManager.setPayStatusListener(new PayHelper.PayStatusListener() {
            @Override
            public void onPaySuccess() {
                ToastUtils.show("支付成功");
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the login screen
                // does not return to this payment screen.
                Intent intent = new Intent(SmSixActivity.this,LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onPayFailure() {
                ToastUtils.show("支付失败");
                // The dialog cannot be cancelled by Back or an outside touch, so the user must
                // pick one of the two answers.
                new MaterialDialog.Builder(SmSixActivity.this)
                        .title("支付结果")
                        .content("是否已完成付款？")
                        .positiveText("已付款")
                        .negativeText("未付款")
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Only the "paid" answer starts order polling; the other answer
                                // just closes the dialog.
                                showQueryDialog();
                                dialog.dismiss();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).init();
    }

    @Override
    @OnClick({R.id.id_ll_seven, R.id.id_ll_thirty})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_ll_seven:
                final PayTypeDialog dialog = new PayTypeDialog(SmSixActivity.this);
                dialog.show();
                dialog.setPayTypeListener(new PayTypeDialog.PayTypeListener() {
                    @Override
                    public void onAlipay() {
                        // The price is re-read at tap time with the same key and default as
                        // initView, rather than taken from the text view.
                        String SPF_SM_SEVEN_VIP = SpUtil.getInstance().getString("SPF_SM_SEVEN_VIP", "99");
                        payManager.startPay("vip", SPF_SM_SEVEN_VIP, "sm_vip", "alipay", "sm_vip");
                        dialog.dismiss();
                    }

                    @Override
                    public void onWeixin() {
                        String SPF_SM_SEVEN_VIP = SpUtil.getInstance().getString("SPF_SM_SEVEN_VIP", "99");
                        payManager.startPay("vip", SPF_SM_SEVEN_VIP, "sm_vip", "weixin", "sm_vip");
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.id_ll_thirty:
                final PayTypeDialog dialog1 = new PayTypeDialog(SmSixActivity.this);
                dialog1.show();
                dialog1.setPayTypeListener(new PayTypeDialog.PayTypeListener() {
                    @Override
                    public void onAlipay() {
                        // This option reads SPF_SM_THIRTY_VIP (default 168) but passes the same
                        // other arguments as the seven option, so only the amount differs.
                        String SPF_SM_SEVEN_VIP = SpUtil.getInstance().getString("SPF_SM_THIRTY_VIP", "168");
                        payManager.startPay("vip", SPF_SM_SEVEN_VIP, "sm_vip", "alipay", "sm_vip");
                        dialog1.dismiss();
                    }

                    @Override
                    public void onWeixin() {
                        String SPF_SM_SEVEN_VIP = SpUtil.getInstance().getString("SPF_SM_THIRTY_VIP", "168");
                        payManager.startPay("vip", SPF_SM_SEVEN_VIP, "sm_vip", "weixin", "sm_vip");
                        dialog1.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SmSixActivity.class);
        context.startActivity(intent);
    }

    MaterialDialog progressDialog;
    /**
     * Counts ticks since polling began and is reset to 0 whenever polling stops; its value becomes
     * each tick's message what.
     */
    int pollCount = 0;
    private int pollIntervalMs = 1000;
    // Ticks once per interval; each tick is handed to pollHandler as the message's what
    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                pollCount++;
                // Reposting itself before sending the tick keeps the loop alive until
                // removeCallbacks drops the runnable. For example, the third run sets pollCount to
                // 3 and sends message 3.
                pollHandler.postDelayed(this, pollIntervalMs);
                pollHandler.sendEmptyMessage(pollCount);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    /**
     * Set to true by queryOrderStatus when an order reports as paid; read only at tick 100 to
     * choose the result message.
     */
    private boolean paidFlag = false;

    /**
     * The progress maximum of 100 matches the tick at which polling ends. The single "未付款" button
     * lets the user stop polling early.
     */
    public void showQueryDialog() {
        progressDialog = new MaterialDialog.Builder(this)
                .title("支付结果")
                .content("正在查询订单结果，请您耐心稍等片刻...")
                .progress(false, 100)
                .positiveText("未付款")
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Resetting the counter and removing the runnable stop the loop, so the
                        // next poll starts again from tick 1.
                        pollCount = 0;
                        pollHandler.removeCallbacks(pollRunnable);
                    }
                })
                .show();

        // post runs the first tick right away, so progress starts at 1. Queries fire at ticks 10,
        // 20 … 100, about 9 to 99 seconds after this call.
        pollHandler.post(pollRunnable);
    }

    // Updates the progress, queries the order every 10 ticks and shows the result after 100 ticks
    @SuppressLint("HandlerLeak")
    Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // what carries the tick number, 1 up to 100, sent by pollRunnable.
            int arg1 = msg.what;
            if (progressDialog != null)
                progressDialog.setProgress(arg1);

            if (arg1 % 10 == 0) {
                queryOrderStatus();
            }

            // At tick 100 the loop stops, the progress dialog closes, and paidFlag picks which of
            // the two result texts is shown.
            if (arg1 == 100) {
                pollCount = 0;
                pollHandler.removeCallbacks(pollRunnable);
                if (progressDialog != null)
                    progressDialog.dismiss();

                if (paidFlag) {
                    showPayResult("经过查询您的上笔订单已付款，请问您对此订单是否有疑问？");
                } else {
                    showPayResult("经过查询您的上笔订单未付款，请问您对此订单是否有疑问？");
                }
            }
        }
    };

    private void queryOrderStatus() {
        // With no stored order number nothing is requested and paidFlag is left unchanged.
        String spf_key_order_no = SpUtil.getInstance().getString("spf_key_order_no", "");
        if (!TextUtils.isEmpty(spf_key_order_no)) {
            // The stored order number is appended to the query string as is, with paytype set to
            // weixin.
            String url = "http://api.app.example/cgi/pay.ashx/order/info.json" + "?orderno=" + spf_key_order_no + "&paytype=weixin";
            com.zhy.http.okhttp.OkHttpUtils.get()
                    .url(url)
                    .tag(this)
                    .build()
                    .execute(new HttpCallback<Pay_message>() {
                        @Override
                        public void onSuccess(Pay_message result) {
                            handleOrder((Pay_message) result);
                        }

                        @Override
                        public void onError(Exception e) {

                        }

                        public void handleOrder(Pay_message pay_message) {
                            // Only a non-null response whose trans status equals the string A001
                            // counts as paid. That sets paidFlag and fetches fresh user info for
                            // the current user.
                            if (pay_message != null && pay_message.getTransStatus().equals("A001")) {
                                paidFlag = true;
                                UserDetailBean userDetailBean = UserManager.getUserDetail();
                                com.zhy.http.okhttp.OkHttpUtils.get()
                                        .url("http://api.app.example/cgi/api.ashx/UserInfo")
                                        .addParams("userId", "" + userDetailBean.getUser().getId())
                                        .tag(this)
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onResponse(String response, int id) {
                                                saveUserInfo((String) response, id);
                                            }

                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                            }

                                            public void saveUserInfo(String response, int id) {
                                                // The raw response body is stored under
                                                // real_user_info, the key SmLoadingActivity checks
                                                // when choosing MainActivity over LoginActivity.
                                                SpUtil.getInstance().putString("real_user_info", response);
                                            }
                                        });
                            }
                        }
                    });
        }
    }

    /**
     * The positive button only closes the dialog; the negative one opens ServiceActivity first.
     */
    public void showPayResult(String msg) {
        new MaterialDialog.Builder(this)
                .title("支付结果")
                .content(msg)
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
                        ServiceActivity.start(SmSixActivity.this);
                        dialog.dismiss();
                    }
                })
                .show();
    }

}
