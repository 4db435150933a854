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

    public TimePickerBuilder a(OnTimeSelectChangeListener listener) {
        options.timeSelectChangeListener = listener;
        return this;
    }

    public TimePickerBuilder a(boolean[] type) {
        options.type = type;
        return this;
    }

    public TimePickerBuilder a(boolean isDialog) {
        options.isDialog = isDialog;
        return this;
    }

    public TimePickerBuilder a(Calendar date) {
        options.date = date;
        return this;
    }

    public TimePickerBuilder a(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    public TimePickerBuilder a(int layoutRes, CustomListener listener) {
        options.layoutRes = layoutRes;
        options.customListener = listener;
        return this;
    }

    public TimePickerBuilder e(boolean centerLabel) {
        options.centerLabel = centerLabel;
        return this;
    }

    public TimePickerBuilder j(int dividerColor) {
        options.dividerColor = dividerColor;
        return this;
    }

    public TimePickerView a() {
        return new TimePickerView(options);
    }
}
