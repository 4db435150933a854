/*
 * A sign-up step where the user picks one of two character labels. loadData reads the in-progress
 * SmUserBean JSON saved under "spf_sm_user_info" and shows the male texts when sex is 1, otherwise
 * the female ones. Tapping a card writes that card's shown text into the bean as its character,
 * saves the bean back under the same key and opens SmAttentionSexActivity, which reads that key
 * again.
 */
package com.belnevio.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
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
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 性格选择这两者可选一的
 */

public class SexCharacterActivity extends BaseActivity {
    @BindView(R.id.id_iv_goback)
    ImageView mIvBack;
    @BindView(R.id.id_tv_sex)
    TextView mTvSex;
    @BindView(R.id.id_first_chararcter)
    TextView mFirstCharacter;
    @BindView(R.id.id_second_character)
    TextView mSecondCharacter;
    @BindView(R.id.id_rl_toolbar)
    RelativeLayout mToolbar;
    @BindView(R.id.id_cd_firstcharacter)
    CardView mCdFirstCharacter;
    @BindView(R.id.id_cd_secondcharacter)
    CardView mCdSecondCharacter;
    /**
     * Stays null when no saved JSON exists; the card clicks then skip saving but still open the
     * next screen.
     */
    private SmUserBean userBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sex_character;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void loadData() {
        String userJson = SpUtil.getInstance().getString("spf_sm_user_info", "");
        if (!TextUtils.isEmpty(userJson)) {
            userBean = GsonUtils.fromJson(userJson, SmUserBean.class);
            // Any sex other than 1, such as 0 or 2, takes the female branch.
            if (userBean.getSex() == 1) {
                mTvSex.setText(ResourceHelper.getString(R.string.male));
                mFirstCharacter.setText(ResourceHelper.getString(R.string.fdpp));
                mSecondCharacter.setText(ResourceHelper.getString(R.string.cgns));
            } else {
                mTvSex.setText(ResourceHelper.getString(R.string.female));
                mFirstCharacter.setText(ResourceHelper.getString(R.string.mltx));
                mSecondCharacter.setText(ResourceHelper.getString(R.string.cgvs));
            }
        }

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mImmersionBar.titleBar(mToolbar)
                .init();
    }

    @OnClick({R.id.id_tv_sex, R.id.id_cd_firstcharacter, R.id.id_cd_secondcharacter, R.id.id_iv_goback})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The sex label is bound to this handler but matches no case, so tapping it does nothing
        // beyond super.onClick.
        switch (v.getId()) {
            //第一个选项
            case R.id.id_cd_firstcharacter:
                if (null != userBean) {
                    // The character saved is the displayed text, so it is the string of the
                    // current locale.
                    userBean.setCharacter(mFirstCharacter.getText().toString());
                    // The whole bean is written back, so the next screen sees the new character
                    // together with the earlier fields.
                    SpUtil.getInstance().putString("spf_sm_user_info", new Gson().toJson(userBean));
                }
                SmAttentionSexActivity.start(this);
                break;
            case R.id.id_cd_secondcharacter:
                //第二个选项
                if (null != userBean) {
                    userBean.setCharacter(mSecondCharacter.getText().toString());
                    SpUtil.getInstance().putString("spf_sm_user_info", new Gson().toJson(userBean));
                }
                SmAttentionSexActivity.start(this);
                break;
            case R.id.id_iv_goback:
                //返回上一界面
                finish();
                break;
        }
    }


    /**
     * Opens this screen with no extras; it reads the saved user itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SexCharacterActivity.class);
        context.startActivity(intent);
    }
}
