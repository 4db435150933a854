package com.belnevio.chat.weight.flowlayout;

import android.view.View;

/**
 * Supplies the tag views of a TagFlowLayout, one per item.
 */
public abstract class TagAdapter<T> {
    private final T[] items;

    public TagAdapter(T[] items) {
        this.items = items;
    }

    public int getCount() {
        return items.length;
    }

    public T getItem(int position) {
        return items[position];
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
