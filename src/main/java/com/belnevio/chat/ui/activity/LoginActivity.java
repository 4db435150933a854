/*
 * Signs the user in through WeChat, QQ or Weibo using the UMeng share SDK, then registers the
 * returned profile with the backend. A click on a platform row stores that platform's name in the
 * platform field and asks UMShareAPI for the user's info, and authListener receives the outcome.
 * onActivityResult has to forward results to UMShareAPI, or that callback never fires. onComplete
 * picks the nickname, avatar and open id from platform-specific keys, turns the gender into "M" or
 * "F", and calls ApiClient.login. A non-empty reply is saved under "real_user_info" and the screen
 * switches to MainActivity; the shared loadingDialog is dismissed on each error, cancel and
 * response path and in onDestroy.
 */
package com.belnevio.chat.ui.activity;

import okhttp3.Call;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.b.a.a_2;
import com.belnevio.chat.R;
import com.belnevio.chat.constant.ApiClient;
import com.belnevio.chat.utils.LogUtils;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.utils.ToastUtils;
import com.belnevio.chat.weight.LoadingDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.id_tv_use_clause)
    TextView mTvUseClause;
    @BindView(R.id.id_ll_wx)
    LinearLayout mLlWx;
    @BindView(R.id.id_ll_qq)
    LinearLayout mLlqq;
    @BindView(R.id.id_ll_weibo)
    LinearLayout mLlweibo;


    /**
     * Created in initData; onComplete uses it to send the collected profile to the backend.
     */
    private ApiClient apiClient;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected void initData() {
        apiClient = new ApiClient();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {

    }

    private static final String TAG = "LoginActivity";

    /**
     * ButterKnife binds this to the three platform rows and the terms link. super.onClick runs
     * first, so the base class's click handling still happens. Each branch sets platform before
     * calling the SDK because authListener branches on this field, not on its SHARE_MEDIA
     * argument.
     */
    @Override
    @OnClick({R.id.id_ll_wx, R.id.id_ll_qq, R.id.id_ll_weibo, R.id.id_tv_use_clause})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_ll_wx:
                platform = "weixin";
                a_2.a("首页", "微信登录");
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;

            case R.id.id_ll_qq:
                platform = "qq";
                a_2.a("首页", "qq登录");
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;

            case R.id.id_ll_weibo:
                platform = "weibo";
                a_2.a("首页", "微博登录");
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                break;

            // Only opens the terms screen; no sign-in starts and platform is left unchanged.
            case R.id.id_tv_use_clause:
                UseClasuseActivity.start(this);
                break;
        }
    }


    /**
     * Shared by all three platforms: onStart shows the progress dialog, and every outcome has to
     * dismiss it again.
     */
    private UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Each attempt builds a new dialog and overwrites the field, so the later dismiss
            // calls act only on the most recent dialog.
            loadingDialog = new LoadingDialog(LoginActivity.this, "登录中...");
            loadingDialog.show();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // only the keys are logged, the values hold access tokens
            String keys = "";
            for (String key : data.keySet()) {
                keys = keys + key + "\n";
            }
            LogUtils.logError(TAG, "temp=" + keys);
            String openId = "";
            String nickname = "";
            String iconUrl = "";
            // Weibo reports the profile under "name", "iconurl" and "uid". WeChat and QQ use
            // "screen_name", "profile_image_url" and "openid", so the key set depends on which
            // branch runs.
            if (LoginActivity.this.platform.equals("weibo")) {
                nickname = data.get("name");
                iconUrl = data.get("iconurl");
                openId = data.get("uid");
            } else {
                nickname = new String(data.get("screen_name"));
                iconUrl = data.get("profile_image_url");
                openId = data.get("openid");
            }
            String gender = data.get("gender");
            LogUtils.logError(TAG, "gender=" + gender);
            // For WeChat, "0" or "男" becomes M, any other non-empty value becomes F, and a missing
            // or empty value defaults to M. For QQ and Weibo only "男" gives M, so a value of "0"
            // there becomes F.
            if (LoginActivity.this.platform.equals("weixin")) {
                if (!TextUtils.isEmpty(gender)) {
                    if (gender.equals("0") || gender.equals("男"))
                        gender = "M";
                    else
                        gender = "F";
                } else
                    gender = "M";
            } else {
                if (!TextUtils.isEmpty(gender)) {
                    if (gender.equals("男"))
                        gender = "M";
                    else
                        gender = "F";
                } else
                    gender = "M";
            }

            // The platform name passed here is the same string set in onClick, so the backend gets
            // "weixin", "qq" or "weibo".
            apiClient.login(nickname, iconUrl, openId, LoginActivity.this.platform, gender, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.show("登录失败!");
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.logError(TAG, "response=" + response);
                    // An empty reply leaves the user on this screen with the dialog closed and no
                    // toast. Any non-empty reply counts as a successful login.
                    if (!TextUtils.isEmpty(response)) {
                        SpUtil.getInstance().putString("real_user_info", response);
                        MainActivity.start(LoginActivity.this);
                        // Passing 0 for both animations makes the switch to MainActivity instant.
                        overridePendingTransition(0, 0);
                        LoginActivity.this.finish();
                    }
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            ToastUtils.show("登录失败!");
            if (loadingDialog != null)
                loadingDialog.dismiss();
        }

        // A cancelled authorisation only closes the dialog, with no toast, unlike the error path
        // above.
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
        }
    };

    /**
     * Defaults to "weixin" until a platform row is clicked; onComplete compares it with equals.
     */
    private String platform = "weixin";
    LoadingDialog loadingDialog;

    /**
     * Passes the SDK's authorisation result on to UMShareAPI so that authListener is called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Dismisses a dialog that may still be showing before super.onDestroy, so it is not left
     * attached to a destroyed window.
     */
    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

}
