/*
 * A BaseAdapter for list-style views that shows CollectionActivites entries with an image, name,
 * date and a price line. The adapter owns its list: setList replaces the contents, setListMore
 * appends, and clearList empties it, and each calls notifyDataSetChanged so the view redraws.
 * getView reuses a recycled row and its CollectionHolder kept in the view tag, or inflates a new
 * one, then fills it from the entry at the position.
 */
package com.tortemex.art.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.common.utils.DisplayUtil;
import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.activites.TicketInterval;
import com.tortemex.art.image.ImageManager;

import java.util.ArrayList;
import java.util.List;

public class CalendarListAdapter extends BaseAdapter {
    /**
     * Created here and only cleared or appended to by this class's methods, so getCount normally
     * sees an empty list rather than null.
     */
    List<CollectionActivites> list = new ArrayList<>();
    Context context;
    OnClickItem onClickItem;
    int raduis;

    public CalendarListAdapter(Context context) {
        this.context = context;
        this.raduis = DisplayUtil.dip2px(context, 4.0F);
    }

    /**
     * Clears before adding, so the result holds exactly the new items; a null argument would make
     * addAll throw.
     */
    public void setList(List<CollectionActivites> items) {
        this.list.clear();
        this.list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Keeps the existing rows and adds the new ones after them, e.g. 10 rows plus 10 more gives
     * 20.
     */
    public void setListMore(List<CollectionActivites> items) {
        this.list.addAll(items);
        notifyDataSetChanged();
    }

    public void clearList() {
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 when the list is null or empty, and its size otherwise.
        return null == list || list.isEmpty() ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change whenever the list is replaced.
        return position;
    }


    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CollectionHolder holder;
        // Inflates and stores a holder in the tag only on first use; a recycled view returns its
        // stored holder, so findViewById runs once per row view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_collection_activites, parent, false);
            holder = new CollectionHolder(view);
            view.setTag(holder);
        } else {
            holder = (CollectionHolder) view.getTag();
        }

        final CollectionActivites collectionActivites = list.get(position);
        ImageManager.getImageManager().getImageRoundConcerCenterCrop(holder.iv_avatar, R.color.common_background_color, collectionActivites.image, raduis);
        // The listener is called without a null check, so setOnClickItem must be called before
        // rows can be tapped.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem.onClickActivitesItem(collectionActivites);
            }
        });
        holder.tv_name.setText(collectionActivites.name);
        holder.tv_date.setText(collectionActivites.date_time);
        TicketInterval ticketInterval = collectionActivites.ticket;
        // A null type hides the price line. Type 1 shows the free label and 2 shows current_price.
        // Type 3 shows the range, e.g. 20 and 80 give "¥20-80". Any other type falls back to
        // current_price.
        if (ticketInterval.type != null) {
            holder.tv_price.setVisibility(View.VISIBLE);
            // 1是免费，2是统一票价，3是票价区间
            if (ticketInterval.type.equals("1")) {//免费
                holder.tv_price.setText(context.getString(R.string.price_free));
            } else if (ticketInterval.type.equals("2")) {//统一票价
                holder.tv_price.setText("\u00a5" + ticketInterval.current_price);
            } else if (ticketInterval.type.equals("3")) {//票价区间
                holder.tv_price.setText("\u00a5" + ticketInterval.start_ticket + "-" + ticketInterval.end_ticket);
            } else {
                holder.tv_price.setText("\u00a5" + ticketInterval.current_price);
            }
        } else {
            holder.tv_price.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Static so it holds no reference to the adapter; it is stored in each row view's tag.
     */
    static
    public class CollectionHolder {
        LinearLayout ll_parent;
        ImageView iv_avatar;
        TextView tv_name;
        TextView tv_price;
        TextView tv_date;


        public CollectionHolder(View itemView) {
            ll_parent = (LinearLayout) itemView.findViewById(R.id.item_collection_activites_ll);
            iv_avatar = (ImageView) itemView.findViewById(R.id.item_collection_activites_iv);
            tv_name = (TextView) itemView.findViewById(R.id.item_collection_activites_tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.item_collection_activites_tv_price);
            tv_date = (TextView) itemView.findViewById(R.id.item_collection_activites_tv_date);


        }
    }

    /**
     * Receives the whole CollectionActivites entry of the tapped row.
     */
    public interface OnClickItem {
        void onClickActivitesItem(CollectionActivites item);
    }
}
