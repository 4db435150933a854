/*
 * Hosts a two-page tab screen, register then login, and on start fetches remote settings that
 * later screens read from SpUtil. The pager adapter reads the fragments list filled in initData
 * and the titles array by the same index. loadData starts a version check that sets the two
 * payment-button flags. It also starts a service request that saves the first spf_qq entry and a
 * price request that saves the two membership prices. Failures reach empty error handlers, so
 * values stored on an earlier run stay in place.
 */
package com.belnevio.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.belnevio.chat.R;
import com.belnevio.chat.constant.ServiceRequest;
import com.belnevio.chat.bean.ServiceBean;
import com.belnevio.chat.utils.HttpCallback;
import com.belnevio.chat.utils.LogUtils;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.utils.NetworkHelper;
import com.belnevio.chat.ui.fragment.SmLoginFragment;
import com.belnevio.chat.ui.fragment.SmRegisterFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SmHomeActivity extends BaseActivity {
    private static final String TAG = "SmHomeActivity";
    @BindView(R.id.tl_4)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.vp)
    ViewPager viewPager;

    @BindView(R.id.id_rl_toolbar)
    RelativeLayout mRlToolbar;

    private HomeFragmentAdapter pagerAdapter;

    /**
     * Positions 0 and 1 must line up with titles: getPageTitle indexes titles with the fragment
     * position, so a third fragment without a title would throw.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Kept in the same order as fragments, so position 0 is the register page.
     */
    private final String[] titles = {"注册", "登录"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sm_home;
    }

    @Override
    protected void initData() {
        fragments.add(SmRegisterFragment.newInstance());
        fragments.add(SmLoginFragment.newInstance());
    }

    @Override
    protected void initView() {
        // FragmentPagerAdapter asks getItem only for pages it has not already attached, so the
        // instances created in initData are the ones shown.
        pagerAdapter = new HomeFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initListener() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void loadData() {

        com.b.a.a_2.a();
        com.b.a.a_2.b();
        // The three requests are started one after another without waiting, so their answers may
        // arrive in any order; each writes to different keys.
        loadVersionInfo();
        loadServices();
        loadPrices();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mRlToolbar).init();
    }

    private void loadVersionInfo() {
        OkHttpUtils.get().url("http://api.sample-host.example/cgi/api.ashx/version/info.json")
                .addParams("version", NetworkHelper.getVersion())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                handleVersionInfo(response, id);
            }

            // optBoolean yields false for a missing key, so a readable answer such as
            // {"weixin":true} stores false for btn_alipay and true for btn_wechat.
            public void handleVersionInfo(String response, int id) {
                // Both payment buttons stay enabled when the answer is missing or unreadable
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        SpUtil.getInstance().put("btn_alipay", jsonObject.optBoolean("alipay"));
                        SpUtil.getInstance().put("btn_wechat",  jsonObject.optBoolean("weixin"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        SpUtil.getInstance().put("btn_alipay", true);
                        SpUtil.getInstance().put("btn_wechat", true);
                    }
                } else {
                    SpUtil.getInstance().put("btn_alipay", true);
                    SpUtil.getInstance().put("btn_wechat", true);
                }


            }
        });
    }

    private void loadPrices() {
        OkHttpUtils.get().url("http://i-1.sample-host.example/new_json/sm_price.json").tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                handlePrices(response, id);
            }

            public void handlePrices(String response, int id) {
                // The raw answer is logged before parsing, so a payload that fails to parse can
                // still be seen in the log.
                LogUtils.logError(TAG, response);
                JsonParser parser = new JsonParser();
                // An unreadable answer, or one without both prices, leaves the stored prices.
                try {
                    JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                    // A JSON number such as 30 comes back from getAsString as the string "30". An
                    // absent key makes get return null, and the call then throws into the catch
                    // below.
                    String seven = jsonObject.get("seven").getAsString();
                    String thirty = jsonObject.get("thirty").getAsString();
                    // Both values are read before either is stored, so a reply missing thirty
                    // stores neither price.
                    SpUtil.getInstance().put("SPF_SM_SEVEN_VIP", seven);
                    SpUtil.getInstance().put("SPF_SM_THIRTY_VIP", thirty);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadServices() {
        new ServiceRequest().requestService(new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                saveQq((ServiceBean) o);
            }

            @Override
            public void onError(Exception e) {

            }

            // Only the first entry is kept; an empty list leaves any earlier spf_qq value.
            public void saveQq(ServiceBean serviceBean) {
                //保存QQ号
                if (serviceBean.getQq().size() > 0) {
                    SpUtil.getInstance().put("spf_qq", serviceBean.getQq().get(0));
                }
            }
        });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SmHomeActivity.class));
    }


    /**
     * Reads the outer fragments and titles fields, so it sees whatever initData added before the
     * pager first asks for pages.
     */
    private class HomeFragmentAdapter extends FragmentPagerAdapter {
        public HomeFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
