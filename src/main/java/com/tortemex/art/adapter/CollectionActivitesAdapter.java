/*
 * Shows a list of collected activities as rows with a rounded-corner image, a name, a date and a
 * price line, and passes row taps to a registered OnClickItem. onCreateViewHolderNormal builds
 * each row's view and holder, and onBindViewHolderNormal fills that holder from the inherited
 * list. Each bind sets a new click listener on the row, so a recycled row reports the item it now
 * shows. setOnClickItem must be called before any row is tapped, because the listener reads
 * onClickItem at tap time.
 */
package com.tortemex.art.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.common.utils.DisplayUtil;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.activites.TicketInterval;
import com.tortemex.art.image.ImageManager;

public class CollectionActivitesAdapter extends WrapperRecyclerAdapter<CollectionActivites> {

    /**
     * Corner radius in pixels for the item image. It is 4dp converted once in the constructor with
     * DisplayUtil.dip2px, so its value depends on the screen density of the context.
     */
    final int raduis;

    public CollectionActivitesAdapter(Context context) {
        super(context);
        raduis = DisplayUtil.dip2px(context, 4.0F);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_collection_activites, parent, false);
        CollectionHolder collectionHolder = new CollectionHolder(view);
        return collectionHolder;
    }

    @Override
    public void onBindViewHolderNormal(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CollectionHolder) {
            // position is used directly as the index into the inherited list.
            final CollectionActivites collectionActivites = (CollectionActivites) this.list.get(position);

            // Loads the item image center-cropped with corners of raduis pixels, with the
            // background colour as placeholder.
            ImageManager.getImageManager().getImageRoundConcerCenterCrop(((CollectionHolder) holder).iv_avatar, R.color.common_background_color, collectionActivites.image, raduis);
            ((CollectionHolder) holder).ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the final item from this bind, so a tap reports that
                    // item and not one from an earlier bind of the same holder.
                    onClickItem.onClickActivitesItem(collectionActivites);
                }
            });
            ((CollectionHolder) holder).tv_name.setText(collectionActivites.name);
            ((CollectionHolder) holder).tv_date.setText(collectionActivites.date_time);

            // ticket is read without a null check, so every item must carry a non-null ticket.
            final TicketInterval ticketInterval = collectionActivites.ticket;
            ((CollectionHolder) holder).tv_orginal_price.setVisibility(View.GONE);
            ((CollectionHolder) holder).tv_current_price.setText("");
            // The price text is cleared first, so with a null type a recycled holder shows no
            // price instead of the one it showed last.
            if (ticketInterval.type != null) {
                // Type codes: "1" shows the free-price string; "2" shows the yen sign and
                // start_ticket, so start_ticket 80 gives "¥80"; "3" shows the same text with a
                // fixed suffix; any other non-null value shows start_ticket struck through and
                // current_price beside it.
                if (ticketInterval.type.equals("1")) {
                    ((CollectionHolder) holder).tv_current_price.setText(context.getString(R.string.price_free));
                } else if (ticketInterval.type.equals("2")) {
                    ((CollectionHolder) holder).tv_current_price.setText("\u00A5" + ticketInterval.start_ticket);
                } else if (ticketInterval.type.equals("3")) {
                    ((CollectionHolder)holder).tv_current_price.setText("\u00A5"+ticketInterval.start_ticket+"起");
                } else {
                    ((CollectionHolder) holder).tv_orginal_price.setVisibility(View.VISIBLE);
                    ((CollectionHolder) holder).tv_orginal_price.setText("\u00A5" + ticketInterval.start_ticket);
                    ((CollectionHolder) holder).tv_orginal_price.setPaintFlags(((CollectionHolder) holder).tv_orginal_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    ((CollectionHolder) holder).tv_current_price.setText("\u00A5" + ticketInterval.current_price);
                }
            }
        }
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        // Every row uses the same single view type.
        return 0;
    }

    OnClickItem onClickItem;

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public interface OnClickItem {
        void onClickActivitesItem(CollectionActivites collectionActivites);
    }

    /**
     * Holds the row's views, looked up once when the holder is created so that binds do not search
     * the layout again.
     */
    class CollectionHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_parent;
        ImageView iv_avatar;
        TextView tv_name;
        TextView tv_current_price;
        TextView tv_orginal_price;
        TextView tv_date;

        public CollectionHolder(View view) {
            super(view);

            ll_parent = (LinearLayout) view.findViewById(R.id.item_collection_activites_ll);
            iv_avatar = (ImageView) view.findViewById(R.id.item_collection_activites_iv);
            tv_name = (TextView) view.findViewById(R.id.item_collection_activites_tv_name);
            tv_current_price = (TextView) view.findViewById(R.id.item_collection_activites_tv_price);
            tv_orginal_price = (TextView) view.findViewById(R.id.item_collection_activites_tv_orginalprice);
            tv_date = (TextView) view.findViewById(R.id.item_collection_activites_tv_date);
        }
    }
}
