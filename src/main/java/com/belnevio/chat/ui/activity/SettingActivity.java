/*
 * Settings screen with cache clearing, an update check and an about page. loadData shows the size
 * reported by CacheManager; clearing first asks for confirmation in a CommonDialog, then deletes
 * on a new thread and posts message 1 to handler after 500 ms, which dismisses the loading dialog
 * and shows the new size. The update check fetches nothing: it posts message 2 after one second
 * and the handler shows an already-latest toast. Both actions share progressDialog, and onDestroy
 * drops pending messages before dismissing it.
 */
package com.belnevio.chat.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevio.chat.R;
import com.belnevio.chat.utils.CacheManager;
import com.belnevio.chat.utils.ToastUtils;
import com.belnevio.chat.weight.CommonDialog;
import com.belnevio.chat.weight.LoadingDialog;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 设置页面
 */

public class SettingActivity extends BaseActivity {

    @BindView(R.id.id_rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.id_rl_clear_cache)
    RelativeLayout mClearCache;
    @BindView(R.id.id_rl_check_update)
    RelativeLayout mRlCheckUpdate;
    @BindView(R.id.id_rl_about_us)
    RelativeLayout mRlAboutUs;
    @BindView(R.id.id_tv_cache)
    TextView mTvCache;
    @BindView(R.id.id_toolbar)
    Toolbar mToolbar;
    /**
     * Holds the loading dialog shown last; each action replaces it, and the handler and onDestroy
     * dismiss it.
     */
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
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
       // Also run by the handler after clearing, so the label shows the size left after the
       // delete.
       mTvCache.setText(CacheManager.getInstance().getCacheSize(this));
    }

    /**
     * 启动当前Activity
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mImmersionBar.titleBar(mToolbar)
                .init();
    }

    @OnClick({R.id.id_rl_back, R.id.id_rl_check_update, R.id.id_rl_clear_cache, R.id.id_rl_about_us})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_rl_back:
                finish();
                break;
            case R.id.id_rl_clear_cache:
                // The right button confirms the clearing and the left one only closes the dialog.
                final CommonDialog dialog = new CommonDialog(this).create();
                dialog.setVipTextRes(R.string.clear);
                dialog.setMessage(getResources().getString(R.string.clear_info));

                dialog.setListener(new CommonDialog.ButtonClickListener() {
                    @Override
                    public void clickRightBtn() {
                        //清理缓存
                        progressDialog = new LoadingDialog(SettingActivity.this, "清理中...");
                        progressDialog.show();
                        dialog.dismiss();
                        // Deleting runs on a worker thread that touches no views and reports back
                        // through handler on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                CacheManager.getInstance().clearAllCache(SettingActivity.this);
                                // Message 1 means clearing finished; the dialog stays up 500 ms
                                // longer.
                                handler.sendEmptyMessageDelayed(1,500);
                            }
                        }).start();

                    }

                    @Override
                    public void clickLeftBtn() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.id_rl_check_update:
                progressDialog = new LoadingDialog(this, "检查中...");
                progressDialog.show();
                // Message 2 after 1000 ms stands for the update check.
                handler.sendEmptyMessageDelayed(2, 1000);
                break;
            case R.id.id_rl_about_us:
                AboutUsActivity.start(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages first keeps handleMessage from touching views of a closed
        // screen.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 refreshes the cache label; any other value, here only 2, is the update
            // check result.
            if (msg.what == 1) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                mTvCache.setText(CacheManager.getInstance().getCacheSize(SettingActivity.this));
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastUtils.show("已经是最新版本...");

            }

        }
    };


}
