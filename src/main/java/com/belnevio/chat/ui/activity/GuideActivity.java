/*
 * Shows a three-page swipeable introduction with a dots indicator that follows the pager. loadData
 * gives the ViewPager a GuidePagerAdapter over the guide images and then wires the indicator:
 * tapping a dot moves the pager, and bindPageChangeListener forwards every pager scroll event to
 * the indicator. The last page adds a button that leaves the guide, opening login first when no
 * user info is cached.
 */
package com.belnevio.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.belnevio.chat.R;
import com.belnevio.chat.utils.SpUtil;
import com.belnevio.chat.weight.CustomTextView;
import com.belnevio.chat.weight.indicator.MagicIndicator;
import com.belnevio.chat.weight.indicator.ScaleCircleNavigator;

import java.util.Arrays;
import java.util.List;

public class GuideActivity extends BaseActivity {

    /**
     * The order here is the page order, and the array length sets both the page count and the
     * number of dots.
     */
    private static final Integer[] GUIDE_IMAGES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    @BindView(R.id.id_vp_guide)
    ViewPager mVpGuide;
    @BindView(R.id.magic_indicator1)
    MagicIndicator mIndicator;

    /**
     * Arrays.asList gives a fixed-size list backed by GUIDE_IMAGES.
     */
    private List<Integer> imageList = Arrays.asList(GUIDE_IMAGES);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initImmersionBar() {

    }

    @Override
    protected void loadData() {
        mVpGuide.setAdapter(new GuidePagerAdapter(this, imageList));
        initIndicator();
    }

    private void initIndicator() {
        ScaleCircleNavigator circleNavigator = new ScaleCircleNavigator(this);
        circleNavigator.setCircleCount(GUIDE_IMAGES.length);
        circleNavigator.setNormalCircleColor(Color.LTGRAY);
        circleNavigator.setSelectedCircleColor(0xFFA3A3A3);
        // Tapping a dot only moves the pager; the pager's listener then updates the indicator, so
        // the two stay in step.
        circleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                mVpGuide.setCurrentItem(index);
            }
        });
        mIndicator.setNavigator(circleNavigator);

        bindPageChangeListener(mIndicator, mVpGuide);
    }

    /**
     * Each of the three pager callbacks is passed on with unchanged arguments, so the indicator
     * sees partial scrolls as well as final selections.
     */
    public static void bindPageChangeListener(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * An inner class so the last page's button can use GuideActivity.this to start login and
     * finish the guide.
     */
    public class GuidePagerAdapter extends PagerAdapter {
        private List<Integer> images;
        private LayoutInflater inflater;
        private Context context;

        public GuidePagerAdapter(Context context, List<Integer> images) {
            this.inflater = LayoutInflater.from(context);
            this.images = images;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages, so the pager never calls instantiateItem, which relies
            // on images.size().
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is the right
            // match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            // the last page carries the button that leaves the guide
            if (position == images.size() - 1) {
                // Inflated with no parent and added to the container below, like the plain image
                // pages.
                view = inflater.inflate(R.layout.vw_guide_gomain, null);
                ImageView ivGuide = view.findViewById(R.id.id_iv_guide);
                ivGuide.setBackgroundResource(images.get(position));
                CustomTextView tvGuide = view.findViewById(R.id.id_tv_startmain);
                tvGuide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty "real_user_info" sends the user to login; otherwise the guide
                        // just closes. Both paths pass 0, 0 to drop the transition animation.
                        if (TextUtils.isEmpty(SpUtil.getInstance().getString("real_user_info", ""))) {
                            LoginActivity.start(GuideActivity.this);
                            GuideActivity.this.finish();
                            GuideActivity.this.overridePendingTransition(0, 0);
                        } else {
                            GuideActivity.this.finish();
                            GuideActivity.this.overridePendingTransition(0, 0);
                        }
                    }
                });
            } else {
                // Every other page is a bare ImageView with the guide image as its background.
                view = new ImageView(container.getContext());
                view.setBackgroundResource(images.get(position));
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view instantiateItem added, so it is removed directly.
            container.removeView((View) object);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

}
