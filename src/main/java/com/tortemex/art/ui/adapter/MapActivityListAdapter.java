/*
 * Lists map markers as rows. It reads a name and an address from each marker's title and an image
 * reference from its snippet, and reuses holders through the row tag.
 */
package com.tortemex.art.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.i_2;
import com.tortemex.art.R;

import java.util.ArrayList;
import java.util.List;

public class MapActivityListAdapter extends BaseListAdapter<MarkerOptions> {

    public MapActivityListAdapter(Context context) {
        super(context);
    }

    @Override
    protected List<MarkerOptions> createItemList() {
        // Returns a new, empty ArrayList each time it is called.
        return new ArrayList<>();
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        MapActivityListAdapter$ActivityViewHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (MapActivityListAdapter$ActivityViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.vw_activity_map_item, parent, false);
            holder = new MapActivityListAdapter$ActivityViewHolder(this, convertView);
        }
        MarkerOptions item = getItem(position);
        // A null marker leaves the row's previous text and image in place.
        if(item != null) {
            // title holds "name,address"; the third snippet field is the image url
            holder.name.setText(item.getTitle().split(",")[0]);
            // Only parts 0 and 1 of the title are used, so anything after a second comma is
            // dropped. For example, "Gallery,Main St" gives the name Gallery and the address Main
            // St.
            holder.address.setText(item.getTitle().split(",")[1]);
            String image = "";
            // With the snippet "a,b,c" the split gives three parts, so image becomes "c". With two
            // parts or fewer, image keeps its initial value.
            if(item.getSnippet().split(",").length > 2){
                image = item.getSnippet().split(",")[2];
            }
            i_2.b(context).a(image).a(R.color.default_image).a(holder.thumbnail);
        }
        return convertView;
    }
}
