/*
 * Creates RecyclerView rows from the item_choose_self layout, wrapping each in a ChooseSelfHolder.
 * That holder finds a selection image and three text views for date, phone and address. It extends
 * the raw WrapperRecyclerAdapter type, so list elements carry no declared item type, and every
 * position reports view type 0.
 */
package com.tortemex.art.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;

public class ChooseSelfAdapter extends WrapperRecyclerAdapter {
    public ChooseSelfAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_self, parent, false);
        ChooseSelfHolder holder = new ChooseSelfHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolderNormal(RecyclerView.ViewHolder holder1, int position) {
        if (holder1 instanceof ChooseSelfHolder) {

        }
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        // One view type for all positions, so each row comes from the same layout.
        return 0;
    }

    /**
     * Finds the row's selection image and its date, phone and address text views once per inflated
     * layout.
     */
    class ChooseSelfHolder extends RecyclerView.ViewHolder {
        ImageView iv_select;
        TextView tv_date;
        TextView tv_phone;
        TextView tv_address;



        public ChooseSelfHolder(View itemView) {
            super(itemView);
            iv_select=(ImageView)itemView.findViewById(R.id.activity_chooseself_item_iv);
            tv_date =(TextView)itemView.findViewById(R.id.activity_chooseself_item_date_tv);
            tv_phone=(TextView)itemView.findViewById(R.id.activity_chooseself_item_phone_tv);
            tv_address=(TextView)itemView.findViewById(R.id.activity_chooseself_item_address_tv);
        }
    }
}
