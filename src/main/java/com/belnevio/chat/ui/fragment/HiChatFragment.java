/*
 * A home greeting list: a fragment whose RecyclerView shows a banner row, a sex-filter row and
 * then users fetched through ApiClient.getUsers, PAGE_SIZE at a time. Every path that rebuilds the
 * shared users list puts two empty DataBean placeholders first, because the three registered
 * delegates pick their row type only by adapter position: 0 is the banner, 1 the filter row, and
 * anything above 1 a user. First loads and filter loads post their results through the handler
 * after a 500 ms delay. Pull-to-refresh and load-more change the list directly in their callbacks.
 * The page and pageTotal values taken from each response decide whether load-more sends a request.
 * The banner row opens the matching, same-city, private-live, self-area and pillow-talk screens,
 * and each user row opens details or starts a video or voice call.
 */
package com.belnevio.chat.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belnevio.chat.R;
import com.belnevio.chat.bean.HomeUserBean;
import com.belnevio.chat.bean.UserFreeBean;
import com.belnevio.chat.constant.ApiClient;
import com.belnevio.chat.utils.ChatCallHelper;
import com.belnevio.chat.utils.DensityUtil;
import com.belnevio.chat.utils.HttpCallback;
import com.belnevio.chat.utils.LogUtils;
import com.belnevio.chat.utils.PermissionUtil;
import com.belnevio.chat.utils.RandomUtil;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.utils.TimeWindowUtil;
import com.belnevio.chat.utils.UserManager;
import com.belnevio.chat.utils.transform.RoundedCornersTransform;
import com.belnevio.chat.ui.activity.ClassRoomActivity;
import com.belnevio.chat.ui.activity.LiveActivity;
import com.belnevio.chat.ui.activity.LuckyBagActivity;
import com.belnevio.chat.ui.activity.MateActivity;
import com.belnevio.chat.ui.activity.PillowActivity;
import com.belnevio.chat.ui.activity.SameCityMatchActivity;
import com.belnevio.chat.ui.activity.SelfAreaActivity;
import com.belnevio.chat.ui.activity.UserDetailActivity;
import com.belnevio.chat.weight.CircleImageView;
import com.belnevio.chat.weight.LoadingDialog;
import com.belnevio.chat.weight.LuckBagImageView;
import com.belnevio.chat.weight.MenuPopup;
import com.belnevio.chat.weight.OpenSelfDialog;
import com.belnevio.chat.weight.RecycleDividerDecoration;
import com.belnevio.chat.weight.pagestate.PageStateManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页打招呼
 */

public class HiChatFragment extends BaseFragment
        implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener,
        com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    @BindView(R.id.id_rv_home_user) RecyclerView mRvUser;
    @BindView(R.id.id_sf_refresh) SmartRefreshLayout mSfRefresh;
    @BindView(R.id.id_iv_luckbag) LuckBagImageView mIvLuckBag;
    @BindView(R.id.id_iv_go_live) ImageView mIvGoLive;
    TextView quickNumText;
    TextView oneMeetNumText;
    TextView tipText;
    TextView quickCityText;
    /**
     * Stays null until the banner row has been bound at least once, which is why onResume and
     * onRefresh check it before use.
     */
    private TextView personNumText;
    /**
     * Set in onAttach and used as the context for the adapter, Glide loads, dialogs and every
     * screen launch in this fragment.
     */
    private Activity activity;
    /**
     * Created in initPresenter. Every loader and the self-area check call through it, and
     * onDestroy cancels its pending requests.
     */
    private ApiClient userRepository;
    private static final String TAG = "HiChatFragment";
    private UserFreeBean freeUserBean;
    private com.zhy.adapter.recyclerview.MultiItemTypeAdapter<HomeUserBean.DataBean> adapter;
    private PageStateManager pageStateManager;
    /**
     * Sent with every getUsers call. Load-more asks for page + 1 of this size.
     */
    private static final int PAGE_SIZE = 10;
    private LoadingDialog loadingDialog;
    /**
     * Holds the last page number the server reported, while pageTotal holds its page count. Both
     * start at 1, so load-more sends nothing until a response has set them.
     */
    private int page = 1;
    private int pageTotal = 1;
    private List<HomeUserBean.DataBean> users = new ArrayList<>();
    /**
     * These are the handler's what codes: 103 and 104 for the first load, 105 to only close the
     * loading dialog, and 106 for filter results.
     */
    private static final int MSG_LOAD_SUCCESS = 103;
    private static final int MSG_LOAD_ERROR = 104;
    private static final int MSG_DISMISS_DIALOG = 105;
    private static final int MSG_FILTER_SUCCESS = 106;
    /**
     * One helper shared by all user rows to start video or voice calls, with sourceTag passed to
     * it unchanged.
     */
    private ChatCallHelper callHelper = new ChatCallHelper();
    private String sourceTag = "hifragment";
    private int filterIndex = 0;
    /**
     * The value sent as the sex parameter: "M", "F", or empty for no filter. The filter popup sets
     * it, and refresh, load-more, retry and the first load all reuse it.
     */
    private String sexFilter = "";//筛选项

    public static HiChatFragment newInstance() {
        return new HiChatFragment();
    }

    @Override
    protected void initPresenter() {
        // The loaders dereference userRepository, so it has to exist before loadData or any
        // listener can run.
        this.userRepository = new ApiClient();
    }


    @Override
    public int getLayoutId() {
        return R.layout.frag_hichat;
    }

    @Override
    protected void initView() {
        // The adapter wraps the same users list object that every loader mutates. Each change
        // therefore needs a notifyDataSetChanged call to reach the screen.
        this.adapter = new com.zhy.adapter.recyclerview.MultiItemTypeAdapter<>(this.activity, this.users);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        mRvUser.setLayoutManager(llm);
        // Delegates are matched by position, not by item content. BannerBinder takes 0,
        // SelectItemBinder takes 1 and UserItemBinder takes every higher position.
        this.adapter.addItemViewDelegate(new BannerBinder());
        this.adapter.addItemViewDelegate(new SelectItemBinder());
        this.adapter.addItemViewDelegate(new UserItemBinder());
        this.mRvUser.setAdapter(this.adapter);
        RecycleDividerDecoration itemDecoration = new RecycleDividerDecoration(activity,
                ContextCompat.getDrawable(activity, R.drawable.recycle_item_color));
        itemDecoration.setDrawFirst(true);
        mRvUser.addItemDecoration(itemDecoration);
        // The retry Runnable reloads page 1 with whatever sexFilter holds at that moment.
        // loadFirstPage calls showLoading on this manager, so the manager must be created before
        // loadData runs.
        this.pageStateManager = PageStateManager.create(this.mSfRefresh, "暂无数据", true, new Runnable() {
            @Override
            public void run() {
                loadFirstPage(sexFilter);
            }
        });
    }

    @Override
    protected void initListener() {
        this.mSfRefresh.setOnLoadMoreListener(this);
        this.mSfRefresh.setOnRefreshListener(this);
        this.adapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
                // Positions 0 and 1 hold the banner and filter placeholders, which carry no user,
                // so clicks on them are ignored.
                if (position == 0 || position == 1) {
                    return;
                }
                com.b.a.a_2.a("用户详情", "查看用户详情");
                // List indexes and adapter positions line up one to one, so the position indexes
                // the clicked user directly.
                UserDetailActivity.start(activity, users.get(position).getId());
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        this.mIvLuckBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuckyBagActivity.start(activity);

            }
        });

        mIvGoLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveActivity.start(activity);
            }
        });
    }

    /**
     * The first load uses the current sexFilter, which is empty unless the filter popup has
     * already been used.
     */
    @Override
    protected void loadData() {
        //load first page data
        loadFirstPage(sexFilter);
    }

    @Override
    public void onResume() {
        // Re-rolls the "matching now" counter on each resume. Inside the TimeWindowUtil window
        // (20, 0, 4, 0) it shows a fresh RandomUtil.randomInt(1000, 2000) value, and outside that
        // window it is hidden. onRefresh and the banner bind use the same rule.
        if (personNumText != null) {
            if (TimeWindowUtil.isInTimeWindow(20, 0, 4, 0)) {
                personNumText.setVisibility(View.VISIBLE);
                personNumText.setText("有" + RandomUtil.randomInt(1000, 2000) + "个人正在配对...");
            } else {
                personNumText.setVisibility(View.GONE);
            }
        }
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host activity for later use as a context and as the target of screen launches.
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests and the handler's delayed results are dropped so they don't touch the
        // list after the fragment is destroyed.
        this.userRepository.cancelRequests();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Passes the current sexFilter so appended pages match the filter of the rows already
        // shown.
        loadNextPage(sexFilter);
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Updates the counter before the request goes out, using the same window rule as onResume.
        if (personNumText != null) {
            if (TimeWindowUtil.isInTimeWindow(20, 0, 4, 0)) {
                personNumText.setVisibility(View.VISIBLE);
                personNumText.setText("有" + RandomUtil.randomInt(1000, 2000) + "个人正在配对...");
            } else {
                personNumText.setVisibility(View.GONE);

            }
        }
        //handle refresh
        refreshUsers();
    }

    /**
     * 加载第一页
     *
     * @param sex 性别筛选
     */
    private void loadFirstPage(String sex) {
        // Shows the loading state, then requests page 1. Both outcomes go through the handler with
        // a 500 ms delay, so the loading state stays up at least that long after the response
        // arrives. The handler, not this callback, rebuilds the list.
        this.pageStateManager.showLoading();
        this.userRepository.getUsers(1, PAGE_SIZE, sex, new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                handleUsers((HomeUserBean) result);
            }

            @Override
            public void onError(Exception ex) {
                // MSG_LOAD_ERROR makes the handler switch to the error state, whose retry action
                // calls loadFirstPage again.
                handler.sendEmptyMessageDelayed(MSG_LOAD_ERROR, 500);
            }

            public void handleUsers(HomeUserBean response) {
                Message resultMsg = new Message();
                resultMsg.obj = response;
                resultMsg.what = MSG_LOAD_SUCCESS;
                // The response travels in msg.obj, and the MSG_LOAD_SUCCESS case casts it back to
                // HomeUserBean.
                handler.sendMessageDelayed(resultMsg, 500);
            }
        });
    }


    /**
     * 加载下一页
     */
    private void loadNextPage(String sex) {
        // Requests only while pages remain. Example: with page 2 and pageTotal 3 it asks for page
        // 3. Once that response sets page to 3, the next pull only closes the load-more footer.
        if (this.page < this.pageTotal) {
            this.userRepository.getUsers(this.page + 1, PAGE_SIZE, sex, new HttpCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleUsers((HomeUserBean) result);
                }

                @Override
                public void onError(Exception ex) {
                    // On failure page is left unchanged, so the next pull asks for the same page
                    // again.
                    mSfRefresh.finishLoadMore();
                }

                public void handleUsers(HomeUserBean response) {
                    // New rows are appended after the existing ones, so the removal pass below
                    // keeps each id at its earliest position and drops later copies.
                    users.addAll(response.getData());
                    System.out.println("去重前的集合： " + users.size());

                    //去重
                    for (int i = 2; i < users.size() - 1; i++) { // after the two placeholders, which share id 0
                        for (int j = users.size() - 1; j > i; j--) {
                            if (users.get(j).getId() == users.get(i).getId()) {
                                users.remove(j);
                            }
                        }
                    }

                    System.out.println("去重后的集合： " + users.size());
                    adapter.notifyDataSetChanged();
                    // page and pageTotal come from the response rather than from page + 1, so the
                    // server decides which page counts as current.
                    page = response.getPage();
                    pageTotal = response.getPagetotal();
                    mSfRefresh.finishLoadMore();
                }
            });
        } else {
            // Nothing is left to load, so this only stops the footer spinner and sends no request.
            this.mSfRefresh.finishLoadMore();
        }
    }

    /**
     * 刷新用户
     */
    private void refreshUsers() {
        // Pull-to-refresh reloads page 1 with the current filter and applies it directly in the
        // callback. It skips the handler delay, the duplicate pass and the entrance animation. The
        // list is still rebuilt with two placeholders first, so the position-based delegates stay
        // aligned.
        this.userRepository.getUsers(1, PAGE_SIZE, sexFilter, new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                handleUsers((HomeUserBean) result);
            }

            @Override
            public void onError(Exception ex) {
                // On failure the old rows stay in place and only the refresh spinner stops.
                mSfRefresh.finishRefresh();
            }

            public void handleUsers(HomeUserBean response) {
                users.clear();
                // The two placeholders keep positions 0 and 1 for the banner and the filter row.
                users.add(new HomeUserBean.DataBean());
                users.add(new HomeUserBean.DataBean());
                users.addAll(response.getData());
                adapter.notifyDataSetChanged();
                page = response.getPage();
                pageTotal = response.getPagetotal();
                mSfRefresh.finishRefresh();
            }
        });
    }

    /**
     * Runs after a filter choice. It shows a loading dialog, kept in loadingDialog so the handler
     * can close it, then fetches page 1 with the new sexFilter. Success arrives 500 ms later as
     * MSG_FILTER_SUCCESS, and failure as MSG_DISMISS_DIALOG.
     */
    private void loadFilteredUsers() {
        loadingDialog = new LoadingDialog(activity, "加载中...");
        loadingDialog.show();
        this.userRepository.getUsers(1, PAGE_SIZE, sexFilter, new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                handleUsers((HomeUserBean) result);
            }

            @Override
            public void onError(Exception ex) {
                // A failed filter load only closes the dialog. The list keeps its previous rows
                // while sexFilter already holds the new choice.
                handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 500);
            }

            public void handleUsers(HomeUserBean response) {
                Message resultMsg = new Message();
                resultMsg.obj = response;
                resultMsg.what = MSG_FILTER_SUCCESS;
                handler.sendMessageDelayed(resultMsg, 500);
            }
        });
    }

    /**
     * The no-argument constructor ties this handler to the Looper of the thread that creates the
     * fragment. It is the only place where first-load and filter results change the list.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_SUCCESS:
                    // Rebuilds from scratch: placeholders first, then the page-1 rows, then
                    // duplicate removal by id starting at index 2.
                    users.clear();
                    HomeUserBean response = (HomeUserBean) msg.obj;
                    users.add(new HomeUserBean.DataBean());
                    users.add(new HomeUserBean.DataBean());
                    users.addAll(response.getData());
                    System.out.println("LOAD_DATA_SUCCESS_CODE： " + users.size());

                    //去重
                    for (int i = 2; i < users.size() - 1; i++) { // after the two placeholders, which share id 0
                        for (int j = users.size() - 1; j > i; j--) {
                            if (users.get(j).getId() == users.get(i).getId()) {
                                users.remove(j);
                            }
                        }
                    }
                    System.out.println("LOAD_DATA_SUCCESS_CODE： " + users.size());
                    // Resets paging to what the server reported with page 1, so load-more
                    // continues from there.
                    page = response.getPage();
                    pageTotal = response.getPagetotal();
                    adapter.notifyDataSetChanged();
                    // Replaces the loading state that loadFirstPage showed.
                    pageStateManager.showContent();


                    // Scales the whole list from zero to full size around its centre over 1000 ms
                    // as an entrance effect.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(1000);
                    mRvUser.startAnimation(scaleAnimation);
                    break;
                case MSG_LOAD_ERROR:
                    pageStateManager.showError();
                    break;
                case MSG_DISMISS_DIALOG:
                    // The dialog only exists once loadFilteredUsers or the self-area check has
                    // created one, hence the null check.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;
                case MSG_FILTER_SUCCESS:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // Same rebuild as the first load, but with no duplicate removal, no page-state
                    // change and no animation. Paging restarts from the filtered response.
                    HomeUserBean filterResponse = (HomeUserBean) msg.obj;
                    users.clear();
                    users.add(new HomeUserBean.DataBean());
                    users.add(new HomeUserBean.DataBean());
                    users.addAll(filterResponse.getData());
                    page = filterResponse.getPage();
                    pageTotal = filterResponse.getPagetotal();
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

    };

    /**
     * 首个条目：banner
     */
    public class BannerBinder implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<HomeUserBean.DataBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.hichat_banner_two;
        }

        @Override
        public boolean isForViewType(HomeUserBean.DataBean item, int position) {
            // Only position 0, which is always the first placeholder after a rebuild.
            return position == 0;
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final HomeUserBean.DataBean dataBean, final int position) {
            //一对一的控件
            //找到布局对应的控件
            RelativeLayout id_rl_one_meet;
            // Runs on every bind of the banner row. Each bind refreshes the view references held
            // in fields, re-rolls the counter, rebuilds the avatar strips and sets new click
            // listeners.
            id_rl_one_meet = holder.getView(R.id.id_rl_one_meet);
            oneMeetNumText = holder.getView(R.id.id_tv_one_meet_num);

            //找到布局对应的控件
            RelativeLayout id_rl_quick_meet;
            id_rl_quick_meet = holder.getView(R.id.id_rl_quick_meet);
            quickNumText = holder.getView(R.id.id_tv_quick_num);
            TextView cityText = holder.getView(R.id.id_tv_quick_city);

            // The first assignment of personNumText. From then on, onResume and onRefresh can
            // update it.
            personNumText = holder.getView(R.id.tv_personnum);
            if (personNumText != null) {
                if (TimeWindowUtil.isInTimeWindow(20, 0, 4, 0)) {
                    personNumText.setVisibility(View.VISIBLE);
                    personNumText.setText("有" + RandomUtil.randomInt(1000, 2000) + "个人正在配对...");
                } else {
                    personNumText.setVisibility(View.GONE);
                }
            }

            //找到布局对应的控件
            RelativeLayout id_rl_pillow_talk;
            id_rl_pillow_talk = holder.getView(R.id.id_rl_pillow_talk);


            //找到布局对应的控件
            RelativeLayout selfAreaEntry;
            selfAreaEntry = holder.getView(R.id.id_rl_sex);

            //同城速配，读取保存的城市
            String cityName = SpUtil.getInstance().getString("spf_city", "");
            // With no saved city the default same-city label is used. Otherwise the label is the
            // city name followed by "速配".
            if (TextUtils.isEmpty(cityName)) {
                cityText.setText(getString(R.string.lbsamecity));
            } else {
                cityText.setText(cityName + "速配");
            }

            ImageView privateLiveEntry;
            privateLiveEntry = holder.getView(R.id.id_rl_self_area);

            final RelativeLayout rl_banner1;
            rl_banner1 = holder.getView(R.id.rl_banner1);
            rl_banner1.removeAllViews();
            // Each strip gets six 16 dp avatars placed 12 dp apart, so they overlap by 4 dp. The
            // last one starts at 60 dp and the strip spans 76 dp. A rebound row drops its old ones first.
            for (int i = 0; i < 6; i++) {
                //设置圆形图片
                CircleImageView circleImageView = new CircleImageView(context);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        DensityUtil.dp2px(16),
                        DensityUtil.dp2px(16)
                );
                layoutParams.leftMargin = DensityUtil.dp2px(i * 12);
                circleImageView.setLayoutParams(layoutParams);
                circleImageView.setBorderWidth(DensityUtil.dp2px(1));
                circleImageView.setBorderColor(Color.WHITE);
                Glide.with(HiChatFragment.this).load("http://avatars.example/sytouxiang/" + (i + 200) + ".jpg").into(circleImageView);
                rl_banner1.addView(circleImageView);
            }

            final RelativeLayout rl_banner2;
            rl_banner2 = holder.getView(R.id.rl_banner2);
            rl_banner2.removeAllViews();
            // Same layout as the first strip. Its image numbers run from 206 to 211, right after
            // the first strip's 200 to 205, and the third and fourth strips continue at 212 and
            // 218.
            for (int i = 0; i < 6; i++) {
                //设置圆形图片
                CircleImageView circleImageView = new CircleImageView(context);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        DensityUtil.dp2px(16),
                        DensityUtil.dp2px(16)
                );
                layoutParams.leftMargin = DensityUtil.dp2px(i * 12);
                circleImageView.setLayoutParams(layoutParams);

                circleImageView.setBorderWidth(DensityUtil.dp2px(1));
                circleImageView.setBorderColor(Color.WHITE);
                Glide.with(HiChatFragment.this).load("http://avatars.example/sytouxiang/" + (i + 206) + ".jpg").into(circleImageView);
                rl_banner2.addView(circleImageView);
            }


            final RelativeLayout rl_banner3;
            rl_banner3 = holder.getView(R.id.rl_banner3);
            rl_banner3.removeAllViews();
            for (int i = 0; i < 6; i++) {
                //设置圆形图片
                CircleImageView circleImageView = new CircleImageView(context);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        DensityUtil.dp2px(16),
                        DensityUtil.dp2px(16)
                );
                layoutParams.leftMargin = DensityUtil.dp2px(i * 12);
                circleImageView.setLayoutParams(layoutParams);

                circleImageView.setBorderWidth(DensityUtil.dp2px(1));
                circleImageView.setBorderColor(Color.WHITE);
                Glide.with(HiChatFragment.this).load("http://avatars.example/sytouxiang/" + (i + 212) + ".jpg").into(circleImageView);
                rl_banner3.addView(circleImageView);
            }

            final RelativeLayout rl_banner4;
            rl_banner4 = holder.getView(R.id.rl_banner4);
            rl_banner4.removeAllViews();
            for (int i = 0; i < 6; i++) {
                //设置圆形图片
                CircleImageView circleImageView = new CircleImageView(context);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        DensityUtil.dp2px(16),
                        DensityUtil.dp2px(16)
                );
                layoutParams.leftMargin = DensityUtil.dp2px(i * 12);
                circleImageView.setLayoutParams(layoutParams);

                circleImageView.setBorderWidth(DensityUtil.dp2px(1));
                circleImageView.setBorderColor(Color.WHITE);
                Glide.with(HiChatFragment.this).load("http://avatars.example/sytouxiang/" + (i + 218) + ".jpg").into(circleImageView);
                rl_banner4.addView(circleImageView);
            }


            //设置item的点击事件
            id_rl_one_meet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.logError(TAG, getString(R.string.lbmate));
                    com.b.a.a_2.a(HiChatFragment.this.getString(R.string.lbmate), "点击次数");
                    Intent intent = new Intent(context, MateActivity.class);
                    startActivity(intent);

                }
            });

            //设置item的点击事件
            id_rl_quick_meet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.b.a.a_2.a(HiChatFragment.this.getString(R.string.lbsamecity), "点击");
                    SameCityMatchActivity.start(HiChatFragment.this.activity);

                }
            });

            //设置item的点击事件 私密直播
            privateLiveEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.b.a.a_2.a(HiChatFragment.this.getString(R.string.lbsex), "点击进入");
                    LogUtils.logError(TAG, "私密直播");
                    Intent intent = new Intent(context, ClassRoomActivity.class);
                    startActivity(intent);
                }
            });

            //设置item的点击事件
            selfAreaEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.logError(TAG, getString(R.string.lbself));
                    com.b.a.a_2.a(getString(R.string.lbself), "点击次数");

                    // A stored true flag skips the server check. This code only reads the flag and
                    // never writes it.
                    boolean isSelfAreaOpen = SpUtil.getInstance().getBoolean("spf_is_open_self_area", false);
                    if (isSelfAreaOpen) {
                        SelfAreaActivity.start(activity);
                        com.b.a.a_2.a(getString(R.string.lbself), "成功进入次数");
                    } else {
                        // Reuses the shared loadingDialog field and replaces any earlier
                        // reference. The callbacks below and the handler's dismiss cases act on
                        // the newest dialog.
                        loadingDialog = new LoadingDialog(activity, "加载中...");
                        loadingDialog.show();
                        // The user id is turned into a string by concatenating it with an empty
                        // string.
                        userRepository.checkSelfAreaOpen("" + UserManager.getUserId(), new com.zhy.http.okhttp.callback.StringCallback() {
                            @Override
                            public void onResponse(String response, int id) {
                                handleResponse(response, id);
                            }

                            @Override
                            public void onError(okhttp3.Call call, Exception e, int id) {
                                // On a network error the dialog closes and nothing else opens.
                                loadingDialog.dismiss();
                            }

                            public void handleResponse(String response, int id) {
                                loadingDialog.dismiss();
                                // A body of exactly "0" means the area is not open yet, so the
                                // opening dialog is shown. Any other body counts as open and the
                                // area is entered directly.
                                if (response.equals("0")) {
                                    OpenSelfDialog dialog = new OpenSelfDialog(activity);
                                    dialog.show();
                                } else {
                                    com.b.a.a_2.a(getString(R.string.lbself), "成功进入次数");
                                    SelfAreaActivity.start(activity);
                                }
                            }
                        });
                    }


                }
            });

            //设置item的点击事件
            id_rl_pillow_talk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.b.a.a_2.a(getString(R.string.lbpillow), "点击次数");
                    // Pillow talk opens only inside the same time window that shows the counter.
                    // Outside it the user gets a toast instead.
                    if (TimeWindowUtil.isInTimeWindow(20, 0, 4, 0)) {
                        PillowActivity.start(activity);
                    } else {
                        com.b.a.a_2.a(getString(R.string.lbpillow), "暂未到开放时间");
                        Toast.makeText(activity, "暂未到开放时间", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Binds each row above position 1 to one user: avatar, nickname, status, VIP level, sex badge
     * with age, flag icons, a rough time label, the saved city and two call buttons.
     */
    public class UserItemBinder implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<HomeUserBean.DataBean> {

        /**
         * Built once per binder and reused for every avatar load, with corners rounded by
         * RoundedCornersTransform(4).
         */
        final RequestOptions glideOptions = new RequestOptions()
                .transform(new RoundedCornersTransform(4)); //圆角

        @Override
        public int getItemViewLayoutId() {
            return R.layout.vw_hichat_item;
        }

        @Override
        public boolean isForViewType(HomeUserBean.DataBean item, int position) {
            // Any position above 1, which leaves positions 0 and 1 for the two placeholders.
            return position > 1;
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final HomeUserBean.DataBean bean, final int position) {
            // A null item returns early and leaves the recycled view as it was.
            if (bean == null) {
                return;
            }
            ImageView headImage = holder.getView(R.id.id_iv_img);
            Glide.with(activity)
                    .load(bean.getHeadShow())
                    .apply(glideOptions)
                    .into(headImage);
            holder.setText(R.id.id_tv_nickname, bean.getNickName());
            holder.setText(R.id.id_tv_introduce, bean.getStateMassage());
            holder.setText(R.id.id_tv_vip, "VIP" + bean.getVipLevel());

            View sexView = holder.getView(R.id.id_ll_sex);
            // Only "F" gets the pink female badge. Any other value, including empty or missing,
            // gets the blue male badge.
            if (!TextUtils.isEmpty(bean.getSex())) {
                if (bean.getSex().equals("F")) {
                    sexView.setBackgroundResource(R.drawable.shape_hichat_sex_pink_bg_corner);
                    holder.setImageResource(R.id.id_iv_sex, R.drawable.sex_female);
                } else {
                    sexView.setBackgroundResource(R.drawable.shape_hichat_sex_blue_bg_corner);
                    holder.setImageResource(R.id.id_iv_sex, R.drawable.sex_male);
                }
            } else {
                sexView.setBackgroundResource(R.drawable.shape_hichat_sex_blue_bg_corner);
                holder.setImageResource(R.id.id_iv_sex, R.drawable.sex_male);
            }
            // The sex badge's text view shows the age, concatenated into a string.
            holder.setText(R.id.id_tv_sex, "" + bean.getAge());

            ImageView id_iv_queen;
            TextView id_id_tv_lv;
            ImageView id_iv_demon;

            //这里取布局控件
            id_iv_queen = holder.getView(R.id.id_iv_queen);
            id_id_tv_lv = holder.getView(R.id.id_id_tv_lv);
            id_iv_demon = holder.getView(R.id.id_iv_demon);

            final LinearLayout id_ll_vip;
            id_ll_vip = holder.getView(R.id.id_ll_vip);


            // Each flag is a string compared with "1", and any other value hides its view. equals
            // is called on the flag itself, so the flag must not be null here.
            if (bean.getIsCrown().equals("1")) {
                id_iv_queen.setVisibility(View.VISIBLE);
            } else {
                id_iv_queen.setVisibility(View.GONE);
            }

            if (bean.getIsLv().equals("1")) {
                id_id_tv_lv.setVisibility(View.VISIBLE);
            } else {
                id_id_tv_lv.setVisibility(View.GONE);
            }

            if (bean.getIsDiamond().equals("1")) {
                id_iv_demon.setVisibility(View.VISIBLE);
            } else {
                id_iv_demon.setVisibility(View.GONE);
            }

            if (bean.getIsVip().equals("1")) {
                id_ll_vip.setVisibility(View.VISIBLE);
            } else {
                id_ll_vip.setVisibility(View.GONE);
            }

            // The time label comes from the row position, not from the user data. Example:
            // position 10 shows "刚刚", position 20 shows "1小时前", and position 31 or later shows
            // "1天前".
            if (position <= 15) {
                holder.setText(R.id.id_tv_time, "刚刚");
            } else if (position > 15 && position <= 30) {
                holder.setText(R.id.id_tv_time, "1小时前");
            } else {
                holder.setText(R.id.id_tv_time, "1天前");
            }

            // Every row shows the viewer's own saved city. When none is saved, the view's text is
            // left unchanged.
            final String address = SpUtil.getInstance().getString("spf_city", "");
            if (!TextUtils.isEmpty(address)) {
                holder.setText(R.id.id_tv_city, address);
            }

            ImageView id_iv_video_chat;
            ImageView id_iv_mobile_chat;
            id_iv_video_chat = holder.getView(R.id.id_iv_video_chat);
            id_iv_mobile_chat = holder.getView(R.id.id_iv_mobile_chat);

            //视频拨打按钮注册监听
            id_iv_video_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.logError(TAG, "position=" + position);
                    com.b.a.a_2.a("首页列表", "视频拨打次数");
                    // The user id is sent as a string, the fragment's context is cast to Activity,
                    // and sourceTag is passed as given.
                    callHelper.startVideoCall("" + bean.getId(), (Activity) HiChatFragment.this.context, sourceTag);
                }
            });

            //音频拨打按钮注册监听
            id_iv_mobile_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.b.a.a_2.a("首页列表", "音频拨打次数");
                    // Same arguments as the video call, routed to the voice-call path of the
                    // shared helper.
                    callHelper.startVoiceCall("" + bean.getId(), (Activity) HiChatFragment.this.context, sourceTag);
                }
            });
        }
    }

    public class VoiceItemBinder implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<HomeUserBean.DataBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.vw_hichat_voice_item;
        }

        @Override
        public boolean isForViewType(HomeUserBean.DataBean item, int position) {
            return position == 0;
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final HomeUserBean.DataBean item, final int position) {
        }
    }

    /**
     * The row at position 1, which opens the sex-filter popup under its chooser.
     */
    public class SelectItemBinder implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<HomeUserBean.DataBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.vw_hichat_select_item;
        }

        @Override
        public boolean isForViewType(HomeUserBean.DataBean item, int position) {
            return position == 1;
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final HomeUserBean.DataBean item, final int position) {
            //设置item的点击事件
            final LinearLayout filterChooser;
            filterChooser = holder.getView(R.id.id_ll_choose);

            filterChooser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Menu order maps to filter values: index 0 sets "M", index 1 sets "F", and
                    // any other index clears the filter.
                    final MenuPopup popup = new MenuPopup(activity, new String[]{"限男性", "限女性", "不限"});
                    popup.showBelow(filterChooser, 10);
                    popup.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
                            if (position == 0) {
                                sexFilter = "M";
                            } else if (position == 1) {
                                sexFilter = "F";
                            } else {
                                sexFilter = "";
                            }
                            // Reloads right away with the new filter. Later refresh, load-more and
                            // retry calls keep using it until it is changed again.
                            loadFilteredUsers();
                            popup.dismiss();
                        }

                        @Override
                        public boolean onItemLongClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
                            return false;
                        }
                    });
                }
            });
        }
    }

    /**
     * On request permissions result.
     *
     * @param requestCode  the request code
     * @param permissions  the permissions
     * @param grantResults the grant results
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the default handling, results are forwarded to PermissionUtil so that requests it
        // started receive their answers.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
