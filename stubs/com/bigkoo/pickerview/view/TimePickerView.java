// Stand-in for Android-PickerView (com.bigkoo.pickerview): year, month and day wheels (those the type
// flags ask for); the day wheel follows the chosen month's length.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private final int startYear;
    private final WheelView year, month, day;

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        // Only the years of the start and end dates bound the wheels here; the real picker also
        // restricts the months and days in the first and last year.
        startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        year = wheel(0, "年");
        month = wheel(1, "月");
        day = wheel(2, "日");
        year.setAdapter(new ArrayWheelAdapter<>(numbers(startYear, endYear, "年")));
        month.setAdapter(new ArrayWheelAdapter<>(numbers(1, 12, "月")));
        year.setCurrentItem(date.get(Calendar.YEAR) - startYear);
        month.setCurrentItem(date.get(Calendar.MONTH));
        updateDays(date.get(Calendar.DAY_OF_MONTH) - 1);
    }

    private WheelView wheel(int field, String label) {
        WheelView wheel = addWheel();
        wheel.setVisibility(options.type[field] ? View.VISIBLE : View.GONE);
        if (options.centerLabel) wheel.setLabel(label);
        wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays(day.getCurrentItem());
                if (options.timeSelectChangeListener != null) options.timeSelectChangeListener.onTimeSelectChanged(getTime());
            }
        });
        return wheel;
    }

    private List<String> numbers(int from, int to, String label) {
        List<String> numbers = new ArrayList<>();
        for (int n = from; n <= to; n++) numbers.add(options.centerLabel ? String.valueOf(n) : n + label);
        return numbers;
    }

    private void updateDays(int dayIndex) {
        int days = new GregorianCalendar(startYear + year.getCurrentItem(), month.getCurrentItem(), 1)
                .getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setAdapter(new ArrayWheelAdapter<>(numbers(1, days, "日")));
        day.setCurrentItem(Math.min(dayIndex, days - 1));
    }

    private Date getTime() {
        return new GregorianCalendar(startYear + year.getCurrentItem(), month.getCurrentItem(), day.getCurrentItem() + 1).getTime();
    }

    @Override
    public void returnData() {
        options.timeSelectListener.onTimeSelect(getTime(), clickView);
    }
}
