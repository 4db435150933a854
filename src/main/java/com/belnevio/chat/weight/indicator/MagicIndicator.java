/*
 * Frame that hosts one ScaleCircleNavigator, stretched to fill it, and forwards the pager's
 * callbacks to it so the dots follow the scroll.
 */
package com.belnevio.chat.weight.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds a navigator and hands it the pager's events.
 */
public class MagicIndicator extends FrameLayout {
    private ScaleCircleNavigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This replaces any earlier navigator. The pager methods below use the field directly, so they
     * need this to have been called first.
     */
    public void setNavigator(ScaleCircleNavigator navigator) {
        this.navigator = navigator;
        removeAllViews();
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        navigator.onPageScrolled(position, positionOffset);
    }

    public void onPageSelected(int position) {
        // A selection is passed on as offset 0, which snaps the dots fully onto the chosen page.
        navigator.onPageScrolled(position, 0);
    }

    public void onPageScrollStateChanged(int state) {
        // the dots follow onPageScrolled; the scroll state changes nothing
    }
}
