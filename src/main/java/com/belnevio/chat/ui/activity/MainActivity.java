/*
 * Holds three tab fragments in one container and switches between them by hiding all but one. The
 * second fragment is created lazily, after its first page of users arrives. A static instance and
 * a public timer let other screens reach this activity. The timer is created in onCreate and by
 * startTimer, and cancelled by stopTimer and onDestroy.
 */
package com.belnevio.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnevio.chat.R;
import com.belnevio.chat.bean.HomeUserBean;
import com.belnevio.chat.bean.UserDetailBean;
import com.belnevio.chat.constant.ApiClient;
import com.belnevio.chat.service.UpdateDataService;
import com.belnevio.chat.ui.fragment.FireListFragment;
import com.belnevio.chat.ui.fragment.HiChatFragment;
import com.belnevio.chat.ui.fragment.NewHiChatFragment;
import com.belnevio.chat.utils.GsonUtils;
import com.belnevio.chat.utils.HttpCallback;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.utils.ToastUtils;
import com.belnevio.chat.utils.UserManager;
import com.belnevio.chat.weight.MenuPopup;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The logged-in main screen: three tabs (HiChatFragment, NewHiChatFragment, FireListFragment) over
 * a bottom bar, whose 我的 item opens the profile screens. It starts UpdateDataService, and its
 * timer refreshes the stored user from the server every minute; the payment screens stop the timer
 * while they run and start it again.
 */
public class MainActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy only if it still holds this object. Other screens
     * use it to reach the live main screen and its timer; it is null when none exists.
     */
    public static MainActivity instance;
    public Timer timer;
    private ApiClient api = new ApiClient();
    /**
     * Indexes match tabs. Fragments 0 and 2 are created in initView, while 1 stays null until
     * loadNearby succeeds, which is how showTab knows to load it.
     */
    private Fragment[] fragments = new Fragment[3];
    private TextView[] tabs = new TextView[3];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        startService(new Intent(this, UpdateDataService.class));
        startTimer();
    }

    @Override
    protected void initView() {
        // Only these three views go into tabs. The 我的 view is handled separately in onClick, so
        // the tab loop never matches it.
        int[] ids = {R.id.id_tv_tab_hichat, R.id.id_tv_tab_nearby, R.id.id_tv_tab_fire};
        for (int i = 0; i < 3; i++) {
            tabs[i] = findViewById(ids[i]);
            tabs[i].setOnClickListener(this);
        }
        findViewById(R.id.id_tv_tab_mine).setOnClickListener(this);
        fragments[0] = HiChatFragment.newInstance();
        fragments[2] = FireListFragment.newInstance(true);
        // Fragments 0 and 2 are added together, then showTab(0) hides one, so both keep their
        // state while the user switches tabs.
        getSupportFragmentManager().beginTransaction().add(R.id.id_fl_main, fragments[0])
                .add(R.id.id_fl_main, fragments[2]).commit();
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.id_tv_tab_mine) {
            showMineMenu(v);
        }
        for (int i = 0; i < 3; i++) {
            if (v == tabs[i]) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // Only index 1 can be null here. Instead of showing a fragment, the tap starts a load
        // whose success calls showTab(1) again.
        if (fragments[index] == null) {
            loadNearby();
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < 3; i++) {
            if (fragments[i] != null) {
                if (i == index) transaction.show(fragments[i]);
                else transaction.hide(fragments[i]);
            }
            // Text colors are set for all three tabs: the chosen tab turns #FF4F81 and the other
            // two #666666.
            tabs[i].setTextColor(i == index ? Color.parseColor("#FF4F81") : Color.parseColor("#666666"));
        }
        // commitAllowingStateLoss lets this also run from the network callback after the activity
        // state has been saved, without an IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    // 我的: the profile screens, from a menu over the bottom bar
    private void showMineMenu(View anchor) {
        final MenuPopup popup = new MenuPopup(this, new String[]{"编辑资料", "更换头像", "设置"});
        popup.showBelow(anchor, 0);
        popup.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
                // Menu positions follow the string array: 0 opens edit profile, 1 changes the head
                // image for the stored user, and any other position opens settings.
                if (position == 0) {
                    EditPersonInfoActivity.start(MainActivity.this);
                } else if (position == 1) {
                    SetHeadImgActivity.start(MainActivity.this, UserManager.getUserDetail().getUser());
                } else {
                    SettingActivity.start(MainActivity.this);
                }
                popup.dismiss();
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }

    // NewHiChatFragment shows the users it is handed: the first page is loaded before it is added
    private void loadNearby() {
        // Requests page 1 with ten users and an empty third argument. Each tap on tab 1 before a
        // load succeeds starts another request.
        api.getUserList(1, 10, "", new HttpCallback<HomeUserBean>() {
            @Override
            public void onSuccess(HomeUserBean result) {
                // If an earlier response has already added the fragment, a later response returns
                // here, so fragment 1 is added only once.
                if (fragments[1] != null) return;
                Bundle bundle = new Bundle();
                bundle.putSerializable("homeUserBean", result);
                fragments[1] = NewHiChatFragment.newInstance();
                fragments[1].setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.id_fl_main, fragments[1]).commitAllowingStateLoss();
                showTab(1);
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.show("加载失败");
            }
        });
    }

    public void startTimer() {
        // A daemon timer, so it never keeps the process alive. Each call makes a new Timer and
        // keeps only the newest in timer, which is the only one stopTimer can cancel.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread, first after 60 seconds and then every 60 seconds. A
                // result replaces the JSON stored under real_user_info, while a failure leaves the
                // old value.
                api.getUserDetail("" + UserManager.getUserId(), new HttpCallback<UserDetailBean>() {
                    @Override
                    public void onSuccess(UserDetailBean result) {
                        SpUtil.getInstance().putString("real_user_info", GsonUtils.getGson().toJson(result));
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
            }
        }, 60 * 1000, 60 * 1000);
    }

    public void stopTimer() {
        // The null check makes repeat calls harmless, and setting timer to null lets startTimer
        // create a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        // A newer MainActivity may already have set instance, so it is cleared only when it still
        // points here.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
