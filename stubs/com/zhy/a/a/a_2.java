// Stand-in for the zhy RecyclerView base adapters (com.zhy.a.a): the one-layout adapter; subclasses
// bind each row in a(holder, item, position).
package com.zhy.a.a;

import android.content.Context;

import com.zhy.a.a.a.c;

import java.util.List;

public abstract class a_2<T> extends b_2<T> {
    public a_2(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        a(new com.zhy.a.a.a.a_2<T>() {
            @Override
            public int a() {
                return layoutId;
            }

            @Override
            public boolean a(T item, int position) {
                return true;
            }

            @Override
            public void a(c holder, T t, int position) {
                com.zhy.a.a.a_2.this.a(holder, t, position);
            }
        });
    }

    protected abstract void a(c holder, T t, int position);
}
