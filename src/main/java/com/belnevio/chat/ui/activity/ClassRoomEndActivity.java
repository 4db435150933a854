package com.belnevio.chat.ui.activity;

/**
 * Shown after a payment (RechargeDialog): what was bought and its price.
 */
public class ClassRoomEndActivity extends PageActivity {

    @Override
    protected void initView() {
        super.initView();
        mTvText.setText(getIntent().getStringExtra("arg_complete_name") + "\n¥" + getIntent().getStringExtra("arg_complete_price"));
    }
}
