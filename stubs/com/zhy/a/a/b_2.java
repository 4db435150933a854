// Stand-in for the zhy RecyclerView base adapters (com.zhy.a.a): the multi-type adapter. Each row is
// drawn by the first delegate that claims it; a tap or long press on a row goes to the click listener.
package com.zhy.a.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.a.a.a.c;

import java.util.ArrayList;
import java.util.List;

public class b_2<T> extends RecyclerView.Adapter<c> {
    protected Context e;
    protected LayoutInflater h;
    protected List<T> datas;
    private final List<com.zhy.a.a.a.a_2<T>> delegates = new ArrayList<>();
    private a_2 listener;

    public b_2(Context context, List<T> datas) {
        this.e = context;
        this.h = LayoutInflater.from(context);
        this.datas = datas;
    }

    public b_2<T> a(com.zhy.a.a.a.a_2<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).a(datas.get(position), position)) return i;
        }
        throw new IllegalStateException("no delegate for position " + position);
    }

    @Override
    public c onCreateViewHolder(ViewGroup parent, int viewType) {
        final c holder = new c(LayoutInflater.from(parent.getContext()).inflate(delegates.get(viewType).a(), parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.a(v, holder, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return listener != null && listener.b(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(c holder, int position) {
        delegates.get(getItemViewType(position)).a(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface a_2 {
        void a(View view, RecyclerView.ViewHolder holder, int position);

        boolean b(View view, RecyclerView.ViewHolder holder, int position);
    }
}
