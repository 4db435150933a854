/*
 * Fetches one user's profile by the id in the launch Intent and shows it: the avatar goes into the
 * image view, which is made visible, and the fields go into the text view. A failed request only
 * shows a toast, so the page stays as the base class built it.
 */
package com.belnevio.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belnevio.chat.bean.UserDetailBean;
import com.belnevio.chat.constant.ApiClient;
import com.belnevio.chat.utils.HttpCallback;
import com.belnevio.chat.utils.ToastUtils;
import com.bumptech.glide.Glide;

/**
 * The profile of the user with the given id, as the server tells it.
 */
public class UserDetailActivity extends PageActivity {

    @Override
    protected void loadData() {
        // The id travels as an int extra under "arg_id" and is turned into a String for the API; a
        // missing extra asks for id 0.
        new ApiClient().getUserDetail("" + getIntent().getIntExtra("arg_id", 0), new HttpCallback<UserDetailBean>() {
            @Override
            public void onSuccess(UserDetailBean result) {
                UserDetailBean.UserBean user = result.getUser();
                mIvImg.setVisibility(View.VISIBLE);
                Glide.with(UserDetailActivity.this).load(user.getHeadShow()).into(mIvImg);
                // The text reads the nickname, then 女 when sex is "F" and 男 for any other value,
                // then the age with 岁, then constellation and orientation, then hobby, then
                // status, each group on its own line.
                mTvText.setText(user.getNickName() + "\n" + ("F".equals(user.getSex()) ? "女" : "男") + " " + user.getAge() + "岁\n"
                        + user.getConstellation() + " " + user.getSexOrientation() + "\n" + user.getHobby() + "\n" + user.getStateMassage());
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.show("加载失败");
            }
        });
    }

    public static void start(Context context, int id) {
        // Must put the id under the same "arg_id" key that loadData reads.
        context.startActivity(new Intent(context, UserDetailActivity.class).putExtra("arg_id", id));
    }
}
