/*
 * Shows a top-anchored dialog where a randomly fetched user asks for a gift, and the current user
 * picks one gift from paged grids and sends it if their gold covers its price. onCreate builds the
 * views and starts two independent network loads. One load is for the requesting user and the
 * other for the gift list, and their callbacks fill the shared fields targetUserId, nickName,
 * headUrl and the selected-gift fields. onStart shows the current balance and refreshes it from
 * the server each time the dialog appears. Pressing send either posts the gift through sendGift
 * or, when the balance is short, opens FreeCoinDialog, whose listener refreshes the balance text.
 */
package com.belnevio.chat.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belnevio.chat.R;
import com.belnevio.chat.adapter.GiftGridAdapter;
import com.belnevio.chat.adapter.PageAdapter;
import com.belnevio.chat.bean.GiftBean;
import com.belnevio.chat.bean.UserDetailBean;
import com.belnevio.chat.constant.ApiClient;
import com.belnevio.chat.utils.CryptoUtils;
import com.belnevio.chat.utils.GsonUtils;
import com.belnevio.chat.utils.HttpCallback;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.utils.ToastUtils;
import com.belnevio.chat.utils.UserManager;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 索取礼物对话框
 */
public class ClaimGiftDialog extends Dialog implements View.OnClickListener {
    private ViewPager giftPager;
    private LinearLayout dotsLayout;
    private TextView coinNumView;
    /**
     * Replaced by the parsed server list in loadGiftList; the grid adapters and the item-click
     * loop all read that same list.
     */
    private List<GiftBean> gifts = new ArrayList<>();
    /**
     * Nothing in this class changes it from 1, so each send posts one gift and onClick compares
     * only the unit price with the balance.
     */
    private long giftCount = 1;
    /**
     * giftId, giftName, giftUrl and giftPrice describe the selected gift; giftName stays null
     * until the gift list loads, so the send button does nothing before then.
     */
    private String giftName;
    private String giftUrl;
    private long giftPrice = 0;
    private int giftId = 0;

    /**
     * Stays 0 until the loadRandomUser response sets it; sendGift posts whatever value it holds.
     */
    private int targetUserId = 0; // 要赠送礼物的人的ID
    private int userId; // 自己的ID
    /**
     * Number of grid pages, each holding up to pageSize gifts.
     */
    private int pageCount;
    private int pageSize = 8;
    /**
     * One GridView per page, in page order, handed to PageAdapter.
     */
    private List<View> pageViews = new ArrayList<>();
    private String headUrl;
    private String nickName;

    private ImageView headView;
    private TextView tipView;
    private TextView sendView;
    private ImageView closeView;
    private RechargeDialog rechargeDialog;
    private ImageView closeIconView;

    private ApiClient apiClient = new ApiClient();

    private Context context;

    public ClaimGiftDialog(@NonNull Context context) {
        this(context, 0);
    }

    public ClaimGiftDialog(@NonNull Context context, int themeResId) {
        // Both constructors end here, and the style passed to super is always
        // R.style.claim_gift_dialogstyle whatever themeResId holds.
        super(context, R.style.claim_gift_dialogstyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_claim_gift);
        // 设置窗口显示样式,用于去除白色边角
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 指定窗口显示在顶部
        layoutParams.gravity = Gravity.TOP;
        window.setAttributes(layoutParams);
        // The own id is read once at creation and used as the sender in sendGift.
        userId = UserManager.getUserId();
        // initViews must follow setContentView because it looks up views in that layout.
        initViews();
    }

    @Override
    protected void onStart() {
        // 重写onStart()方法用于,Dialog显示的时候重新获取余额
        apiClient.getUserDetail("" + UserManager.getUserDetail().getUser().getId(), new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                handleUserDetail((UserDetailBean) result);
            }

            // A failed refresh is ignored, so the balance text set just below stays on screen.
            @Override
            public void onError(Exception e) {

            }

            // Stores the fresh user detail as JSON under real_user_info, then shows its gold
            // count.
            public void handleUserDetail(UserDetailBean userBean) {
                SpUtil.getInstance().putString("real_user_info", GsonUtils.getGson().toJson(userBean));
                coinNumView.setText("金币：" + userBean.getUser().getGoldQty());
            }
        });

        // Shows the balance from UserManager at once; the asynchronous getUserDetail response
        // above overwrites it when it arrives.
        coinNumView.setText("金币：" + UserManager.getUserDetail().getUser().getGoldQty());
        super.onStart();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // The request is started before tipView and headView are looked up; its response writes to
        // them only later, asynchronously.
        loadRandomUser("F");
        tipView = findViewById(R.id.claim_gift_text);
        headView = findViewById(R.id.claim_gift_head);
        sendView = findViewById(R.id.img_send);
        closeView = findViewById(R.id.img_close);
        closeView.setOnClickListener(this);
        sendView.setOnClickListener(this);

        giftPager = findViewById(R.id.vp_giftsfrag);
        dotsLayout = findViewById(R.id.linear_dots);
        coinNumView = findViewById(R.id.tv_coin_num);

        // 获取礼物列表json数据
        loadGiftList();

        giftPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the dot indicator in step with the pager: the dot at the selected page index
            // gets the selected drawable, every other dot the unselected one.
            @Override
            public void onPageSelected(int position) {
                // 切换圆点
                for (int j = 0; j < dotsLayout.getChildCount(); j++) {
                    ImageView imageView = (ImageView) dotsLayout.getChildAt(j);
                    if (j == position) {
                        imageView.setImageResource(R.drawable.shape_selected_dot);
                    } else {
                        imageView.setImageResource(R.drawable.shape_unselected_dot);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_send:
                long myGoldQty = UserManager.getUserDetail().getUser().getGoldQty();
                // Only the unit price is checked because giftCount is 1. For example, a price of
                // 50 against 40 gold opens FreeCoinDialog instead of sending.
                if (1L * giftPrice <= myGoldQty) {
                    // 表示金币足够,赠送礼物
                    // 只有送到礼物的数量大于0时,才可直接赠送
                    if (giftCount > 0 && !TextUtils.isEmpty(giftName)) {
                        sendGift(giftId, giftCount);
                    }
                } else {
                    // 表示金币不足,赠送失败
                    FreeCoinDialog coinShortageDialog = new FreeCoinDialog(context);
                    // After a successful claim the listener rewrites the balance text from
                    // UserManager.
                    coinShortageDialog.setListener(new FreeCoinDialog.FreeCoinListener() {
                        @Override
                        public void onCoinClaimed() {
                            // 更新余额
                            coinNumView.setText("金币：" + UserManager.getUserDetail().getUser().getGoldQty());
                        }
                    });
                    coinShortageDialog.show();
                }
                break;
            case R.id.img_close:
                dismiss();
                break;
            // Any other view routed to this listener also closes the dialog.
            default:
                dismiss();
                break;
        }
    }

    /**
     * Asks the server for a random user of the given sex. A non-empty sex is encrypted with
     * CryptoUtils and sent URL-encoded as the parm query value, while an empty one sends the bare
     * URL. The reply sets the requester's id, nickname and avatar.
     */
    private void loadRandomUser(String sex) {
        StringBuilder stringBuilder = new StringBuilder("http://api.chat.example/cgi/api.ashx/randomRobot");
        String parm;
        if(!TextUtils.isEmpty(sex)) {
            parm = "sex="+sex;
            parm = CryptoUtils.encrypt(parm, context);
            stringBuilder.append("?"+"parm="+ URLEncoder.encode(parm));
        }

        com.zhy.http.okhttp.OkHttpUtils.get().url(stringBuilder.toString()).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // The reply is decrypted before the empty check and the JSON parsing.
                response = CryptoUtils.decrypt(response, context);

                if (!TextUtils.isEmpty(response)){
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // optInt and optString fall back to 0 and empty text when a key is
                        // missing, so a partial reply still leaves values in place.
                        targetUserId = jsonObject.optInt("userId");
                        nickName = jsonObject.optString("nickName");
                        headUrl = jsonObject.optString("headShow");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A random user equal to the current user is rejected and another is
                    // requested, repeating until a different id comes back.
                    if (targetUserId != UserManager.getUserId()) {
                        String tip = nickName + "向你索取礼物";
                        SpannableString spannableString = new SpannableString(tip);
                        // Only the nickname prefix is colored: a 3-character nickname gets the
                        // span on characters 0 to 2, since the end index 3 is exclusive.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3c5a")), 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tipView.setText(spannableString);
                        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.ic_placeholder);
                        // Glide shows the placeholder until the avatar loads.
                        Glide.with(context).load(headUrl).apply(options).into(headView);
                    } else {
                        loadRandomUser("F");
                    }
                }
            }
        });
    }

    // 从json文件中加载礼物列表数据
    private void loadGiftList() {
        // Fetches the gift list JSON, selects its first gift, and builds one GridView page per
        // pageSize gifts with one dot per page.
        com.zhy.http.okhttp.OkHttpUtils.get().url("http://i-1.chat.example/new_json/claim_gift_list.json").build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    // The parsed list replaces the initial empty list, so the click handlers built
                    // below read the new one.
                    gifts = GsonUtils.fromJson(response, new TypeToken<List<GiftBean>>() {
                    });

                    if (gifts != null) {
                        // 默认选中第一个礼物
                        GiftBean firstGift = gifts.get(0);
                        // The first gift is marked checked and copied into the selected-gift
                        // fields, so send works without a tap.
                        firstGift.setCheck(true);
                        giftId = firstGift.getId();
                        giftName = firstGift.getName();
                        giftUrl = firstGift.getUrl();
                        giftPrice = firstGift.getPrice();

                        // Example: 17 gifts with pageSize 8 give ceil(2.125) = 3, so 3 dots and 3
                        // grids.
                        pageCount = (int) Math.ceil(gifts.size() * 1.0 / pageSize); // 向上取整
                        /*初始化gridview*/
                        for (int i = 0; i < pageCount; i++) {
                            ImageView dot = new ImageView(context);
                            // Only the first dot starts selected, matching the pager's initial
                            // page 0.
                            dot.setImageResource(i == 0 ? R.drawable.shape_selected_dot : R.drawable.shape_unselected_dot);
                            dotsLayout.addView(dot);
                            GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.gift_grid_view, giftPager, false);
                            // Each adapter receives the whole list plus its page index i.
                            final GiftGridAdapter giftGridAdapter = new GiftGridAdapter(context, gifts, i);
                            gridView.setAdapter(giftGridAdapter);

                            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                    // Selection is single across the whole list. The entry whose
                                    // index equals the clicked row id becomes checked and its data
                                    // is copied into the selected-gift fields, and every other
                                    // entry is unchecked.
                                    for (int j = 0; j < gifts.size(); j++) {
                                        GiftBean gift = gifts.get(j);
                                        if (j == id) {
                                            // 选中的礼物
                                            if (!gift.isCheck()) {
                                                gift.setCheck(true);
                                                giftId = gift.getId();
                                                giftName = gift.getName();
                                                giftUrl = gift.getUrl();
                                                giftPrice = gift.getPrice();
                                            }
                                        } else {
                                            gift.setCheck(false);
                                        }
                                    }
                                    giftGridAdapter.notifyDataSetChanged();
                                }
                            });
                            pageViews.add(gridView);
                        }

                        // The pager gets its adapter only after every page view has been built.
                        giftPager.setAdapter(new PageAdapter(pageViews));
                    }
                }
            }
        });
    }

    /**
     * Posts presentQty of gift presentId from userId to targetUserId as query parameters. A
     * non-empty reply is stored under real_user_info, the balance text is refreshed from
     * UserManager, a toast names the recipient and gift, and the dialog closes. An empty reply
     * does nothing, and a network error shows a failure toast while the dialog stays open.
     */
    private void sendGift(int presentId, long presentQty) {
        com.zhy.http.okhttp.OkHttpUtils.get().url("http://api.chat.example/cgi/api.ashx/ToPresent")
                .addParams("formId", "" + userId)
                .addParams("toId", "" + targetUserId)
                .addParams("presentId", "" + presentId)
                .addParams("presentQty", "" + presentQty)
                .build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                ToastUtils.show("赠送失败");
            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    SpUtil.getInstance().putString("real_user_info", response);

                    coinNumView.setText("金币：" + UserManager.getUserDetail().getUser().getGoldQty());
                    ToastUtils.show("你给"+nickName+"赠送了"+ giftName);
                    dismiss();
                }
            }
        });
    }

    /**
     * 关闭时在主线程中清理图片加载占用的内存
     */
    @Override
    public void dismiss() {
        // Glide's clearMemory must run on the main thread, so a call from another thread skips it
        // and only dismisses.
        if (com.bumptech.glide.util.Util.isOnMainThread()) {
            Glide.get(context).clearMemory();
        }
        super.dismiss();
    }
}
