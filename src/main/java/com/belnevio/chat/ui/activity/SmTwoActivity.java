/*
 * Shows six selectable options plus a "later" link as one step of the sign-up flow. Each option
 * tap first clears the selected state on all six views, then marks the tapped one, and then opens
 * SmThreeActivity. The chosen option is not saved or passed on here; "later" opens the next step
 * directly without selecting anything.
 */
package com.belnevio.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevio.chat.R;
import com.gyf.barlibrary.ImmersionBar;

public class SmTwoActivity extends BaseActivity {

    @BindView(R.id.id_tv_say_later)
    TextView mTvSayLater;
    @BindView(R.id.id_tv_one)
    TextView mTvOne;
    @BindView(R.id.id_tv_two)
    TextView mTvTwo;
    @BindView(R.id.id_tv_three)
    TextView mTvThree;
    @BindView(R.id.id_tv_four)
    TextView mTvFour;
    @BindView(R.id.id_tv_five)
    TextView mTvFive;
    @BindView(R.id.id_tv_six)
    TextView mTvSix;
    @BindView(R.id.id_rl_toolbar)
    RelativeLayout mToolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sm_two;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mImmersionBar.titleBar(mToolbar).init();
    }

    /**
     * All seven ids route here through the generated binding, and the switch on the view id picks
     * the action.
     */
    @OnClick({R.id.id_tv_say_later, R.id.id_tv_one, R.id.id_tv_two, R.id.id_tv_three, R.id.id_tv_four, R.id.id_tv_five,
            R.id.id_tv_six})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_tv_say_later://稍后吧
                SmThreeActivity.start(SmTwoActivity.this);
                break;
            case R.id.id_tv_one:
                // Clearing first and then selecting leaves exactly one of the six options marked
                // before the next screen opens.
                resetTabSelection();
                mTvOne.setSelected(true);
                SmThreeActivity.start(SmTwoActivity.this);
                break;
            case R.id.id_tv_two:
                resetTabSelection();
                mTvTwo.setSelected(true);
                SmThreeActivity.start(SmTwoActivity.this);
                break;
            case R.id.id_tv_three:
                resetTabSelection();
                mTvThree.setSelected(true);
                SmThreeActivity.start(SmTwoActivity.this);
                break;
            case R.id.id_tv_four:
                resetTabSelection();
                mTvFour.setSelected(true);
                SmThreeActivity.start(SmTwoActivity.this);
                break;
            case R.id.id_tv_five:
                resetTabSelection();
                mTvFive.setSelected(true);
                SmThreeActivity.start(SmTwoActivity.this);
                break;
            case R.id.id_tv_six:
                resetTabSelection();
                mTvSix.setSelected(true);
                SmThreeActivity.start(SmTwoActivity.this);
                break;
            default:
                break;
        }
    }

    /**
     * Sets every one of the six option views to not selected, so the selectors in the layout fall
     * back to their normal look.
     */
    private void resetTabSelection() {
        mTvOne.setSelected(false);
        mTvTwo.setSelected(false);
        mTvThree.setSelected(false);
        mTvFour.setSelected(false);
        mTvFive.setSelected(false);
        mTvSix.setSelected(false);
    }

    /**
     * Opens this screen with an explicit intent that carries no extras.
     */
    public static void start(Context context) {

        Intent intent = new Intent(context, SmTwoActivity.class);
        context.startActivity(intent);
    }
}
