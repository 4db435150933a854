/*
 * Shows one slice of a shared gift list in a grid. Page p covers list indices p*8 to p*8+7, and
 * position, item and id are all offsets into that slice. getView inflates item_gift_grid only when
 * no row is recycled. It then fills in the name, the price followed by the 金币 suffix, the picture
 * loaded by Glide, and a pink background for a gift whose check flag is set.
 */
package com.belnevio.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevio.chat.R;
import com.belnevio.chat.bean.GiftBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One page (8 gifts) of the gift grid. The item id is the gift's index in the whole list.
 */
public class GiftGridAdapter extends BaseAdapter {
    private static final int PAGE_SIZE = 8;
    private final Context context;
    private final List<GiftBean> gifts;
    private final int page;

    public GiftGridAdapter(Context context, List<GiftBean> gifts, int page) {
        this.context = context;
        this.gifts = gifts;
        this.page = page;
    }

    @Override
    public int getCount() {
        // The last page holds what remains. With 19 gifts, page 2 gives min(8, 19 - 16) = 3. For
        // this to work, page * 8 must stay below the list size.
        return Math.min(PAGE_SIZE, gifts.size() - page * PAGE_SIZE);
    }

    @Override
    public GiftBean getItem(int position) {
        return gifts.get(page * PAGE_SIZE + position);
    }

    @Override
    public long getItemId(int position) {
        return page * PAGE_SIZE + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_grid, parent, false);
        }
        GiftBean gift = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_gift_grid_name)).setText(gift.getName());
        ((TextView) convertView.findViewById(R.id.tv_gift_grid_price)).setText(gift.getPrice() + "金币");
        Glide.with(context).load(gift.getUrl()).into((ImageView) convertView.findViewById(R.id.iv_gift_grid));
        // Both branches set a colour, so a recycled row loses an old highlight. The check flag is
        // read at bind time, so a setCheck change shows only after the grid redraws.
        convertView.setBackgroundColor(gift.isCheck() ? 0xFFFFD6DC : Color.TRANSPARENT);
        return convertView;
    }
}
