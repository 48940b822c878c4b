/*
 * Feeds a ListView with encyclopedia entries. setItems swaps in the list and triggers a redraw,
 * getCount and getItem read from that list, and getView fills one row per entry. Rows are
 * recycled, with a ViewHolder stored as the view's tag so the three child views are looked up only
 * once per inflated row.
 */
package com.pririvo.bitcoinnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.entity.BaikeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter of the encyclopedia column. Binds the same row as BaiKeAdapter: the entry's id
 * and title, plus an icon chosen by ranking.
 */
public class BaikeAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty so that getCount returns 0 before setItems is first called.
     */
    private List<BaikeEntity> items = new ArrayList<>();

    public BaikeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows with the given list and redraws.
     */
    public void setItems(List<BaikeEntity> items) {
        // The caller's list is kept as given, not copied. A null list would make getCount and
        // getView throw.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BaikeEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so a row's id changes whenever setItems reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with false gives the row its layout params, but leaves attaching
            // it to the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_baike, parent, false);
            holder = new ViewHolder();
            holder.tvLeft = convertView.findViewById(R.id.tv_left_lv_baike);
            holder.tvContent = convertView.findViewById(R.id.tv_content_lv_baike);
            holder.ivRight = convertView.findViewById(R.id.iv_right_lv_baike);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BaikeEntity item = items.get(position);
        // getId returns a String, so this calls the text overload of setText, not the resource-id
        // overload.
        holder.tvLeft.setText(item.getId());
        holder.tvContent.setText(item.getTitle());
        // Ranking 0 shows the hot icon, 1 the up icon and -1 the down icon. Any other value sets
        // no image on the row.
        switch (item.getRanking()) {
            case 0:
                holder.ivRight.setImageResource(R.drawable.baike_icon_hot_nor);
                break;
            case 1:
                holder.ivRight.setImageResource(R.drawable.baike_icon_up_nor);
                break;
            case -1:
                holder.ivRight.setImageResource(R.drawable.baike_icon_down_nor);
                break;
            default:
                break;
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tvLeft;
        TextView tvContent;
        ImageView ivRight;
    }
}
