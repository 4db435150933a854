// Stand-in for Android-PickerView (com.bigkoo.pickerview): up to three linked wheels; the second shows
// the children of the first wheel's item, the third those of the second's.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private final WheelView first, second, third;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        first = addWheel();
        second = addWheel();
        third = addWheel();
        OnItemSelectedListener link = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                link();
            }
        };
        first.setOnItemSelectedListener(link);
        second.setOnItemSelectedListener(link);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        this.options2 = options2;
        this.options3 = options3;
        first.setAdapter(new ArrayWheelAdapter<>(options1));
        second.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        third.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        link();
    }

    private void link() {
        int i = first.getCurrentItem();
        if (options2 != null && i < options2.size()) second.setAdapter(new ArrayWheelAdapter<>(options2.get(i)));
        int j = second.getCurrentItem();
        if (options3 != null && i < options3.size() && j < options3.get(i).size()) {
            third.setAdapter(new ArrayWheelAdapter<>(options3.get(i).get(j)));
        }
    }

    @Override
    public void returnData() {
        options.optionsSelectListener.onOptionsSelect(first.getCurrentItem(), second.getCurrentItem(), third.getCurrentItem(), clickView);
    }
}
