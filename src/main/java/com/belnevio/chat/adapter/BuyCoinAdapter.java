/*
 * Backs a list of users who bought coins, turning each user bean into a row showing the avatar,
 * name, a coin amount and a minutes-ago label. The caller passes the bean list once in the
 * constructor, and getView reads rows through getUser. Row backgrounds come from the position,
 * while the amount and minutes are drawn again on every bind.
 */
package com.belnevio.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belnevio.chat.R;
import com.belnevio.chat.bean.BuyCoinUserBean;
import com.belnevio.chat.utils.RandomUtil;
import com.belnevio.chat.utils.ResourceHelper;

import java.util.List;

public class BuyCoinAdapter extends BaseAdapter {
    private Context context;
    /**
     * Coin amounts shown in rows; getView picks one by index, so the index range must stay within
     * these five entries.
     */
    private int[] prices;

    static class ViewHolder {//用于复用View
        ImageView avatar;
        RelativeLayout background;
        TextView itemText;
        TextView nameText;
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    public BuyCoinAdapter(Context context, List<BuyCoinUserBean> items) {
        this.prices = new int[]{9, 29, 59, 99, 199};
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    private LayoutInflater inflater;

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for rows in that case.
        return this.items == null ? 0 : this.items.size();
    }

    private List<BuyCoinUserBean> items;

    public BuyCoinUserBean getUser(int position) {
        // Returns null for a null or empty list; any other position is passed straight to List.get
        // with no range check.
        return this.items == null || this.items.size() == 0 ? null : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.vw_vipuser_item, null);
            holder.nameText = convertView.findViewById(R.id.tv_name_item);
            holder.itemText = convertView.findViewById(R.id.tv_item);
            holder.background = convertView.findViewById(R.id.id_ll_bg);
            holder.avatar = convertView.findViewById(R.id.id_ci_headimg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Earlier tests win, so the order matters: 0, 5 and 20 take the first colour, 8 the
        // second, 6 the third, 2 the fourth and 1 the last; 12 fails %5 and matches %4.
        if (position % 5 == 0) {
            holder.background.setBackgroundResource(R.drawable.shape_coin_967400);
        } else if (position % 4 == 0) {
            holder.background.setBackgroundResource(R.drawable.shape_coin_a800ff);
        } else if (position % 3 == 0) {
            holder.background.setBackgroundResource(R.drawable.shape_coin_fe7800);
        } else if (position % 2 == 0) {
            holder.background.setBackgroundResource(R.drawable.shape_coin_ff0000);
        } else {
            holder.background.setBackgroundResource(R.drawable.shape_coin_ff0054);
        }
        // Drawn fresh on each bind, so a recycled or rebound row can show a different amount and
        // minute count than before.
        int coinIndex = RandomUtil.randomInt(0, 4);
        holder.nameText.setText(String.format(ResourceHelper.getString(R.string.recharge_money_much), getUser(position).getName(), this.prices[coinIndex]));
        int min = RandomUtil.randomInt(1, 5);
        holder.itemText.setText(String.format(ResourceHelper.getString(R.string.much_min_before), "" + min));
        // Glide loads the avatar into the held ImageView, using the adapter's context.
        Glide.with(this.context).load(getUser(position).getImgurl()).into(holder.avatar);
        return convertView;
    }
}
