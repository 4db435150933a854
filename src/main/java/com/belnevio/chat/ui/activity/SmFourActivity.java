/*
 * Shows a profile questionnaire step where the user picks a body type and a race from wheel
 * dialogs. The skip link and the next button both open SmFiveActivity without reading the picks.
 * initData reads the profile JSON saved under spf_sm_user_info once into user. Each tap on the
 * weight row then rebuilds the shared options list from that user's sex and hands it to a new
 * WheelPickerDialog. Picked values are only written into the two labels, which are then made
 * visible; nothing here stores them.
 */
package com.belnevio.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevio.chat.R;
import com.belnevio.chat.bean.SmUserBean;
import com.belnevio.chat.utils.GsonUtils;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.utils.ToastUtils;
import com.belnevio.chat.weight.CustomTextView;
import com.belnevio.chat.weight.WheelPickerDialog;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class SmFourActivity extends BaseActivity {

    @BindView(R.id.id_tv_weight)
    TextView mTvWeight;
    @BindView(R.id.id_tv_zz)
    TextView mTvRace;
    @BindView(R.id.id_tv_height)
    EditText mTvHeight;
    @BindView(R.id.id_tv_say_later)
    TextView mTvSayLater;
    @BindView(R.id.id_rl_zz)
    RelativeLayout mRlRace;
    @BindView(R.id.id_rl_weight)
    RelativeLayout mRlWeight;
    @BindView(R.id.id_rl_toolbar)
    RelativeLayout mToolbar;
    @BindView(R.id.id_ct_next_step)
    CustomTextView mNextStep;

    /**
     * Stays null when no profile JSON is stored, which makes the weight picker fall back to the
     * first list.
     */
    private SmUserBean user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sm_four;
    }

    @Override
    protected void initData() {
        // The stored profile's sex decides which body types are offered
        if (TextUtils.isEmpty(SpUtil.getInstance().getString("spf_sm_user_info", ""))) {
            new SmUserBean();
        } else {
            user = GsonUtils.fromJson(SpUtil.getInstance().getString("spf_sm_user_info", ""), SmUserBean.class);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Registers the toolbar as the title bar, so the layout is placed below the status bar.
        mImmersionBar.titleBar(mToolbar).init();
    }

    /**
     * Shared by both pickers and cleared before each fill, so the dialog opened last sees only its
     * own four entries.
     */
    List<String> options = new ArrayList<>();

    @Override
    @OnClick({R.id.id_tv_say_later, R.id.id_ct_next_step, R.id.id_rl_weight, R.id.id_rl_zz})
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.id_tv_say_later) {
            SmFiveActivity.start(this);
        } else if (viewId == R.id.id_ct_next_step) {
            SmFiveActivity.start(this);
        } else if (viewId == R.id.id_rl_weight) {
            options.clear();
            // A stored sex of 1 gives the first set; any other value, such as 2 or 0, gives the
            // second set.
            if (user!=null) {
                if (user.getSex() == 1) {
                    options.add("偏瘦");
                    options.add("偏胖");
                    options.add("高大");
                    options.add("壮实");
                }else{
                    options.add("瘦小");
                    options.add("苗条");
                    options.add("肉肉");
                    options.add("高挑");
                }
            } else {
                options.add("偏瘦");
                options.add("偏胖");
                options.add("高大");
                options.add("壮实");
            }

            WheelPickerDialog dialog = new WheelPickerDialog(SmFourActivity.this, options);
            dialog.show();
            dialog.setCallback(new WheelPickerDialog.OptionSelectListener() {
                @Override
                public void onOptionSelected(String option) {
                    // Only the label changes and user is not updated, so reopening the picker
                    // still lists options from the stored sex.
                    mTvWeight.setText(option);
                    mTvWeight.setVisibility(View.VISIBLE);
                }
            });

        } else if (viewId == R.id.id_rl_zz) {
            options.clear();
            options.add("黄种人");
            options.add("白种人");
            options.add("黑种人");
            options.add("棕种人");
            WheelPickerDialog dialog = new WheelPickerDialog(SmFourActivity.this, options);
            dialog.show();
            dialog.setCallback(new WheelPickerDialog.OptionSelectListener() {
                @Override
                public void onOptionSelected(String option) {
                    // Unlike the weight pick, the race pick is also echoed in a toast.
                    ToastUtils.show(option);
                    mTvRace.setText(option);
                    mTvRace.setVisibility(View.VISIBLE);
                }
            });

        }
    }

    /**
     * Passes no extras; the screen rebuilds its state from the stored profile.
     */
    public static void startSmFour(Context context) {
        context.startActivity(new Intent(context, SmFourActivity.class));
    }

}
