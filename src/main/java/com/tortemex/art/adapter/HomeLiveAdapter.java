/*
 * Shows rows inflated from one fixed layout; binding reads no list element and sets no image or
 * title, so every row shows only what the layout defines. The one change made per row is its left
 * margin, which sets the first row apart from the rest.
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
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;

public class HomeLiveAdapter extends WrapperRecyclerAdapter {
    public HomeLiveAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        // attachToRoot is false so the view gets layout params suited to the parent, while the
        // RecyclerView adds it to itself later.
        View view = LayoutInflater.from(context).inflate(R.layout.item_header_home_live, parent, false);
        return new LiveHolder(view);
    }

    @Override
    public void onBindViewHolderNormal(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LiveHolder) {
            // The cast holds only while ll_parent is the item's root view, since only that view
            // carries params created by the RecyclerView.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ((LiveHolder) holder).ll_parent.getLayoutParams();
            // Only position 0 gets the dimens_24px leading margin. Every other position sets it
            // back to 0 because a recycled holder may still carry the margin it had at position 0.
            if (position == 0) {
                layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.dimens_24px);
            } else {
                layoutParams.leftMargin = 0;
            }
            ((LiveHolder) holder).ll_parent.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        return 0;
    }

    /**
     * Caches the row's views once per holder so binding does not repeat findViewById.
     */
    class LiveHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_parent;
        ImageView iv_image;
        TextView tv_title;

        public LiveHolder(View itemView) {
            super(itemView);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.item_header_live_ll);
            iv_image = (ImageView) itemView.findViewById(R.id.item_header_home_live_image);
            tv_title = (TextView) itemView.findViewById(R.id.item_header_home_live_tv);
        }
    }
}
