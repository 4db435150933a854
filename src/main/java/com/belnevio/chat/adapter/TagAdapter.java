/*
 * Turns a list of tags into views for a flow-tag layout. Only String tags get their text set. Even
 * and odd positions alternate between two colour and background pairs, and isHighlighted reports
 * the same even positions.
 */
package com.belnevio.chat.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevio.chat.R;
import com.belnevio.chat.weight.flowtag.FlowTagStyle;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter<T> extends BaseAdapter implements FlowTagStyle {
    private final Context context;
    /**
     * Owned by the adapter: callers' lists are copied into it, never kept.
     */
    private final List<T> tags;

    public TagAdapter(Context context) {
        this.context = context;
        this.tags = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return this.tags.size();
    }

    @Override
    public Object getItem(int position) {
        return this.tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call without a parent, and convertView is not reused.
        View view = LayoutInflater.from(this.context).inflate(R.layout.tag_item, null);
        TextView tagTv = view.findViewById(R.id.id_tv_tag);
        T tag = this.tags.get(position);
        // Tags of any other type leave the TextView with whatever text the layout gives it.
        if (tag instanceof String) {
            tagTv.setText((String) tag);
        }
        if (position % 2 == 0) {
            tagTv.setTextColor(ContextCompat.getColor(this.context, R.color.tag_two));
            tagTv.setBackgroundResource(R.drawable.shape_super_4e9dfd_corner);
        } else {
            tagTv.setTextColor(ContextCompat.getColor(this.context, R.color.tag_one));
            tagTv.setBackgroundResource(R.drawable.shape_super_ff7575_corner);
        }
        return view;
    }

    public void addTags(List<T> tags) {
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    public void setTags(List<T> tags) {
        this.tags.clear();
        // Clearing first and then calling addTags means observers are notified once, after the new
        // tags are in place.
        addTags(tags);
    }

    @Override
    public boolean isHighlighted(int position) {
        // Matches the colour choice in getView: position 0, 2, 4 and so on use the tag_two style.
        return position % 2 == 0;
    }
}
