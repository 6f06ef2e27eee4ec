/*
 * Shows each Site's name in a vw_site_item row. It reuses the holder stored in a row's tag when
 * one exists, and gives every bound row a SiteClickListener built from the adapter, the row and
 * the position.
 */
package com.tortemex.art.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tortemex.art.R;
import com.tortemex.art.data.model.Site;

public class SiteListAdapter extends BaseListAdapter<Site> {

    /**
     * Holds the listener passed to setItemClickListener, and is null until that method is called.
     */
    AdapterView.OnItemClickListener itemClickListener;

    public SiteListAdapter(Context context) {
        super(context);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        SiteListAdapter$ViewHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (SiteListAdapter$ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.vw_site_item, parent, false);
            holder = new SiteListAdapter$ViewHolder(convertView);
        }
        final Site site = getItem(position);
        holder.name.setText(site.name);
        // A new listener is made on every bind, so a reused row carries its current position
        // rather than the one it had when first created.
        convertView.setOnClickListener(new SiteClickListener(this, convertView, position));
        return convertView;
    }

}
