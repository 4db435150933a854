// Stand-in for the zhy RecyclerView base adapters (com.zhy.a.a): one row type of the multi-type adapter.
package com.zhy.a.a.a;

public interface a_2<T> {
    /** The row's layout. */
    int a();

    /** Whether this delegate draws the row. */
    boolean a(T item, int position);

    void a(c holder, T t, int position);
}
