/*
 * The next sign-up step after SexCharacterActivity, picking which sex the user is interested in
 * from three cards. loadData reads the SmUserBean JSON under "spf_sm_user_info" and shows the
 * user's sex label and the character saved on the step before. Each card stores a likeSex code, 1
 * for male, 2 for female and 3 for all, writes the bean back under the same key and opens the
 * email input screen through SmInputEmailActivity.startSmInputEmail.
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
 * 关注的性别，三者可选一
 */
public class SmAttentionSexActivity extends BaseActivity {


    @BindView(R.id.id_tv_sex)
    TextView mTvSex;
    @BindView(R.id.id_tv_character)
    TextView mTvCharacter;
    @BindView(R.id.id_iv_goback)
    ImageView mIvBack;
    @BindView(R.id.id_rl_toolbar)
    RelativeLayout mToolbar;
    @BindView(R.id.id_cd_male)
    CardView mCdMale;
    @BindView(R.id.id_cd_female)
    CardView mCdFemale;
    @BindView(R.id.id_cd_all)
    CardView mCdAll;
    /**
     * Stays null when no saved JSON exists; the cards then skip saving but still open the email
     * screen.
     */
    private SmUserBean userBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sm_attention_sex;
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
            // Both branches show the character the same way; only the sex label differs, with any
            // value other than 1 shown as female.
            if (userBean.getSex() == 1) {
                mTvSex.setText(ResourceHelper.getString(R.string.male));
                mTvCharacter.setText(userBean.getCharacter());
            } else {
                mTvSex.setText(ResourceHelper.getString(R.string.female));
                mTvCharacter.setText(userBean.getCharacter());
            }
        }
    }


    @OnClick({R.id.id_cd_male, R.id.id_cd_female, R.id.id_cd_all, R.id.id_iv_goback, R.id.id_tv_sex, R.id.id_tv_character})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The sex and character labels are bound here but match no case, so tapping them does
        // nothing beyond super.onClick.
        switch (v.getId()) {
            case R.id.id_iv_goback:
                //返回上一界面
                finish();
                break;
            //选择的男性
            case R.id.id_cd_male:
                if (null != userBean) {
                    // Code 1 is male, the same value loadData treats as male for the user's own
                    // sex.
                    userBean.setLikeSex(1);
                    SpUtil.getInstance().putString("spf_sm_user_info", new Gson().toJson(userBean));
                }
                SmInputEmailActivity.startSmInputEmail(this);

                break;
            //选择的女性
            case R.id.id_cd_female:
                if (null != userBean) {
                    userBean.setLikeSex(2);
                    SpUtil.getInstance().putString("spf_sm_user_info", new Gson().toJson(userBean));
                }
                SmInputEmailActivity.startSmInputEmail(this);

                break;
            //选择的所有
            case R.id.id_cd_all:
                if (null != userBean) {
                    // Code 3 means both sexes.
                    userBean.setLikeSex(3);
                    SpUtil.getInstance().putString("spf_sm_user_info", new Gson().toJson(userBean));
                }
                SmInputEmailActivity.startSmInputEmail(this);
                break;
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mImmersionBar.titleBar(mToolbar)
                .init();
    }


    /**
     * Opens this screen with no extras; it reads the saved user itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SmAttentionSexActivity.class);
        context.startActivity(intent);
    }
}
