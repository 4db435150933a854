/*
 * Reads two trimmed inputs, sends them with the stored user id through ApiClient.publishYueHui,
 * and closes with the outcome as a boolean extra.
 */
package com.belnevio.chat.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belnevio.chat.R;
import com.belnevio.chat.constant.ApiClient;
import com.belnevio.chat.utils.ToastUtils;
import com.belnevio.chat.utils.UserManager;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Publishes the user's own date offer (price and contents, separated by ";"), then answers
 * FireListFragment with result 200 and "extra_success".
 */
public class FireMeActivity extends PageActivity {

    private EditText mEtPrice;
    private EditText mEtContents;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fire_me;
    }

    @Override
    protected void initView() {
        super.initView();
        mEtPrice = findViewById(R.id.id_et_fire_price);
        mEtContents = findViewById(R.id.id_et_fire_contents);
        findViewById(R.id.id_tv_fire_publish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first for every view; only the publish button goes on past here.
        if (v.getId() != R.id.id_tv_fire_publish) {
            return;
        }
        String price = mEtPrice.getText().toString().trim();
        String contents = mEtContents.getText().toString().trim();
        // The trimmed values are checked, so input of only spaces counts as empty and nothing is
        // sent.
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(contents)) {
            ToastUtils.show("请填写价格和内容");
            return;
        }
        // Prefixing "" turns the user id into its decimal string.
        new ApiClient().publishYueHui("" + UserManager.getUserId(), price, contents, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // Only a body exactly equal to "success" counts. Any other body, such as "ok" or "
                // success", reports false.
                answer("success".equals(response));
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                answer(false);
            }
        });
    }

    private void answer(boolean success) {
        // The result code is 200 on every outcome, so the caller must read extra_success to tell
        // success from failure.
        setResult(200, new Intent().putExtra("extra_success", success));
        finish();
    }
}
