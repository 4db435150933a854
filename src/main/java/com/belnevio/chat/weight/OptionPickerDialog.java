/*
 * Extends the wheel picker dialog with a title. The constructor keeps the text, and onCreate, once
 * the base dialog has built its views, adds a centred TextView to the container that holds the
 * finish button. Selections reach the listener given to setOnOptionSelectListener through the base
 * class's setCallback.
 */
package com.belnevio.chat.weight;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevio.chat.R;

import java.util.List;

/**
 * The one-column wheel picker with a title between its cancel and finish buttons.
 */
public class OptionPickerDialog extends WheelPickerDialog {
    private final String title;

    public OptionPickerDialog(Activity context, List<String> items, String title) {
        super(context, items);
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run first: the base onCreate has to create the view with id tv_finish before
        // its parent can be looked up below.
        super.onCreate(savedInstanceState);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        // CENTER_IN_PARENT only takes effect if the finish button's parent is a RelativeLayout,
        // since these are RelativeLayout params.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ((ViewGroup) findViewById(R.id.tv_finish).getParent()).addView(titleView, params);
    }

    public void setOnOptionSelectListener(OnOptionSelectListener listener) {
        setCallback(listener);
    }

    public interface OnOptionSelectListener extends OptionSelectListener {
    }
}
