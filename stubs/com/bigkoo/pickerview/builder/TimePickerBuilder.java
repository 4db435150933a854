// Stand-in for Android-PickerView (com.bigkoo.pickerview): builds a year/month/day TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final PickerOptions options = new PickerOptions();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options.context = context;
        options.timeSelectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        options.timeSelectChangeListener = listener;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        // The real library reads six flags (year, month, day, hour, minute, second) and can show
        // the last three wheels; this stub reads only the first three.
        options.type = type;
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        options.isDialog = isDialog;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        options.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setLayoutRes(int layoutRes, CustomListener listener) {
        options.layoutRes = layoutRes;
        options.customListener = listener;
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        options.centerLabel = centerLabel;
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        options.dividerColor = dividerColor;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(options);
    }
}
