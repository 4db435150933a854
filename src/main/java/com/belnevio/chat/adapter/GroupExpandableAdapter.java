/*
 * Feeds an expandable profile list. groupNames gives each group row's title and groups gives its
 * options, matched by index, so groupNames must be at least as long as groups. Each group row
 * shows its current choice from the name field of child 0, so every group needs at least one
 * child. Child rows show their item name, in a highlight colour when their click flag is set. The
 * adapter keeps no selection state of its own, so callers change the beans and then redraw the
 * list.
 */
package com.belnevio.chat.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.belnevio.chat.R;
import com.belnevio.chat.bean.GroupChildBean;

import java.util.List;

/**
 * Profile categories as groups, their options as children. A group row shows the category and
 * the option chosen in it (kept as the name of its first child); a chosen child is highlighted.
 */
public class GroupExpandableAdapter extends BaseExpandableListAdapter {
    private final String[] groupNames;
    private final List<GroupChildBean> groups;

    public GroupExpandableAdapter(String[] groupNames, List<GroupChildBean> groups) {
        this.groupNames = groupNames;
        this.groups = groups;
    }

    /**
     * The list hands getGroupView the expanded state itself, so nothing needs keeping here.
     */
    public void setGroupExpanded(int groupPosition, boolean expanded) {
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getDataBeanList().size();
    }

    @Override
    public GroupChildBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public GroupChildBean.DataBean getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getDataBeanList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only within one group;
        // hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_profile_group)).setText(groupNames[groupPosition]);
        ((TextView) convertView.findViewById(R.id.tv_profile_choice)).setText(getChild(groupPosition, 0).getName());
        // Both cases set the rotation, so a recycled group row never keeps a stale arrow: 180
        // degrees while open, 0 when closed.
        convertView.findViewById(R.id.tv_profile_arrow).setRotation(isExpanded ? 180 : 0);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_child, parent, false);
        }
        GroupChildBean.DataBean item = getChild(groupPosition, childPosition);
        // The root of item_profile_child must itself be a TextView, since the whole row is cast to
        // one.
        TextView nameView = (TextView) convertView;
        nameView.setText(item.getItemName());
        // Setting the colour in both cases resets a recycled row that was highlighted when it is
        // reused for an unclicked item.
        nameView.setTextColor(item.isClick() ? 0xFFFF3C5A : Color.DKGRAY);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
