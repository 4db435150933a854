/*
 * Shows a paged, pull-to-refresh grid of users from ApiClient, first filled from a HomeUserBean
 * passed in the fragment arguments. The users list is the adapter's data. Every load path either
 * replaces it, starting with a placeholder item for the banner, or appends to it, then calls
 * notifyDataSetChanged and stores page and pageTotal from the response, which decide whether
 * load-more sends another request. loadFirstPage and loadWithDialog hand their results to the
 * handler after 500 ms, while refresh and load-more apply results inside the callback and then
 * stop the refresh layout's spinner. initData relies on the adapter and pageState built in
 * initView, and every request uses the api built in initPresenter.
 */
package com.belnevio.chat.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belnevio.chat.R;
import com.belnevio.chat.bean.HomeUserBean;
import com.belnevio.chat.bean.UserFreeBean;
import com.belnevio.chat.constant.ApiClient;
import com.belnevio.chat.utils.ChatCallHelper;
import com.belnevio.chat.utils.HttpCallback;
import com.belnevio.chat.utils.PermissionUtil;
import com.belnevio.chat.utils.RandomUtil;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.utils.transform.RoundedCornersTransform;
import com.belnevio.chat.ui.activity.LiveActivity;
import com.belnevio.chat.ui.activity.LuckyBagActivity;
import com.belnevio.chat.ui.activity.UserDetailActivity;
import com.belnevio.chat.weight.LuckBagImageView;
import com.belnevio.chat.weight.LoadingDialog;
import com.belnevio.chat.weight.pagestate.PageStateManager;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Home grid of users. Position 0 is always a banner across the full row, and every later position
 * is one user cell, three per row. The refresh layout calls back into onLoadMore() for loading more
 * and onRefresh() for refreshing.
 */
public class NewHiChatFragment extends BaseFragment implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, OnRefreshListener {
    private static final String TAG = "HiChatFragment";
    /**
     * Page size sent with every getUserList call here.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Set in onAttach and used as the context for the adapter, Glide, the loading dialog and the
     * activities started from here.
     */
    private Activity activity;
    @BindView(R.id.id_rv_home_user)
    RecyclerView mRvUser;
    @BindView(R.id.id_sf_refresh)
    SmartRefreshLayout mSfRefresh;
    @BindView(R.id.id_iv_luckbag)
    LuckBagImageView mIvLuckBag;
    @BindView(R.id.id_iv_go_live)
    ImageView mIvGoLive;
    @BindView(R.id.id_toolbar)
    Toolbar mToolbar;
    private com.zhy.adapter.recyclerview.MultiItemTypeAdapter<HomeUserBean.DataBean> adapter;
    /**
     * Page number from the latest response; loadNextPage asks for page + 1 only while it is below
     * pageTotal.
     */
    private int page = 1;
    private int pageTotal = 1;
    /**
     * Backing list of the adapter, which initView builds from this same list. It is changed in
     * place, never reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<HomeUserBean.DataBean> users = new ArrayList<>();
    private ChatCallHelper callHelper = new ChatCallHelper();
    private String sourceTag = "hifragment";
    private int count = 0;
    private UserFreeBean freeUser;
    /**
     * 是否是第一次加载数据
     */
    private boolean firstLoad = true;

    /**
     * 关键字
     */
    private String keyword = "";

    /**
     * 首次加载成功
     */
    private static final int MSG_LOAD_SUCCESS = 103;
    /**
     * Built in initPresenter and cancelled in onDestroy.
     */
    private ApiClient api;
    /**
     * 加载失败
     */
    private static final int MSG_LOAD_ERROR = 104;
    /**
     * Created fresh on each loadWithDialog call; the handler dismisses it for MSG_DISMISS_DIALOG
     * and MSG_SEARCH_SUCCESS.
     */
    private LoadingDialog loadingDialog;
    /**
     * 取消对话框
     */
    private static final int MSG_DISMISS_DIALOG = 105;
    /**
     * 带对话框加载成功
     */
    private static final int MSG_SEARCH_SUCCESS = 106;

    /**
     * Switches the refresh layout between loading, content and error views; created in initView.
     */
    private PageStateManager pageState;

    /**
     * Receives the delayed results of loadFirstPage and loadWithDialog, so those loads change
     * users and the views in handleMessage rather than in the HTTP callback.
     */
    @SuppressLint("HandlerLeak")

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_DISMISS_DIALOG:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;
                case MSG_SEARCH_SUCCESS:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    HomeUserBean homeUserBean = (HomeUserBean) msg.obj;
                    users.clear();


                    users.add(new HomeUserBean.DataBean());
                    users.add(new HomeUserBean.DataBean());
                    users.addAll(homeUserBean.getData());

                    // Stored from the response so that a later load-more continues after this
                    // page.
                    page = homeUserBean.getPage();
                    pageTotal = homeUserBean.getPagetotal();
                    adapter.notifyDataSetChanged();

                    break;
                case MSG_LOAD_SUCCESS:
                    users.clear();

                    HomeUserBean userBean = (HomeUserBean) msg.obj;

                    users.add(new HomeUserBean.DataBean());

                    users.addAll(userBean.getData());

                    // 去重
                    for (int i = 0; i < users.size() - 1; i++) {
                        // Removes later items whose getId() equals an earlier one, keeping the
                        // first. j runs downward so a removal only shifts items already checked.
                        // For ids [p, 5, 7, 5] with i at 1, j=3 matches and is removed, giving [p,
                        // 5, 7].
                        for (int j = users.size() - 1; j > i; j--) {

                            if (users.get(j).getId() == users.get(i).getId()) {
                                users.remove(j);
                            }
                        }
                    }


                    // 添加距离
                    for (int i = 0; i < users.size(); i++) {
                        // Fills the distance text from two random draws, e.g. draws 3 and 7 give
                        // "3.7km"; the placeholder gets one too.
                        users.get(i).setDistance(RandomUtil.randomInt(1,  5) + "." +  RandomUtil.randomInt(1, 9) + "km");

                    }


                    page = userBean.getPage();
                    pageTotal = userBean.getPagetotal();

                    adapter.notifyDataSetChanged();
                    // Replaces the loading view shown by loadFirstPage with the list.
                    pageState.showContent();
                    break;
                case MSG_LOAD_ERROR:
                    // Errors from loadFirstPage arrive here after 500 ms.
                    pageState.showError();
                    break;
            }

        }
    };

    /**
     * Sets no arguments, while initData reads a serializable "homeUserBean" from getArguments(),
     * so the caller must attach arguments holding one before the fragment starts.
     */
    public static NewHiChatFragment newInstance() {
        return new NewHiChatFragment();
    }

    @Override
    protected void initPresenter() {
        api = new ApiClient();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_hichat;
    }

    @Override
    protected void initView() {
        // The adapter reads users directly, so later changes to the list need only
        // notifyDataSetChanged.
        adapter = new com.zhy.adapter.recyclerview.MultiItemTypeAdapter<HomeUserBean.DataBean>(activity, users);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        mRvUser.setLayoutManager(gridLayoutManager);
        // Each delegate claims positions through its isForViewType(item, position). Banner takes only 0 and
        // user takes everything above 0, so exactly one matches each row.
        adapter.addItemViewDelegate(new BannerItemDelegate());
        adapter.addItemViewDelegate(new UserItemDelegate());

        mRvUser.setAdapter(adapter);


        // The Runnable reloads page 1 with the current keyword through loadFirstPage.
        pageState = PageStateManager.create(mSfRefresh, "暂无数据", true, new Runnable() {
            @Override
            public void run() {
                loadFirstPage(keyword);
            }
        });

        // 第一项横跨整行，其余每行三个
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With three spans per row, position 0 takes all 3 and fills its row; positions 1,
                // 2 and 3 take 1 each and form the first user row.
                if(position==0)
                {
                    return 3;
                }
                else{

                    return 1;
                }

            }
        });

        adapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position 0 is the banner placeholder, so only user cells open the detail screen.
                // position indexes users directly, since the adapter shows one list item per
                // position.
                if (position != 0) {
                    com.b.a.a_2.a("用户详情", "查看用户详情");
                    UserDetailActivity.start(activity, users.get(position).getId());
                }

            }


            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    protected void initListener() {
        // This fragment is both listeners; its onLoadMore and onRefresh forward to loadNextPage
        // and refreshData.
        mSfRefresh.setOnLoadMoreListener(this);
        mSfRefresh.setOnRefreshListener(this);

        mIvLuckBag.setOnClickListener(new View.OnClickListener() {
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

    @Override
    protected void initData() {
        // Precondition: the arguments hold a HomeUserBean under "homeUserBean". Missing arguments
        // or a missing key end in a NullPointerException here or on the next lines.
        HomeUserBean homeUserBean = (HomeUserBean) getArguments().getSerializable("homeUserBean");
        // Placeholder item so the banner row at position 0 has an item to bind.
        users.add(new HomeUserBean.DataBean());
        users.addAll(homeUserBean.getData());
        // 去重
        for (int i = 0; i < users.size() - 1; i++) {
            for (int j = users.size() - 1; j > i; j--) {
                if (users.get(j).getId() == users.get(i).getId()) {
                    users.remove(j);
                }
            }
        }
        for (int i = 0; i < users.size(); i++) {
            users.get(i).setDistance(RandomUtil.randomInt(1,  5) + "." +  RandomUtil.randomInt(1, 9) + "km");

        }

        // Page numbers of the passed-in data, so the first load-more asks for the page after it.
        page = homeUserBean.getPage();
        pageTotal = homeUserBean.getPagetotal();
        adapter.notifyDataSetChanged();

        pageState.showContent();

        // The scale-in runs only while the "spf_first_anim" flag is true, which is its default.
        // The flag is cleared right after, so the animation plays on the first load only.
        boolean showAnim = SpUtil.getInstance().getBoolean("spf_first_anim", true);
        if(showAnim)
        {
            // Scales the list from 0 to full size on both axes, pivoting on the parent's centre,
            // over 1200 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_PARENT, 0.5f,
                    Animation.RELATIVE_TO_PARENT, 0.5f);
            scaleAnimation.setDuration(1200);
            mRvUser.startAnimation(scaleAnimation);

            SpUtil.getInstance().putBoolean("spf_first_anim", false);
        }

    }


    public class UserItemDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<HomeUserBean.DataBean> {


        /**
         * Built once per delegate and reused for every bound user cell.
         */
        final RequestOptions requestOptions = new RequestOptions().transform(new RoundedCornersTransform(4));


        @Override
        public int getItemViewLayoutId() {
            return R.layout.vw_new_user_item;
        }

        @Override
        public boolean isForViewType(HomeUserBean.DataBean item, int position) {
            // Every position after the banner is a user cell.
            return position > 0;
        }

        @Override
        public void convert(ViewHolder holder, HomeUserBean.DataBean userBean,
                      int position) {
            if (userBean != null) {
                // The avatar loads through Glide with the rounded-corner options; nickname and
                // distance come from the item.
                ImageView img = holder.getView(R.id.id_iv_img);
                Glide.with(activity).load(userBean.getHeadShow())
                        .apply(requestOptions).into(img);

                holder.setText(R.id.id_tv_nickname, userBean.getNickName());
                holder.setText(R.id.id_tv_km, userBean.getDistance());
            }
        }
    }


    public class BannerItemDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<HomeUserBean.DataBean> {


        @Override
        public int getItemViewLayoutId() {
            return R.layout.new_hichat_banner_two;
        }

        @Override
        public boolean isForViewType(HomeUserBean.DataBean item, int position) {
            return position == 0;
        }

        /**
         * Empty: the banner layout needs no data, so its placeholder item is never read.
         */
        @Override
        public void convert(ViewHolder holder, HomeUserBean.DataBean userBean,
                      int position) {

        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands the toolbar to ImmersionBar, which adjusts it for the status bar.
        ImmersionBar.setTitleBar(getActivity(), mToolbar);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        api.cancelRequests();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more keeps the current keyword.
        loadNextPage(keyword);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    /**
     * Shows the loading state, then fetches page 1. The result goes through MSG_LOAD_SUCCESS,
     * which replaces the whole list with one placeholder plus the fresh users.
     */
    private void loadFirstPage(String keyword) {
        // The loading view stays until the handler shows content or error.
        pageState.showLoading();
        //数据加载
        api.getUserList(1, PAGE_SIZE, keyword, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                sendLoadMessage((HomeUserBean) data);

            }

            @Override
            public void onError(Exception e) {
                // The error is delayed 500 ms, the same as the success message.
                handler.sendEmptyMessageDelayed(MSG_LOAD_ERROR, 500);
            }

            public void sendLoadMessage(HomeUserBean bean) {
                Message msg = new Message();
                msg.obj = bean;
                msg.what = MSG_LOAD_SUCCESS;
                handler.sendMessageDelayed(msg, 500);
            }
        });
    }

    private void loadNextPage(String keyword) {

        // Past the last page no request is made. finishLoadMore() is still called, as it is on the success
        // and failure paths.
        if (page < pageTotal) {
            // E.g. after page 2 with pageTotal 3, this asks for page 3.
            api.getUserList(page + 1, PAGE_SIZE, keyword, new HttpCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleNextPage((HomeUserBean) data);
                }

                @Override
                public void onError(Exception e) {
                    mSfRefresh.finishLoadMore();
                }

                public void handleNextPage(HomeUserBean bean) {
                    // New items get their distance before they are appended, so earlier items keep
                    // theirs.
                    for (HomeUserBean.DataBean user : bean.getData()) user.setDistance(RandomUtil.randomInt(1,  5) + "." +  RandomUtil.randomInt(1, 9) + "km");
                    users.addAll(bean.getData());
                    System.out.println("去重前的集合： " + users.size());
                    // 去重
                    for (int i = 0; i < users.size() - 1; i++) {
                        // Duplicate removal runs over the whole list, so a user repeated across
                        // pages keeps only the first copy; the two prints log the size before and
                        // after.
                        for (int j = users.size() - 1; j > i; j--) {

                            if (users.get(j).getId() == users.get(i).getId()) {
                                users.remove(j);
                            }
                        }
                    }

                    System.out.println("去重后的集合： " + users.size());
                    adapter.notifyDataSetChanged();

                    // Stored after the list update, from the response, so the next load-more asks
                    // for the page after this one.
                    page = bean.getPage();
                    pageTotal = bean.getPagetotal();

                    mSfRefresh.finishLoadMore();
                }
            });
        } else {
            mSfRefresh.finishLoadMore();
        }
    }


    /**
     * Pull-to-refresh. The result is applied directly in the callback, not through the handler,
     * and finishRefresh() is called on success and failure alike.
     */
    private void refreshData() {
        api.getUserList(1, PAGE_SIZE, keyword, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                handleRefresh((HomeUserBean) data);

            }

            @Override
            public void onError(Exception e) {
                mSfRefresh.finishRefresh();
            }

            public void handleRefresh(HomeUserBean bean) {
                // Rebuilt like the first load, but without duplicate removal.
                users.clear();
                users.add(new HomeUserBean.DataBean());
                users.addAll(bean.getData());

                for (int i = 0; i < users.size(); i++) {
                    // Whole-number distance here, e.g. a draw of 2 gives "2km".
                    users.get(i).setDistance(RandomUtil.randomInt(1,  3) + "km");
                }

                adapter.notifyDataSetChanged();

                page = bean.getPage();
                pageTotal = bean.getPagetotal();

                mSfRefresh.finishRefresh();
            }
        });
    }

    /**
     * 根据搜索内容加载
     */
    private void loadWithDialog() {
        // Search load. On success MSG_SEARCH_SUCCESS replaces the list after 500 ms. On failure
        // only the dialog is dismissed after 500 ms, and the list stays as it was.
        loadingDialog = new LoadingDialog(activity, "加载中...");
        loadingDialog.show();
        api.getUserList(1, PAGE_SIZE, keyword, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                sendSearchMessage((HomeUserBean) data);
            }

            @Override
            public void onError(Exception e) {
                handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 500);
            }

            public void sendSearchMessage(HomeUserBean bean) {
                Message msg = new Message();
                msg.obj = bean;
                msg.what = MSG_SEARCH_SUCCESS;
                // The handler dismisses the dialog and replaces the list when this arrives.
                handler.sendMessageDelayed(msg, 500);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results are forwarded to PermissionUtil after the default handling.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);



    }
}
