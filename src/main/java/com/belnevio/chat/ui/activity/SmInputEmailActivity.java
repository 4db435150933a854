/*
 * Shows a summary of the stored profile and collects an email before moving on to photo selection.
 * loadData parses spf_sm_user_info and fills the sex, character and liked-sex labels; nothing is
 * shown when that key is empty. onClick finishes the screen on the back icon. On the register
 * button it opens SmChoosePhotoActivity only when the email field holds text. The email is neither
 * saved nor sent here.
 */
package com.belnevio.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevio.chat.R;
import com.belnevio.chat.bean.SmUserBean;
import com.belnevio.chat.utils.GsonUtils;
import com.belnevio.chat.utils.ResourceHelper;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.utils.ToastUtils;
import com.belnevio.chat.weight.CustomTextView;
import com.gyf.barlibrary.ImmersionBar;

public class SmInputEmailActivity extends BaseActivity {


    @BindView(R.id.id_iv_goback)
    ImageView mIvBack;
    @BindView(R.id.id_rl_toolbar)
    RelativeLayout mToolbar;
    @BindView(R.id.id_tv_sex)
    TextView mTvSex;
    @BindView(R.id.id_tv_character)
    TextView mTvCharacter;
    @BindView(R.id.id_tv_likesex)
    TextView mTvLikeSex;
    @BindView(R.id.id_et_email)
    EditText mEtMail;
    @BindView(R.id.id_ct_register)
    CustomTextView mCtRegister;

    /**
     * Filled only in loadData and only when a profile is stored; nothing else in this class reads
     * it.
     */
    private SmUserBean user = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sm_input_email;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void loadData() {
        String userInfoJson = SpUtil.getInstance().getString("spf_sm_user_info", "");
        if (!TextUtils.isEmpty(userInfoJson)) {
            user = GsonUtils.fromJson(userInfoJson, SmUserBean.class);
            // A sex of 1 shows the male label and any other value shows female.
            if (user.getSex() == 1) {
                mTvSex.setText(ResourceHelper.getString(R.string.male));
            } else {
                mTvSex.setText(ResourceHelper.getString(R.string.female));
            }
            mTvCharacter.setText(user.getCharacter());
            // The liked sex has three outcomes: 1 shows male, 2 shows female, and any other value,
            // such as 0 or 3, shows the label for both.
            if (user.getLikeSex() == 1) {
                mTvLikeSex.setText(ResourceHelper.getString(R.string.male));
            } else if (user.getLikeSex() == 2) {
                mTvLikeSex.setText(ResourceHelper.getString(R.string.female));
            } else {
                mTvLikeSex.setText(ResourceHelper.getString(R.string.all_sex));
            }
        }

    }

    @Override
    @OnClick({R.id.id_ct_register, R.id.id_iv_goback, R.id.id_tv_sex, R.id.id_tv_character, R.id.id_tv_likesex})
    public void onClick(View v) {
        super.onClick(v);
        // Only the back and register ids are acted on; taps on the three profile labels reach only
        // BaseActivity's onClick.
        int viewId = v.getId();
        if (viewId == R.id.id_iv_goback) {
            finish();
        } else if (viewId == R.id.id_ct_register) {
            // Any non-empty text passes, for example a single space, because the format is not
            // checked.
            if (TextUtils.isEmpty(mEtMail.getText().toString())) {
                ToastUtils.show("请输入正确的邮箱地址");
            }else {
                SmChoosePhotoActivity.start(this);
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).init();
    }

    public static void startSmInputEmail(Context context) {
        context.startActivity(new Intent(context, SmInputEmailActivity.class));
    }

}
