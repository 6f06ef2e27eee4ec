/*
 * Provides coupon rows for a RecyclerView. onCreateViewHolderNormal inflates the coupon layout
 * into a CouponHolder, which looks up its money, usage, type and date text views once. Unlike the
 * other adapters here, it extends WrapperRecyclerAdapter without an item type argument.
 */
package com.tortemex.art.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;

public class UserCouponAdapter extends WrapperRecyclerAdapter {


    public UserCouponAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {

        // context is inherited from WrapperRecyclerAdapter; attachToRoot false leaves attaching
        // the row to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_coupon, parent, false);
        CouponHolder holder = new CouponHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolderNormal(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CouponHolder) {

        }

    }

    @Override
    public int getItemViewTypeNormal(int position) {
        // Only one view type, 0, is produced.
        return 0;

    }

    /**
     * Keeps the coupon row's four text views, found by id in the inflated layout.
     */
    class CouponHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_introduce;
        TextView tv_type;
        TextView tv_date;

        public CouponHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.item_user_coupon_money_tv);
            tv_introduce = (TextView) itemView.findViewById(R.id.item_user_coupon_use_introduce);
            tv_type = (TextView) itemView.findViewById(R.id.item_user_coupon_type);
            tv_date = (TextView) itemView.findViewById(R.id.item_user_coupon_date);
        }
    }
}
