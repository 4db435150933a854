/*
 * Supplies the rows of an endlessly scrolling prize list from a small fixed list of prizes. Each
 * prize is drawn as an image resource, a name and a value text, and every position maps back onto
 * that list.
 */
package com.belnevio.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevio.chat.R;
import com.belnevio.chat.bean.LuckyBagGiftBean;

import java.util.List;

/**
 * The lucky bag's prizes, repeated without end so that the auto-scrolling list never runs out.
 */
public class LuckyBagGiftAdapter extends RecyclerView.Adapter<LuckyBagGiftAdapter.Holder> {
    private final Context context;
    private final List<LuckyBagGiftBean> gifts;

    public LuckyBagGiftAdapter(Context context, List<LuckyBagGiftBean> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE positions makes the list effectively endless. An empty list reports 0
        // instead, so onBindViewHolder is never called and its modulo never divides by zero.
        return gifts.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_luckybag_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Positions wrap round the prize list: with 5 prizes, position 12 shows prize 12 % 5 = 2.
        LuckyBagGiftBean gift = gifts.get(position % gifts.size());
        holder.image.setImageResource(gift.getImageRes());
        holder.name.setText(gift.getName());
        holder.value.setText(gift.getValue());
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView value;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_luckybag_gift);
            name = itemView.findViewById(R.id.tv_luckybag_gift_name);
            value = itemView.findViewById(R.id.tv_luckybag_gift_value);
        }
    }
}
