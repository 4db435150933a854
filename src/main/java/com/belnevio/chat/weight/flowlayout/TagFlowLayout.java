package com.belnevio.chat.weight.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Flow of tag views from a TagAdapter. A tap selects a tag while fewer than the maximum are
 * selected, and unselects a selected one; with no maximum set (or 0) the tags are not selectable.
 */
public class TagFlowLayout extends FlowLayout {
    private int maxSelectCount;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            if (maxSelectCount > 0) {
                tag.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.isSelected() || selectedCount() < maxSelectCount) {
                            v.setSelected(!v.isSelected());
                        }
                    }
                });
            }
            addView(tag);
        }
    }

    private int selectedCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                count++;
            }
        }
        return count;
    }
}
