/*
 * Fills the text view of the shared PageActivity page with the terms string once the base setup
 * has run; start opens it through the inherited start helper.
 */
package com.belnevio.chat.ui.activity;

import android.content.Context;

import com.belnevio.chat.R;

/**
 * The terms of use (LoginActivity's terms link).
 */
public class UseClasuseActivity extends PageActivity {

    @Override
    protected void initView() {
        super.initView();
        mTvText.setText(R.string.use_clause_text);
    }

    public static void start(Context context) {
        start(context, UseClasuseActivity.class);
    }
}
