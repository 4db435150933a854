/*
 * Drop-down popup that lists the given strings in a RecyclerView, styling each row by its
 * position. showBelow toggles the popup under an anchor and dims the owning activity's window to
 * half alpha, and dismiss restores full alpha. Item clicks reach a listener set through
 * setOnItemClickListener.
 */
package com.belnevio.chat.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.belnevio.chat.R;
import com.belnevio.chat.utils.DensityUtil;

import java.util.Arrays;

public class MenuPopup extends PopupWindow {
    private Context context;
    private RecyclerView menuList;
    private View contentView;
    private com.zhy.adapter.recyclerview.CommonAdapter<String> menuAdapter;

    public MenuPopup(Context context, String[] menuData) {
        this.context = context;
        LayoutInflater inflater =
            (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_layout_menu, null);
        menuList = contentView.findViewById(R.id.rv_popup_menu);
        menuList.setLayoutManager(new LinearLayoutManager(context));
        menuAdapter = new com.zhy.adapter.recyclerview.CommonAdapter<String>(context, R.layout.item_menu, Arrays.asList(menuData)) {
            @Override protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_menu_item, item);
                // Every row but the last shows a divider line.
                if (position != menuAdapter.getItemCount() - 1) {
                    holder.setVisible(R.id.line_menu_item, true);
                } else {
                    holder.setVisible(R.id.line_menu_item, false);
                }
                // The first row gets the top background and the last row the bottom one; with a
                // single row, position 0 takes the top background.
                if (position == 0) {
                    holder.setBackgroundRes(R.id.relative_menu_item, R.drawable.selector_menu_top_item);
                } else if (position == menuAdapter.getItemCount() - 1) {
                    holder.setBackgroundRes(R.id.relative_menu_item, R.drawable.selector_menu_bottom_item);
                } else {
                    holder.setBackgroundRes(R.id.relative_menu_item, R.drawable.selector_menu_item);
                }
            }
        };
        menuList.setAdapter(menuAdapter);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background drawable, so a touch outside closes
        // the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setAnimationStyle(R.style.menuPopupAnim);
    }

    public void setOnItemClickListener(com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener listener) {
        if (menuAdapter != null) {
            menuAdapter.setOnItemClickListener(listener);
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    @Override public void dismiss() {
        super.dismiss();
        // Runs on every call to dismiss, including the one from showBelow.
        setBackgroundAlpha(1f);
    }

    public void showBelow(View anchor, int offsetDp) {
        if (!isShowing()) {
            // offsetDp is converted to pixels for the vertical offset.
            this.showAsDropDown(anchor, 0, DensityUtil.dp2px(offsetDp));
            setBackgroundAlpha(0.5f);
        } else {
            // A second call while the popup is showing closes it.
            this.dismiss();
        }
    }

    public void setBackgroundAlpha(float bgAlpha) {
        // The context must be an Activity, since it is cast here to reach its window.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
