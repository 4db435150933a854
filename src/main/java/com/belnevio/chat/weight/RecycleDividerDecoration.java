/*
 * Item decoration that reserves room for a divider drawable and paints it. getItemOffsets adds the
 * divider's height below each row, and also above adapter position 0 when drawFirst is set. onDraw
 * paints the drawable into those same gaps across the list's padded width. Both use the same
 * height and first-row test, so the reserved space and the painted strips always match.
 */
package com.belnevio.chat.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the drawable below every row of a vertical list, and above the first one if asked to.
 */
public class RecycleDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private boolean drawFirst;

    public RecycleDividerDecoration(Context context, Drawable divider) {
        this.divider = divider;
    }

    public void setDrawFirst(boolean drawFirst) {
        this.drawFirst = drawFirst;
    }

    private int dividerHeight() {
        // A drawable with no intrinsic height, such as a plain colour that reports -1, still gets
        // a 1-pixel line instead of none.
        return Math.max(divider.getIntrinsicHeight(), 1);
    }

    private boolean isFirst(View child, RecyclerView parent) {
        // This uses the adapter position, not the child index, so the top divider stays with row 0
        // as it scrolls. It is never drawn above whichever row happens to be on screen first.
        return drawFirst && parent.getChildAdapterPosition(child) == 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, isFirst(view, parent) ? dividerHeight() : 0, 0, dividerHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = dividerHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            divider.setBounds(left, child.getBottom(), right, child.getBottom() + height);
            divider.draw(c);
            if (isFirst(child, parent)) {
                divider.setBounds(left, child.getTop() - height, right, child.getTop());
                divider.draw(c);
            }
        }
    }
}
