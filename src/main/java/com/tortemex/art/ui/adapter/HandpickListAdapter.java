/*
 * Builds the rows of the featured list, drawing each Handpick with either the activity layout or
 * the news layout. getItemView reuses the holder stored in a recycled view's tag, switches field
 * visibility and the tag icon by handpick.type, fills text and the cover from the nested Huodong
 * or News, and then attaches the thumbnail strip. Because rows are recycled, any value left unset
 * here keeps whatever the reused view last showed.
 */
package com.tortemex.art.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tortemex.art.R;
import com.tortemex.art.data.model.Handpick;
import com.tortemex.art.data.model.Huodong;
import com.tortemex.art.data.model.News;

public class HandpickListAdapter extends BaseListAdapter<Handpick> {

    public HandpickListAdapter(Context context) {
        super(context);
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        return new ColorDrawable(Color.WHITE);
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        HandpickListAdapter$ViewHolder holder = null;
        if (convertView != null && convertView.getTag() != null) {
            holder = (HandpickListAdapter$ViewHolder) convertView.getTag();
        } else {
            // 新建一个view
            convertView = LayoutInflater.from(mContext).inflate(R.layout.vw_handpick_item, parent, false);
            // 设置tag
            holder = new HandpickListAdapter$ViewHolder(convertView);
        }
        final Handpick handpick = getItem(position);
        // Type "1" rows use the activity tag and Huodong data, and "2" rows use the news tag and
        // News data; for any other type neither branch runs, so the tag icon, title, cover and
        // visibilities stay as the recycled view had them.
        if ("1".equals(handpick.type)) {
            holder.date.setVisibility(View.VISIBLE);
            holder.place.setVisibility(View.VISIBLE);
            holder.price.setVisibility(View.VISIBLE);
            holder.info.setVisibility(View.GONE);
            holder.tag.setImageResource(R.drawable.tag_activity);
            Huodong huodong = handpick.act;
            // With no Huodong, only the visibilities and the tag icon change; title, date, place,
            // price, cover and itemLayout keep the recycled view's values.
            if (huodong != null) {
                holder.title.setText(handpick.name);
                holder.date.setText(huodong.getDateString());
                // The clock time is appended only when time_mark is empty, giving the date string,
                // a space, then getTimeString(); when time_mark has text, the date stands alone.
                if (TextUtils.isEmpty(huodong.time_mark)) {
                    holder.date.append(" " + huodong.getTimeString());
                }
                holder.place.setText(huodong.address_name);
                holder.price.setText(huodong.getPriceString());
                Glide.b(mContext).a(handpick.image).a(R.color.default_image).a(holder.cover);
                // At most three special items are shown, and any entries past the third are
                // ignored.
                if (huodong.specialList != null && !huodong.specialList.isEmpty()) {
                    holder.itemLayout.setVisibility(View.VISIBLE);
                    holder.item1Layout.setVisibility(View.VISIBLE);
                    setItemIcon(holder.item1Image, 0);
                    holder.item1.setText(huodong.specialList.get(0).name);
                    // A new listener on each bind replaces the one a recycled row carried, so a
                    // click reaches this row's item.
                    holder.item1Layout.setOnClickListener(new SpecialItemClickListener(this, huodong.specialList.get(0)));
                    // Slots two and three are hidden first and then shown again by size; with two
                    // entries, slots one and two show and slot three stays gone even if the
                    // recycled row had three.
                    holder.item2Layout.setVisibility(View.GONE);
                    holder.item3Layout.setVisibility(View.GONE);
                    if (huodong.specialList.size() > 1) {
                        holder.item2Layout.setVisibility(View.VISIBLE);
                        setItemIcon(holder.item2Image, 0);
                        holder.item2.setText(huodong.specialList.get(1).name);
                        holder.item2Layout.setOnClickListener(new SpecialItemClickListener(this, huodong.specialList.get(1)));
                    }
                    if (huodong.specialList.size() > 2) {
                        holder.item3Layout.setVisibility(View.VISIBLE);
						setItemIcon(holder.item3Image, 0);
                        holder.item3.setText(huodong.specialList.get(2).name);
                        holder.item3Layout.setOnClickListener(new SpecialItemClickListener(this, huodong.specialList.get(2)));
                    }
                } else {
                    holder.itemLayout.setVisibility(View.GONE);
                }
            }
        } else if ("2".equals(handpick.type)) {
            holder.date.setVisibility(View.GONE);
            holder.place.setVisibility(View.GONE);
            holder.price.setVisibility(View.GONE);
            holder.info.setVisibility(View.VISIBLE);
            // News rows never show special items, so itemLayout is hidden here.
            holder.itemLayout.setVisibility(View.GONE);
            holder.tag.setImageResource(R.drawable.tag_news);
            News news = handpick.news;
            if (news != null) {
                holder.title.setText(handpick.name);
                holder.info.setText(news.info);
                Glide.b(mContext).a(handpick.image).a(R.color.default_image).a(holder.cover);
            }
        }
        // This runs for every type; the strip gets a fresh ThumbAdapter on each bind, while its
        // layout manager and divider were set once in the holder.
        if (!handpick.thumbs.isEmpty()) {
            holder.images.setVisibility(View.VISIBLE);
            holder.images.setAdapter(new ThumbAdapter(mContext, handpick.thumbs));
        } else {
            holder.images.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Maps 0 to item_activity, 1 to item_special and 2 to item_news; any other value leaves the
     * icon unchanged. Every call in this adapter passes 0.
     */
    private void setItemIcon(ImageView v, int type) {
        switch (type) {
            case 0:
                v.setImageResource(R.drawable.item_activity);
                break;
            case 1:
                v.setImageResource(R.drawable.item_special);
                break;
            case 2:
                v.setImageResource(R.drawable.item_news);
                break;
            default:
                break;
        }
    }
}
