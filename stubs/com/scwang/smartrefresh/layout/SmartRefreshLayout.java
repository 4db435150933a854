// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): holds one content view. Dragging down
// while the content is at its top, or up while it is at its bottom, pulls the content along; released
// past a threshold it calls the refresh or load-more listener, until finishRefresh() or finishLoadMore() ends that state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private final float threshold;
    private OnLoadMoreListener loadmoreListener;
    private OnRefreshListener refreshListener;
    private boolean refreshing, loading;
    private float downY;
    /** 1 while pulling down to refresh, -1 while pulling up to load more, 0 otherwise. */
    private int dragging;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * getResources().getDisplayMetrics().density;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadmoreListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadMore() {
        loading = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!track(event)) return true;
        View content = getChildAt(0);
        float pulled = (event.getY() - downY) / 2;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            content.setTranslationY(dragging > 0 ? Math.max(pulled, 0) : Math.min(pulled, 0));
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            content.animate().translationY(0);
            if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(pulled) >= threshold) {
                if (dragging > 0 && pulled > 0) {
                    refreshing = true;
                    refreshListener.onRefresh(this);
                } else if (dragging < 0 && pulled < 0) {
                    loading = true;
                    loadmoreListener.onLoadMore(this);
                }
            }
            dragging = 0;
        }
        return true;
    }

    /** Follows the gesture; true once it has become a pull. */
    private boolean track(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragging == 0
                && getChildCount() > 0 && !refreshing && !loading) {
            float dy = event.getY() - downY;
            View content = getChildAt(0);
            if (dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1)) {
                dragging = 1;
            } else if (dy < -touchSlop && loadmoreListener != null && !content.canScrollVertically(1)) {
                dragging = -1;
            }
        }
        return dragging != 0;
    }
}
