/*
 * A full-screen pager over the picture URLs passed as "arg_imgurls", opened on the page given by
 * "arg_index" (0 when absent). Each page is a new ImageView filled by Glide and wired to the
 * activity's onClick, and onClick finishes the screen.
 */
package com.belnevio.chat.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnevio.chat.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The pictures "arg_imgurls", one per page, opened at "arg_index"; a tap closes it.
 */
public class BigPhotoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_photo;
    }

    @Override
    protected void initView() {
        // The caller must pass this list, since getCount reads its size.
        final List<String> urls = getIntent().getStringArrayListExtra("arg_imgurls");
        ViewPager pager = findViewById(R.id.id_vp_big_photo);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built fresh rather than recycled; destroyItem removes each one from
                // the pager when it is dropped.
                ImageView image = new ImageView(BigPhotoActivity.this);
                image.setOnClickListener(BigPhotoActivity.this);
                Glide.with(BigPhotoActivity.this).load(urls.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Called after setAdapter, so the pager has pages to move to.
        pager.setCurrentItem(getIntent().getIntExtra("arg_index", 0));
    }

    @Override
    public void onClick(View v) {
        // BaseActivity.onClick does nothing, so any click routed to this activity finishes it.
        super.onClick(v);
        finish();
    }
}
