/*
 * Adapts a list of Huodong items to rows in one of two layouts, chosen once per adapter by
 * viewType. getItemView hands each position to bindDefaultView or bindCountView. Each of these
 * reuses the holder stored as convertView's tag, or inflates a new row and builds a holder, then
 * writes the item's fields into the views. Because viewType never changes after construction,
 * every reused row carries the holder type that the cast expects.
 */
package com.tortemex.art.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.i_2;
import com.tortemex.art.R;
import com.tortemex.art.data.model.Huodong;
import com.tortemex.art.manager.CategoryManager;

public class HuodongListAdapter extends BaseListAdapter<Huodong> {

    /**
     * Stays 0 unless the two-argument constructor sets it, so the one-argument constructor always
     * gives the vw_huodong_item layout.
     */
    private int viewType = 0;

    public HuodongListAdapter(Context context) {
        super(context);
    }

    //viewType : 1 uses vw_huodong_item1, any other value uses vw_huodong_item
    public HuodongListAdapter(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
    }

    @Override
    protected View getItemView(final int position, View convertView, final ViewGroup parent) {
        if (1 == viewType) {
            return bindCountView(position, convertView, parent);
        } else {
            return bindDefaultView(position, convertView, parent);
        }

    }

    /**
     * Fills a vw_huodong_item row with its text fields, its cover and up to three entries from
     * specialList.
     */
    private View bindDefaultView(int position, View convertView, ViewGroup parent) {
        HuodongListAdapter$ViewHolder holder;
        // A row without a tag has no holder yet, so it is handled like a missing view and inflated
        // anew.
        if (convertView != null && convertView.getTag() != null) {
            holder = (HuodongListAdapter$ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.vw_huodong_item, parent, false);
            holder = new HuodongListAdapter$ViewHolder(convertView);
        }
        final Huodong huodong = getItem(position);
        holder.title.setText(huodong.name);
        holder.date.setText(huodong.getDateString());
        // TextUtils.isEmpty is true for both null and empty strings, so the time string is
        // appended only when time_mark holds nothing. For example, with time_mark null the date
        // reads the date string, a space, then the time string.
        if (TextUtils.isEmpty(huodong.time_mark)) {
            holder.date.append(" " + huodong.getTimeString());
        }
        holder.place.setText(huodong.address_name);
        holder.price.setText(huodong.getPriceString());
        i_2.b(context).a(huodong.image).a(R.color.default_image).a(holder.cover);
        if (huodong.specialList != null && !huodong.specialList.isEmpty()) {
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.item1Layout.setVisibility(View.VISIBLE);
            setItemIcon(holder.item1Image, 0);
            holder.item1.setText(huodong.specialList.get(0).name);
            // Each bind attaches a new listener that holds this row's entry, replacing whatever
            // listener the row kept from its previous item.
            holder.item1Layout.setOnClickListener(new SpecialClickListener(this, huodong.specialList.get(0)));
            // item2 and item3 are hidden first because a reused row may still show them from a
            // longer list; the checks below turn them back on. With two entries, item1 and item2
            // end up visible and item3 stays gone. With five entries, only the first three are
            // shown.
            holder.item2Layout.setVisibility(View.GONE);
            holder.item3Layout.setVisibility(View.GONE);
            if (huodong.specialList.size() > 1) {
                holder.item2Layout.setVisibility(View.VISIBLE);
                setItemIcon(holder.item2Image, 0);
                holder.item2.setText(huodong.specialList.get(1).name);
                holder.item2Layout.setOnClickListener(new SpecialClickListener(this, huodong.specialList.get(1)));
            }
            if (huodong.specialList.size() > 2) {
                holder.item3Layout.setVisibility(View.VISIBLE);
                setItemIcon(holder.item3Image, 0);
                holder.item3.setText(huodong.specialList.get(2).name);
                holder.item3Layout.setOnClickListener(new SpecialClickListener(this, huodong.specialList.get(2)));
            }
        } else {
            // Hiding the outer layout covers all three entries at once, whatever state a reused
            // row left them in.
            holder.itemLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Fills a vw_huodong_item1 row. Unlike the default row, it shows a category name and a like
     * count and has no special entries.
     */
    private View bindCountView(int position, View convertView, ViewGroup parent) {
        HuodongListAdapter$ViewHolder1 holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (HuodongListAdapter$ViewHolder1) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.vw_huodong_item1, parent, false);
            holder = new HuodongListAdapter$ViewHolder1(convertView);
        }
        final Huodong huodong = getItem(position);
        // The category name comes from the CategoryManager singleton, looked up by the item's cate
        // value.
        holder.tag.setText(CategoryManager.getInstance().getCategoryName(huodong.cate));
        // fav_num is joined to a fixed suffix, so a value of 12 gives the digits 12 followed by
        // that suffix.
        holder.count.setText(huodong.fav_num + "人喜欢");
        holder.title.setText(huodong.name);
        holder.date.setText(huodong.getDateString());
        if (TextUtils.isEmpty(huodong.time_mark)) {
            holder.date.append(" " + huodong.getTimeString());
        }
        holder.place.setText(huodong.address_name);
        holder.price.setText(huodong.getPriceString());
        i_2.b(context).a(huodong.image).a(R.color.default_image).a(holder.cover);
        return convertView;
    }

    /**
     * Maps a type of 0, 1 or 2 to one of three drawables. Any other value leaves the current image
     * unchanged.
     */
    private void setItemIcon(ImageView view, int type) {
        switch (type) {
            case 0:
                view.setImageResource(R.drawable.item_activity);
                break;
            case 1:
                view.setImageResource(R.drawable.item_special);
                break;
            case 2:
                view.setImageResource(R.drawable.item_news);
                break;
        }
    }

}
