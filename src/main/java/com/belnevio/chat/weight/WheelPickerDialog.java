/*
 * Shows a one-column wheel picker anchored to the bottom of the screen and sized to the display
 * width. The constructor copies the given strings, and onCreate lays out the window and fills the
 * wheel with that copy. Scrolling the wheel records the index in selectedIndex. Finish dismisses
 * the dialog and then passes items.get(selectedIndex) to the callback, while Cancel only
 * dismisses.
 */
package com.belnevio.chat.weight;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.belnevio.chat.R;

import java.util.ArrayList;
import java.util.List;

public class WheelPickerDialog extends Dialog {
    private Activity activity;
    private WheelView wheelView;
    private TextView cancelView;
    private TextView finishView;
    /**
     * Starts at 0, so tapping Finish without scrolling returns the first item.
     */
    private int selectedIndex = 0;
    /**
     * The picker's own copy, so later changes to the caller's list do not reach the wheel. If the
     * list is empty and a callback is set, Finish throws IndexOutOfBoundsException.
     */
    List<String> items = new ArrayList<>();
    private OptionSelectListener callback;

    public WheelPickerDialog(@NonNull Activity context, List<String> items) {
        super(context);
        this.activity = context;
        this.items.addAll(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pickerview_one_option);
        wheelView = findViewById(R.id.wheelview);
        cancelView = findViewById(R.id.iv_cancel);
        finishView = findViewById(R.id.tv_finish);
        // A non-cyclic wheel stops at the first and last items instead of wrapping around.
        wheelView.setCyclic(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width comes from the Activity's default display, so the picker spans the full screen
        // width.
        layoutParams.width = display.getWidth();
        window.setAttributes(layoutParams);
        setupWheel();
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WheelPickerDialog.this.dismiss();
            }
        });
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback can open
                // another dialog without overlapping this one.
                WheelPickerDialog.this.dismiss();
                if (callback != null) {
                    callback.onOptionSelected(items.get(selectedIndex));
                }
            }
        });
    }

    private void setupWheel() {
        // The adapter wraps the same items list that Finish reads, so wheel indices map directly
        // onto that list.
        wheelView.setAdapter(new ArrayWheelAdapter<>(items));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedIndex = index;
            }
        });
    }

    /**
     * The callback is read at click time, so it can be set before or after show().
     */
    public void setCallback(OptionSelectListener callback) {
        this.callback = callback;
    }

    public interface OptionSelectListener {
        void onOptionSelected(String option);
    }
}
