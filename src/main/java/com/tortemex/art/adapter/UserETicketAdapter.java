/*
 * Lists a user's UserEticket items, each with a rounded event image, name, date, address and a
 * status stamp. onCreateViewHolderNormal inflates the ticket row into a UserETicketHolder.
 * onBindViewHolderNormal fills it from the inherited list, picks the stamp from ticket_stat and
 * wires a row tap to the OnClickItem set via setOnClickItem, which receives only ticket_id.
 */
package com.tortemex.art.adapter;

import android.content.Context;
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
import com.tortemex.art.entity.UserEticket;
import com.tortemex.art.image.ImageManager;

public class UserETicketAdapter extends WrapperRecyclerAdapter<UserEticket> {

    /**
     * Public and also settable through setOnClickItem; it must be non-null before a row is tapped.
     */
    public OnClickItem onClickItem;
    /**
     * Field initializers run after super(context) returns, so this reads the context field as left
     * by WrapperRecyclerAdapter's constructor. It converts 4 through DisplayUtil.dip2px once per
     * adapter.
     */
    private final int raduis = DisplayUtil.dip2px(context, 4);
    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public UserETicketAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_eticket, parent, false);
        UserETicketHolder holder = new UserETicketHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolderNormal(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof UserETicketHolder) {
            final UserEticket userEticket = (UserEticket) list.get(position);

            // A white placeholder color, the event_image URL and the shared raduis go to the
            // rounded center-crop loader.
            ImageManager.getImageManager().getImageRoundConcerCenterCrop(((UserETicketHolder) holder).iv_avatar, R.color.white, userEticket.event_image,raduis);
            ((UserETicketHolder) holder).ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // userEticket is the final reference to the item bound to this row.
                    onClickItem.getItemTicketId(userEticket.ticket_id);
                }
            });
            ((UserETicketHolder) holder).tv_name.setText(userEticket.event_name);
            ((UserETicketHolder) holder).tv_date.setText(userEticket.date);
            ((UserETicketHolder) holder).tv_address.setText(userEticket.event_address);

            ((UserETicketHolder) holder).iv_type.setVisibility(View.VISIBLE);
            // The stamp is reset to VISIBLE just above because a recycled row may have hidden it.
            // A ticket_stat of "1", "3" or "4" each picks its own icon, and any other value, such
            // as "2", hides the stamp.
            if (userEticket.ticket_stat.equals("1")) {
                ((UserETicketHolder) holder).iv_type.setImageResource(R.drawable.ic_ticket_use);
            } else if (userEticket.ticket_stat.equals("3")) {
                ((UserETicketHolder) holder).iv_type.setImageResource(R.drawable.ic_ticket_expire);
            } else if (userEticket.ticket_stat.equals("4")) {
                ((UserETicketHolder) holder).iv_type.setImageResource(R.drawable.ic_ticket_lose_efficacy);
            } else {
                ((UserETicketHolder) holder).iv_type.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemViewTypeNormal(int position) {
        // Every ticket row uses view type 0.
        return 0;

    }

    class UserETicketHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_parent;
        ImageView iv_avatar;
        TextView tv_name;
        TextView tv_date;
        TextView tv_address;
        ImageView iv_type;

        public UserETicketHolder(View itemView) {
            super(itemView);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.fragment_my_eticket_ll);
            iv_avatar = (ImageView) itemView.findViewById(R.id.fragment_my_eticket_iv);
            tv_name = (TextView) itemView.findViewById(R.id.fragment_my_eticket_name_tv);
            tv_date = (TextView) itemView.findViewById(R.id.fragment_my_eticket_date_tv);
            tv_address = (TextView) itemView.findViewById(R.id.fragment_my_eticket_address_tv);
            iv_type = (ImageView) itemView.findViewById(R.id.fragment_my_eticket_type_iv);

        }
    }

    /**
     * Host callback for a tapped ticket, given its ticket_id.
     */
    public interface OnClickItem {
        void getItemTicketId(String ticket_id);
    }

}
