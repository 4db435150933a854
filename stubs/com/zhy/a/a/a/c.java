// Stand-in for the zhy RecyclerView base adapters (com.zhy.a.a): the row's view holder.
package com.zhy.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class c extends RecyclerView.ViewHolder {
    public c(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V a(int id) {
        return (V) itemView.findViewById(id);
    }

    public c a(int id, String text) {
        TextView view = a(id);
        view.setText(text);
        return this;
    }

    public c a(int id, int resId) {
        ImageView view = a(id);
        view.setImageResource(resId);
        return this;
    }

    public c a(int id, boolean visible) {
        a(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public c c(int id, int resId) {
        a(id).setBackgroundResource(resId);
        return this;
    }
}
