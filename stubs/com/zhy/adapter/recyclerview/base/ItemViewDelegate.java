// Stand-in for the zhy RecyclerView base adapters (com.zhy.adapter.recyclerview): one row type of the multi-type adapter.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {
    /** The row's layout. */
    int getItemViewLayoutId();

    /** Whether this delegate draws the row. */
    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
