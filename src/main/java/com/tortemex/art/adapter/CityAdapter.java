/*
 * Shows CityLocation names in rows whose width is tied to the parent's width, and reports taps by
 * position. onCreateViewHolderNormal first computes the static size from the parent, then builds a
 * CityHolder whose constructor applies that width. Binding sets the name and forwards taps to the
 * OnClickItem listener.
 */
package com.tortemex.art.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.entity.CityLocation;

public class CityAdapter extends WrapperRecyclerAdapter<CityLocation> {
    /**
     * Row width in pixels, shared by every CityAdapter instance because it is static, and
     * overwritten each time a holder is created.
     */
    private static int size;

    OnClickItem onClickItem;

    public CityAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        // Must run before the CityHolder constructor reads it. A 1080px-wide parent gives
        // (int)(1080/4.5) = 240px per row. A parent not yet laid out has width 0, giving 0.
        size = (int) (parent.getWidth() / 4.5);
        View view = LayoutInflater.from(context).inflate(R.layout.item_city_layout, parent, false);
        CityHolder holder = new CityHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolderNormal(RecyclerView.ViewHolder holder1, final int position) {
        if (holder1 instanceof CityHolder) {

            CityLocation cityLocation = (CityLocation) list.get(position);
            ((CityHolder) holder1).tv_name.setText(cityLocation.name);

            ((CityHolder) holder1).linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured when the row was bound; the listener must be
                    // set first or the tap throws NullPointerException.
                    onClickItem.OnClick(position);
                }
            });
        }
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        return 0;
    }

    class CityHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView tv_name;

        public CityHolder(View itemView) {
            super(itemView);
            // Fixes the row width to the value computed just before in onCreateViewHolderNormal,
            // overriding the layout's own width.
            itemView.getLayoutParams().width = size;
            linearLayout = (LinearLayout) itemView.findViewById(R.id.item_city_ll);
            tv_name = (TextView) itemView.findViewById(R.id.item_city_tv_name);
        }
    }

    /**
     * Receives the bound position of the tapped city row.
     */
    public interface OnClickItem{
        void OnClick(int position);
    }
}
