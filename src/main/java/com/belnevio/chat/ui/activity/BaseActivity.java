package com.belnevio.chat.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Base of the app's screens: sets the layout, binds its views, then runs the hooks in the order
 * initParams, initData, initImmersionBar, initToolbar, initView, initListener, loadData.
 * A swipe to the right that starts at the left edge finishes the screen (see isSwipeBackEnabled).
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected ImmersionBar mImmersionBar;
    private Unbinder unbinder;
    /** x where a swipe from the left edge began, or -1 when the touch did not start there */
    private float swipeStartX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initParams();
        initData();
        initImmersionBar();
        initToolbar();
        initView();
        initListener();
        loadData();
    }

    protected abstract int getLayoutId();

    protected void initParams() {
    }

    protected void initData() {
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /**
     * Screens that set their own bar in initImmersionBar still get mImmersionBar here.
     */
    protected void initToolbar() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void loadData() {
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        if (isSwipeBackEnabled()) {
            float density = getResources().getDisplayMetrics().density;
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                swipeStartX = ev.getX() < 24 * density ? ev.getX() : -1;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && swipeStartX >= 0
                    && ev.getX() - swipeStartX > getResources().getDisplayMetrics().widthPixels / 3) {
                swipeStartX = -1;
                finish();
            }
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
