package com.belnevio.chat.ui.activity;

import android.content.Context;

import com.belnevio.chat.utils.SpUtil;

/**
 * The customer service contact that SmHomeActivity stores as "spf_qq".
 */
public class ServiceActivity extends PageActivity {

    @Override
    protected void initView() {
        super.initView();
        mTvText.setText(SpUtil.getInstance().getString("spf_qq", ""));
    }

    public static void start(Context context) {
        start(context, ServiceActivity.class);
    }
}
