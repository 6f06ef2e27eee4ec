/*
 * Binds recommended events to cards showing a rounded cover, a name, a price and a date. The price
 * text depends on the ticket's type code, and both price views are reset on every bind because
 * holders are recycled. A tap on the card passes the event id to the OnClickItem listener set
 * through setOnClickItem.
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
import com.tortemex.art.entity.HandPick;
import com.tortemex.art.entity.activites.TicketInterval;
import com.tortemex.art.image.ImageManager;

/**
 * 推荐列表
 */
public class HandPickAdapter extends WrapperRecyclerAdapter<HandPick> {
    /**
     * Instance initializers run after the super constructor, so the inherited context is read once
     * WrapperRecyclerAdapter's constructor has finished. The 4dp corner radius is converted to
     * pixels once for all covers.
     */
    final int raduis = DisplayUtil.dip2px(context, 4f);
    OnClickItem onClickItem;
    public HandPickAdapter(Context context) {
        super(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_home_handpick, parent, false);
        return new HandPickHolder(v);
    }

    @Override
    public void onBindViewHolderNormal(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HandPickHolder) {
            final HandPick handPick = (HandPick) list.get(position);
            ((HandPickHolder)holder).ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Only the event id leaves the adapter; the listener must be set before any
                    // card is tapped.
                    onClickItem.onClick(handPick.event_id);
                }
            });
            // The cover is center-cropped with the precomputed corner radius, and a
            // background-colored placeholder is shown while it loads.
            ImageManager.getImageManager().getImageRoundConcerCenterCrop(((HandPickHolder)holder).iv_cover,R.color.common_background_color,handPick.image,raduis);
            ((HandPickHolder)holder).tv_name.setText(handPick.name);
            // handPick.ticket is dereferenced without a check, so every item needs a ticket
            // object.
            TicketInterval ticketInterval = handPick.ticket;
            ((HandPickHolder)holder).tv_orginal_price.setVisibility(View.GONE);
            ((HandPickHolder)holder).tv_current_price.setText("");
            // Type "1" shows the free-price string. "2" shows ¥start_ticket, and "3" adds the 起
            // suffix, so 50 becomes "¥50起". Any other value shows start_ticket struck through next
            // to current_price. A null type leaves both price views blank.
            if(ticketInterval.type!=null){
                if(ticketInterval.type.equals("1")){
                    ((HandPickHolder)holder).tv_current_price.setText(context.getString(R.string.price_free));
                }else if(ticketInterval.type.equals("2")){
                    ((HandPickHolder)holder).tv_current_price.setText("¥"+ticketInterval.start_ticket);
                }else if(ticketInterval.type.equals("3")){
                    ((HandPickHolder)holder).tv_current_price.setText("¥"+ticketInterval.start_ticket+"起");
                }else {
                    ((HandPickHolder)holder).tv_orginal_price.setVisibility(View.VISIBLE);
                    ((HandPickHolder)holder).tv_orginal_price.setText("¥"+ticketInterval.start_ticket);
                    ((HandPickHolder)holder).tv_orginal_price.setPaintFlags(((HandPickHolder)holder).tv_orginal_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    ((HandPickHolder)holder).tv_current_price.setText("¥"+ticketInterval.current_price);
                }
            }
            ((HandPickHolder)holder).tv_date_time.setText(handPick.date_time);
        }
    }

    /**
     * The listener is only read when a card is tapped.
     */
    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        // One layout serves all cards.
        return 0;
    }
    /**
     * Holds the card views, which are looked up once when the holder is built.
     */
    class HandPickHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_parent;
        ImageView iv_cover;
        TextView tv_current_price,tv_orginal_price,tv_date_time,tv_name;
        public HandPickHolder(View v) {
            super(v);
            ll_parent                = (LinearLayout)v.findViewById(R.id.item_home_fragment_parent);
            iv_cover                 = (ImageView) v.findViewById(R.id.item_home_fragment_iv);
            tv_name                  = (TextView) v.findViewById(R.id.item_home_fragment_name_tv);
            tv_current_price         = (TextView) v.findViewById(R.id.item_home_fragment_currentprice_tv);
            tv_orginal_price         = (TextView) v.findViewById(R.id.item_home_fragment_orginalprice_tv);
            tv_date_time             = (TextView) v.findViewById(R.id.item_home_fragment_date_tv);
        }
    }
    public interface OnClickItem{
        void onClick(String eventId);
    }
}
