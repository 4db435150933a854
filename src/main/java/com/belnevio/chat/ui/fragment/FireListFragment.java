/*
 * Shows a paged, pull-to-refresh list of posts fetched with ApiClient.getYueHuiList, plus a button
 * that opens FireMeActivity to publish a new one. Three request paths share mMates, mPage and
 * mPageTotal. loadPage, used for the first load and after a successful publish, replaces the list
 * and drives the PageStateManager overlay. onRefresh replaces the list with page 1 and ends the
 * refresh spinner. loadMore appends the next page while mPage is below mPageTotal. Each row binds
 * the avatar, badges, up to three preview images that open BigPhotoActivity, content tags, and a
 * booking button that opens BookDialog.
 */
package com.belnevio.chat.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belnevio.chat.R;
import com.belnevio.chat.constant.ApiClient;
import com.belnevio.chat.bean.MateItemBean;
import com.belnevio.chat.utils.DensityUtil;
import com.belnevio.chat.utils.HttpCallback;
import com.belnevio.chat.utils.LogUtils;
import com.belnevio.chat.utils.ToastUtils;
import com.belnevio.chat.utils.UserManager;
import com.belnevio.chat.utils.transform.RoundedCornersTransform;
import com.belnevio.chat.ui.activity.BigPhotoActivity;
import com.belnevio.chat.ui.activity.FireMeActivity;
import com.belnevio.chat.weight.BookDialog;
import com.belnevio.chat.weight.flowlayout.FlowLayout;
import com.belnevio.chat.weight.flowlayout.TagAdapter;
import com.belnevio.chat.weight.flowlayout.TagFlowLayout;
import com.belnevio.chat.weight.pagestate.PageStateManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FireListFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    /**
     * Used as the log tag for the preview URLs logged in convert.
     */
    private static final String TAG = "FireListFragment";
    @BindView(R.id.id_iv_fire_me)
    ImageView mIvFireMe;
    @BindView(R.id.id_sf_fire_me)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.id_rv_mate)
    RecyclerView mRvMate;

    /**
     * Holds the page number reported by the last response. loadMore compares it with mPageTotal.
     * Both start at 1, so a load-more before any response sends no request.
     */
    private int mPage = 1;
    private int mPageTotal = 1;
    /**
     * Sent as the page size on every getYueHuiList call, on all three request paths.
     */
    private int mPageSize = 10;
    private com.zhy.adapter.recyclerview.CommonAdapter mAdapter;
    private ApiClient mApi;
    /**
     * Backing list the adapter is built on. loadPage and onRefresh clear and refill it, and
     * loadMore appends to it. BookDialog's confirm callback indexes into it by the row position
     * captured at bind time.
     */
    private List<MateItemBean.DataBean> mMates = new ArrayList<>();
    /**
     * Avatar options: RoundedCornersTransform(4) rounds the image, and override sizes it to 40dp
     * by 40dp converted to pixels with dp2px.
     */
    RequestOptions mImageOptions = new RequestOptions().transform(new RoundedCornersTransform(4)).override
            (DensityUtil.dp2px(40.0F), DensityUtil.dp2px(40.0F));

    private Activity mActivity;
    private PageStateManager mPageState;

    /**
     * Stores the flag in the arguments under the key "isloadAll".
     */
    public static FireListFragment newInstance(boolean isLoadAll) {
        FireListFragment fragment = new FireListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isloadAll", isLoadAll);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        mApi = new ApiClient();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_mate;
    }

    @Override
    protected void initView() {
        // mActivity is set in onAttach, so it is already available when views are set up.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRvMate.setLayoutManager(layoutManager);
        mRefresh.setOnLoadMoreListener(this);
        mRefresh.setOnRefreshListener(this);
        // The overlay wraps mRefresh and shows "暂无数据" as its empty text. loadPage switches it
        // between loading, content and error states.
        mPageState = PageStateManager.create(mRefresh, "暂无数据", true, new Runnable() {
            @Override
            public void run() {
            }
        });

        // convert runs on every bind, including rows being recycled. For that reason each
        // visibility and label below is set in both branches, not only when it applies.
        mAdapter = new com.zhy.adapter.recyclerview.CommonAdapter<MateItemBean.DataBean>(mActivity, R.layout.vw_mate_item, mMates) {

            @Override
            protected void convert(ViewHolder holder, final MateItemBean.DataBean bean, final int position) {
                ImageView iv_head = holder.getView(R.id.id_iv_head);

                Glide.with(mActivity).load(bean.getHeadShow()).apply(mImageOptions).into(iv_head);
                holder.setText(R.id.id_tv_name, bean.getNickName());
                // Price and age are appended to "" to get text. Distance gets a "km" suffix.
                holder.setText(R.id.id_tv_price, bean.getPrice() + "");
                holder.setText(R.id.id_tv_km, bean.getJuli() + "km");
                ImageView iv_img1 = holder.getView(R.id.id_iv_img1);
                ImageView iv_img2 = holder.getView(R.id.id_iv_img2);
                ImageView iv_img3 = holder.getView(R.id.id_iv_img3);
                holder.setText(R.id.id_tv_vip, "VIP" + bean.getVipLevel());
                View id_ll_sex = holder.getView(R.id.id_ll_sex);
                // Only "F" gets the pink background and female icon. Any other non-empty value,
                // and an empty or null sex, gets the blue male styling.
                if (!TextUtils.isEmpty(bean.getSex())) {
                    if (bean.getSex().equals("F")) {
                        id_ll_sex.setBackgroundResource(R.drawable.shape_hichat_sex_pink_bg_corner);
                        holder.setImageResource(R.id.id_iv_sex, R.drawable.sex_female);
                    } else {
                        id_ll_sex.setBackgroundResource(R.drawable.shape_hichat_sex_blue_bg_corner);
                        holder.setImageResource(R.id.id_iv_sex, R.drawable.sex_male);
                    }
                } else {
                    // 默认是男
                    id_ll_sex.setBackgroundResource(R.drawable.shape_hichat_sex_blue_bg_corner);
                    holder.setImageResource(R.id.id_iv_sex, R.drawable.sex_male);
                }
                holder.setText(R.id.id_tv_sex, bean.getAge() + "");

                ImageView iv_queen = holder.getView(R.id.id_iv_queen);
                TextView tv_lv = holder.getView(R.id.id_id_tv_lv);
                ImageView iv_demom = holder.getView(R.id.id_iv_demon);
                LinearLayout ll_vip = holder.getView(R.id.id_ll_vip);

                {
                    if (bean.getIsCrown().equals("1")) { // 有皇冠
                        iv_queen.setVisibility(View.VISIBLE);
                    } else {
                        iv_queen.setVisibility(View.GONE);
                    }

                    if (bean.getIsLv().equals("1")) { // 是绿V
                        tv_lv.setVisibility(View.VISIBLE);
                    } else {
                        tv_lv.setVisibility(View.GONE);
                    }

                    if (bean.getIsDiamond().equals("1")) {
                        iv_demom.setVisibility(View.VISIBLE);
                    } else {
                        iv_demom.setVisibility(View.GONE);
                    }

                    if (bean.getIsVip().equals("1")) {
                        ll_vip.setVisibility(View.VISIBLE);
                    } else {
                        ll_vip.setVisibility(View.GONE);
                    }
                }

                // Previews arrive as one "|"-separated string. split takes a regex, so the pipe is
                // escaped. For example, "a|b|c|d" gives four URLs: all four go into imgUrls for
                // the viewer, but only the first three fill thumbnails.
                String[] imgArr = bean.getPreviews().split("\\|");
                final ArrayList<String> imgUrls = new ArrayList<>();
                // The three thumbnails are reset to INVISIBLE first, which keeps their space in
                // the layout. This stops a recycled row from showing images from an earlier bind
                // when this item has fewer previews.
                iv_img1.setVisibility(View.INVISIBLE);
                iv_img2.setVisibility(View.INVISIBLE);
                iv_img3.setVisibility(View.INVISIBLE);
                for (int i = 0; i < imgArr.length; i++) {
                    imgUrls.add(imgArr[i]);
                    if (i == 0) {
                        LogUtils.logError(TAG, "1---" + imgArr[i]);
                        Glide.with(mActivity).load(imgArr[i]).into(iv_img1);
                        iv_img1.setVisibility(View.VISIBLE);
                    } else if (i == 1) {
                        LogUtils.logError(TAG, "2---" + imgArr[i]);
                        Glide.with(mActivity).load(imgArr[i]).into(iv_img2);
                        iv_img2.setVisibility(View.VISIBLE);
                    } else if (i == 2) {
                        Glide.with(mActivity).load(imgArr[i]).into(iv_img3);
                        iv_img3.setVisibility(View.VISIBLE);
                    }
                }

                // Each thumbnail opens BigPhotoActivity with the full URL list and its own start
                // index: 0, 1 or 2.
                iv_img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BigPhotoActivity.class);
                        intent.putExtra("arg_imgurls", imgUrls);
                        intent.putExtra("arg_index", 0);
                        startActivity(intent);
                    }
                });
                iv_img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BigPhotoActivity.class);
                        intent.putExtra("arg_imgurls", imgUrls);
                        intent.putExtra("arg_index", 1);
                        startActivity(intent);
                    }
                });
                iv_img3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BigPhotoActivity.class);
                        intent.putExtra("arg_imgurls", imgUrls);
                        intent.putExtra("arg_index", 2);
                        startActivity(intent);
                    }
                });

                // Content tags are ";"-separated. For example, "A;B" becomes two tags in the flow
                // layout.
                String[] contentArr = bean.getContents().split(";");
                final TagFlowLayout flowLayout = holder.getView(R.id.id_flowlayout);
                // the adapter's own inflater, reused for the tag views
                mInflater = LayoutInflater.from(mActivity);
                flowLayout.setMaxSelectCount(0);
                flowLayout.setAdapter(new TagAdapter<String>(contentArr) {

                    @Override
                    public View getView(FlowLayout parent, int position, String str) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.mate_list_service_tv, flowLayout, false);
                        tv.setText(str);
                        // A tag reading exactly "内容不限" gets white text on the purple background.
                        // Every other tag keeps the look from mate_list_service_tv. Each getView
                        // inflates a new TextView, so nothing needs resetting.
                        if (str.equals("内容不限")) {
                            tv.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                            tv.setBackgroundResource(R.drawable.fire_me_purple_bg);
                        }
                        return tv;
                    }
                });

                final LinearLayout ll_mate_he = holder.getView(R.id.id_ll_mate_he);
                ll_mate_he.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.b.a.a_2.a("求约", "约会");
                        // Tapping on one's own post only shows a toast, and no dialog opens.
                        if (UserManager.getUserId() == bean.getUserid()) { // 我
                            ToastUtils.show("不可以约自己哦");
                        } else {
                            // State 0 opens BookDialog with the price as text and the post id. On
                            // confirm, the row at the captured position is set to state 1 and
                            // rebound, so its label switches to "等待回应". Any non-zero state only
                            // shows a toast.
                            if (bean.getState() == 0) {
                                BookDialog mBookDialog = new BookDialog(mActivity, bean.getPrice() + "", bean.getId());
                                mBookDialog.show();
                                mBookDialog.setListener(new BookDialog.BookDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        mMates.get(position).setState(1);
                                        mAdapter.notifyItemChanged(position);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            } else {
                                ToastUtils.show("请等待对方回应");
                            }
                        }
                    }
                });

                LinearLayout ll_km = holder.getView(R.id.id_ll_km);
                // The distance block is hidden on the current user's own post and shown on every
                // other post.
                if (UserManager.getUserId() == bean.getUserid()) { // 我
                    ll_km.setVisibility(View.GONE);
                } else {
                    ll_km.setVisibility(View.VISIBLE);
                }

                // The label comes from the state: 0 shows "约她", any other value shows "等待回应".
                if (bean.getState() == 0) {
                    holder.setText(R.id.id_tv_state, "约她");
                } else {
                    holder.setText(R.id.id_tv_state, "等待回应");
                }


            }
        };
        mRvMate.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mIvFireMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, FireMeActivity.class);
                // Request code 2 is the value onActivityResult checks to reload the list after
                // publishing.
                startActivityForResult(intent, 2);
            }
        });
    }

    @Override
    protected void loadData() {
        // The first load goes through loadPage, so the loading overlay appears before any data.
        loadPage(1);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * loadPage shows the loading state, then requests the given page. On success it replaces
     * mMates, switches to content, and takes mPage and mPageTotal from the response. On error it
     * shows the error state. It never calls finishRefresh or finishLoadMore, so it is not used
     * from the refresh layout's callbacks.
     */
    private void loadPage(final int page) {
        mPageState.showLoading();
        mApi.getYueHuiList(mPageSize, page, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                bindData((MateItemBean) data);
            }

            @Override
            public void onError(Exception e) {
                mPageState.showError();
            }

            public void bindData(MateItemBean bean) {
                // Clearing before addAll makes this a replacement, not an append.
                mMates.clear();
                mPageState.showContent();
                mMates.addAll(bean.getData());
                mAdapter.notifyDataSetChanged();
                // The counters come from the server response, not from the page argument that was
                // requested.
                mPage = bean.getPage();
                mPageTotal = bean.getPagetotal();
            }
        });
    }

    // load more
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

    // pull to refresh
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // Always asks for page 1 and replaces the list. The page-state overlay isn't touched here.
        // finishRefresh() runs on both success and error.
        mApi.getYueHuiList(mPageSize, 1, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                bindData((MateItemBean) data);
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                mRefresh.finishRefresh();
            }


            public void bindData(MateItemBean bean) {


                mMates.clear();
                mMates.addAll(bean.getData());
                // After a refresh the counters are reset from the page-1 response, so loadMore
                // continues from there.
                mPage = bean.getPage();
                mPageTotal = bean.getPagetotal();
                mAdapter.notifyDataSetChanged();

                mRefresh.finishRefresh();
            }
        });


    }

    private void loadMore() {
        // On the last page no request is sent, but finishLoadMore() is still called, as on every
        // other exit of this path.
        if (mPage < mPageTotal) {
            // Requests the page after the last one received. For example, with mPage 2 and
            // mPageTotal 3, it requests page 3 and appends it. The response then sets mPage to 3,
            // so the next load-more fails the check and sends nothing.
            mApi.getYueHuiList(mPageSize, mPage + 1, new HttpCallback() {
                @Override
                public void onSuccess(Object data) {
                    bindData((MateItemBean) data);
                }

                @Override
                public void onError(Exception e) {
                    mRefresh.finishLoadMore();
                }

                public void bindData(MateItemBean bean) {
                    // Appends to the existing rows, with no clear, and keeps the rows already
                    // shown.
                    mMates.addAll(bean.getData());
                    mAdapter.notifyDataSetChanged();
                    mPage = bean.getPage();
                    mPageTotal = bean.getPagetotal();
                    mRefresh.finishLoadMore();
                }
            });
        } else {
            mRefresh.finishLoadMore();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only when all three hold: request code 2, result code 200 and a non-null Intent.
        // "extra_success" defaults to false when it is absent.
        if (requestCode == 2 && resultCode == 200 && data != null) {
            boolean success = data.getBooleanExtra("extra_success", false);
            if (success) {
                ToastUtils.show("发布成功");
                // A successful publish reloads from page 1 through loadPage, which replaces the
                // list and shows the loading overlay.
                mPage = 1;
                loadPage(mPage);
            } else {
                ToastUtils.show("发布失败");
            }
        }
        // Called for every result, including ones this fragment does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
