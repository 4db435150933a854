// Stand-in for Android-PickerView's WheelView (com.contrarywind): a column of rows with the selected one
// in the middle between two dividers. Dragging moves the rows, a tap on a row selects it; when the finger
// lifts, the listener gets the selected index.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private static final int ROWS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final int touchSlop;
    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic;
    private int current;
    private int dividerColor = 0xFFD5D5D5;
    private int centerColor = 0xFF2A2A2A;
    private String label;
    private float offset, downY, lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = 40 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        setCurrentItem(current);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int index) {
        current = index(index);
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setTextSize(float sp) {
        paint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextColorCenter(int color) {
        centerColor = color;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    /** Text drawn after the selected row only, e.g. a unit. */
    public void setLabel(String label) {
        this.label = label;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** Wraps (cyclic) or clamps an index into the adapter's range. */
    private int index(int index) {
        int n = count();
        if (n == 0) return 0;
        return cyclic ? (index % n + n) % n : Math.max(0, Math.min(index, n - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, paint);
        canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
        int n = count();
        for (int row = -ROWS / 2 - 1; row <= ROWS / 2 + 1; row++) {
            int index = cyclic && n > 0 ? index(current + row) : current + row;
            if (index < 0 || index >= n) continue;
            float y = center + row * itemHeight + offset;
            boolean selected = Math.abs(y - center) < itemHeight / 2;
            Object item = adapter.getItem(index);
            String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            paint.setColor(selected ? centerColor : 0xFFA8A8A8);
            canvas.drawText(selected && label != null ? text + label : text, getWidth() / 2f,
                    y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = y;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Rows follow the finger one step at a time, with no fling or inertia, unlike the
                // real WheelView, which keeps scrolling after a fast swipe and animates the
                // settle.
                offset += y - lastY;
                lastY = y;
                int steps = Math.round(-offset / itemHeight);
                int target = index(current + steps);
                offset += (cyclic ? steps : target - current) * itemHeight;
                current = target;
                if (!cyclic && (current == 0 && offset > 0 || current == count() - 1 && offset < 0)) offset = 0;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean tap = event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(y - downY) < touchSlop;
                setCurrentItem(current + (tap ? Math.round((y - getHeight() / 2f) / itemHeight) : 0));
                // The listener is called at once on lift, whereas the real wheel posts the call
                // with a short delay after its scroll settles.
                if (listener != null && count() > 0) listener.onItemSelected(current);
                break;
        }
        return true;
    }
}
