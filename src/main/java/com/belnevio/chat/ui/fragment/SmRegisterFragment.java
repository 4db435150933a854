/*
 * Gender choice step: tapping the male card stores sex 1 and the female card stores sex 2 in a
 * SmUserBean kept as JSON under "spf_sm_user_info", then opens SexCharacterActivity. Both handlers
 * read the saved JSON first, so fields already stored survive and only the sex is overwritten.
 */
package com.belnevio.chat.ui.fragment;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.belnevio.chat.R;
import com.belnevio.chat.bean.SmUserBean;
import com.belnevio.chat.utils.GsonUtils;
import com.belnevio.chat.utils.LogUtils;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.ui.activity.SexCharacterActivity;
import com.google.gson.Gson;

public class SmRegisterFragment extends BaseFragment {

    /**
     * Tag for the JSON log lines.
     */
    private static final String TAG = "SmRegisterFragment";
    /**
     * Set in onAttach and used to start SexCharacterActivity.
     */
    private Activity activity;
    @BindView(R.id.id_cd_male)
    CardView mCardMale;
    @BindView(R.id.id_cd_female)
    CardView mCardFemale;

    public static SmRegisterFragment newInstance() {
        return new SmRegisterFragment();
    }


    @Override
    protected void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_sm_register;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

        mCardMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userInfo = SpUtil.getInstance().getString("spf_sm_user_info", "");
                SmUserBean smUserBean = null;
                // An empty or absent entry starts a new bean; otherwise the saved JSON is parsed
                // and updated.
                if (TextUtils.isEmpty(userInfo)) {
                    smUserBean = new SmUserBean();
                    smUserBean.setSex(1);
                } else {
                    smUserBean = GsonUtils.fromJson(userInfo, SmUserBean.class);
                    smUserBean.setSex(1);
                }

                // Logs the JSON being saved under TAG.
                LogUtils.logError(TAG, new Gson().toJson(smUserBean));

                // Saved before the next screen starts, e.g. a saved bean with sex 2 becomes sex 1
                // here with its other fields kept.
                SpUtil.getInstance().putString("spf_sm_user_info", new Gson().toJson(smUserBean));
                SexCharacterActivity.start(activity);

            }
        });

        mCardFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the male card, writing 2 instead of 1.
                String userInfo = SpUtil.getInstance().getString("spf_sm_user_info", "");
                SmUserBean smUserBean = null;
                if (TextUtils.isEmpty(userInfo)) {
                    smUserBean = new SmUserBean();
                    smUserBean.setSex(2);
                } else {
                    smUserBean = GsonUtils.fromJson(userInfo, SmUserBean.class);
                    smUserBean.setSex(2);
                }
                LogUtils.logError(TAG, new Gson().toJson(smUserBean));

                SpUtil.getInstance().putString("spf_sm_user_info", new Gson().toJson(smUserBean));
                SexCharacterActivity.start(activity);
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
}
