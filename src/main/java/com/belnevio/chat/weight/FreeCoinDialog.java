/*
 * Shows a free-gold dialog with a close image and a claim image. Tapping claim calls
 * ApiClient.receiveFreeCoin for the current user. On success the returned user detail is stored as
 * JSON under real_user_info, the dialog closes, and then the FreeCoinListener is notified if one
 * is set. On error the dialog closes and a failure toast appears.
 */
package com.belnevio.chat.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.belnevio.chat.R;
import com.belnevio.chat.bean.UserDetailBean;
import com.belnevio.chat.constant.ApiClient;
import com.belnevio.chat.utils.GsonUtils;
import com.belnevio.chat.utils.HttpCallback;
import com.belnevio.chat.utils.LogUtils;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.utils.ToastUtils;
import com.belnevio.chat.utils.UserManager;

/**
 * 免费领金币对话框
 */
public class FreeCoinDialog extends Dialog {
    private ImageView closeView;
    private ImageView claimView;

    private FreeCoinListener listener;

    public FreeCoinDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_free_coin);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The transparent background leaves only the layout visible, and window animations come
        // from R.style.scaledialogstyle.
        getWindow().setWindowAnimations(R.style.scaledialogstyle);

        // initListeners relies on initViews having found both images first.
        initViews();
        initListeners();
    }

    /**
     * 初始化事件监听
     */
    private void initListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击“关闭”,就取消dialog
                dismiss();
            }
        });

        claimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.b.a.a_2.a("在线聊天", "领取免费金币点击");
                // 点击领取,就领取金币
                new ApiClient().receiveFreeCoin(""+ UserManager.getUserId(), new HttpCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleUserDetail((UserDetailBean) result);
                    }

                    @Override
                    public void onError(Exception e) {
                        dismiss();
                        ToastUtils.show("领取失败");
                    }

                    public void handleUserDetail(UserDetailBean userBean) {
                        SpUtil.getInstance().putString("real_user_info", GsonUtils.getGson().toJson(userBean));
                        LogUtils.logError("onSuccess", "---" + GsonUtils.getGson().toJson(userBean));

                        // The dialog is dismissed before the listener is notified, so a caller
                        // reacting in onCoinClaimed does so after this dialog has closed.
                        dismiss();

                        if (listener != null) {
                            listener.onCoinClaimed();
                        }
                    }
                });

            }
        });
    }

    /**
     * Optional; with no listener set, a successful claim only stores the detail and closes the
     * dialog.
     */
    public void setListener(FreeCoinListener listener) {
        this.listener = listener;
    }

    /**
     * 获取视图
     */
    private void initViews() {
        closeView = findViewById(R.id.id_iv_close);
        claimView = findViewById(R.id.id_iv_get);
    }

    /**
     * Fired once per successful claim, after the dialog has been dismissed.
     */
    public interface FreeCoinListener {
        void onCoinClaimed();
    }
}
