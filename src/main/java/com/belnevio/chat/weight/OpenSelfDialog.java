/*
 * Shows a dialog offering to unlock a private area for the current user. Tapping the open button
 * compares the user's gold balance with 600: below that, this dialog closes and a RechargeDialog
 * in private-video mode opens with order type "privacyvideo". Otherwise a loading dialog appears
 * and apiClient.openSelfArea is called with the user id. A body of exactly "success" stores the
 * unlocked flag in SpUtil and shows a success toast; an empty or other body shows a failure toast
 * and opens a RechargeDialog; a network error only shows the failure toast.
 */
package com.belnevio.chat.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belnevio.chat.R;
import com.belnevio.chat.constant.ApiClient;
import com.belnevio.chat.utils.LogUtils;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.utils.ToastUtils;
import com.belnevio.chat.utils.UserManager;

public class OpenSelfDialog extends Dialog {

    private static final String TAG = "OpenSelfDialog";

    /**
     * Kept so that the LoadingDialog, the RechargeDialogs and string lookups can still be created
     * from the callbacks after this dialog has been dismissed.
     */
    private Context context;

    /**
     * 立即解锁
     */
    private TextView openButton;

    /**
     * Created in onCreate, so the click handler relies on onCreate having run first.
     */
    private ApiClient apiClient;
    /**
     * A new instance is built on each click; both response paths dismiss it.
     */
    private LoadingDialog loadingDialog;

    public OpenSelfDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_self_area);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        apiClient = new ApiClient();
        bindViews();
        // Must follow bindViews, because the listener is attached to openButton, which bindViews
        // assigns.
        setOpenClickListener();
    }

    private void setOpenClickListener() {
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.b.a.a_2.a(context.getString(R.string.lbself), "点击立即解锁");
                // The threshold is the 600 gold that RechargeDialog shows for TYPE_PRIVATE_VIDEO;
                // for example, a balance of 599 goes to recharge, while 600 goes on to the unlock
                // request.
                if (UserManager.getUserDetail().getUser().getGoldQty() < 600) {
                    // Dismissing first keeps the recharge dialog from stacking on top of this one.
                    dismiss();
                    RechargeDialog rechargeDialog = new RechargeDialog(context, RechargeDialog.TYPE_PRIVATE_VIDEO);
                    rechargeDialog.setOrderType("privacyvideo");
                    // false means closing the recharge dialog will not also finish the host
                    // Activity.
                    rechargeDialog.setFinishOnClose(false);
                    rechargeDialog.show();
                } else {
                    loadingDialog = new LoadingDialog(context, "加载中...");
                    loadingDialog.show();
                    // The numeric user id is turned into a String by concatenating it with "".
                    apiClient.openSelfArea(UserManager.getUserId() + "", new com.zhy.http.okhttp.callback.StringCallback() {

                        @Override
                        public void onResponse(String response, int id) {
                            handleResponse(response, id);
                        }

                        // Both the loading dialog and this dialog are closed before the result is
                        // inspected, so every response ends with neither visible.
                        public void handleResponse(String response, int i) {
                            LogUtils.logError(TAG, "response=" + response);
                            loadingDialog.dismiss();
                            dismiss();
                            if (!TextUtils.isEmpty(response)) {
                                // Only an exact "success" counts; any other text, including one
                                // with extra whitespace, takes the failure branch.
                                if (response.equals("success")) {
                                    SpUtil.getInstance().putBoolean("spf_is_open_self_area",true);
                                    ToastUtils.show("开通成功");
                                } else {
                                    ToastUtils.show("开通失败");
                                    // This RechargeDialog keeps the default order type "one_meet"
                                    // and the default finishOnClose value of false.
                                    RechargeDialog rechargeDialog = new RechargeDialog(context, RechargeDialog.TYPE_PRIVATE_VIDEO);
                                    rechargeDialog.show();
                                }
                            } else {
                                ToastUtils.show("开通失败");
                                RechargeDialog rechargeDialog = new RechargeDialog(context, RechargeDialog.TYPE_PRIVATE_VIDEO);
                                rechargeDialog.show();
                            }
                        }

                        // Unlike a failed response body, a transport error shows no recharge
                        // dialog.
                        @Override
                        public void onError(okhttp3.Call call, Exception e, int id) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                            dismiss();
                            ToastUtils.show("开通失败");
                        }
                    });

                }
            }
        });
    }

    private void bindViews() {
        openButton = findViewById(R.id.id_tv_open);
    }

}
