/*
 * Custom view that draws its dots itself. onPageScrolled stores the pager position and the
 * fraction scrolled, and onDraw blends each dot's colour and radius from them. startX and step
 * give the same centres to drawing and to touch handling, so a tap maps back to the dot under it.
 * All sizes are dp converted with the screen density at construction.
 */
package com.belnevio.chat.weight.indicator;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of dots, one per page: the current page's dot is larger and in the selected colour, and
 * it grows and shrinks as the pager scrolls. Tapping a dot reports its index.
 */
public class ScaleCircleNavigator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Radii are 3 and 5 dp with an 8 dp gap. At density 2 one step is 2 × 10 + 16 = 36 px.
     */
    private final float minRadius, maxRadius, spacing;
    private int circleCount;
    private int normalCircleColor = Color.LTGRAY;
    private int selectedCircleColor = Color.GRAY;
    private int position;
    private float positionOffset;
    private OnCircleClickListener circleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        minRadius = 3 * density;
        maxRadius = 5 * density;
        spacing = 8 * density;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        requestLayout();
    }

    public void setNormalCircleColor(int normalCircleColor) {
        this.normalCircleColor = normalCircleColor;
        invalidate();
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        this.selectedCircleColor = selectedCircleColor;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        this.circleClickListener = circleClickListener;
    }

    void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    private float step() {
        return 2 * maxRadius + spacing;
    }

    private float startX() {
        // This centres the row. n dots span n × step − spacing, and the first centre lies
        // maxRadius in from the left of that span. For example, width 200 with 3 dots, step 36 and
        // spacing 16 gives (200 − 92) / 2 + 10 = 64.
        return (getWidth() - (circleCount * step() - spacing)) / 2 + maxRadius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width asks for circleCount full steps, one spacing more than the dots span, and adds
        // no horizontal padding. The height adds vertical padding to one large dot.
        setMeasuredDimension(resolveSize((int) (circleCount * step()), widthMeasureSpec),
                resolveSize((int) (2 * maxRadius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < circleCount; i++) {
            // Fraction 1 means fully selected. The current dot fades out by positionOffset while
            // the next fades in, and all others stay at 0. For example, position 2 with offset
            // 0.25 gives dot 2 a fraction of 0.75 and dot 3 a fraction of 0.25, so dot 3's radius
            // is 3 + 2 × 0.25 = 3.5 dp.
            float fraction = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
            paint.setColor((Integer) argbEvaluator.evaluate(fraction, normalCircleColor, selectedCircleColor));
            canvas.drawCircle(startX() + i * step(), getHeight() / 2f,
                    minRadius + (maxRadius - minRadius) * fraction, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && circleClickListener != null) {
            // Rounding to the nearest centre means a tap up to half a step either side counts for
            // that dot. Results outside 0..circleCount−1 are dropped.
            int index = Math.round((event.getX() - startX()) / step());
            if (index >= 0 && index < circleCount) {
                circleClickListener.onClick(index);
            }
        }
        // Every event is consumed, including ACTION_DOWN, which is what lets the later ACTION_UP
        // reach this view.
        return true;
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
