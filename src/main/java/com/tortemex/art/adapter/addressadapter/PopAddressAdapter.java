/*
 * Shows a three-level address tree (Area, then its City list, then each City's County list) in one
 * RecyclerView, one level at a time. The inherited list always holds the whole Area tree;
 * cityPosition and provincePosition pick the nested list for the current level. getItemCount and
 * onBindViewHolderNormal both use them. A tap on the first two levels stores the row index,
 * advances type, refreshes and reports the name. At the lowest level it only stores the index and
 * reports the County.
 */
package com.tortemex.art.adapter.addressadapter;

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
import com.tortemex.art.entity.Area;
import com.tortemex.art.entity.City;
import com.tortemex.art.entity.County;

import java.util.List;

/**
 * 地址选择适配器
 */
public class PopAddressAdapter extends WrapperRecyclerAdapter<Area> {
    OnclickPosition onclickPosition;
    /**
     * Starts at 0, which matches neither CITY nor PROVINCE and so takes the county branch
     * everywhere; setType(CITY) starts the picker at the top level.
     */
    int type;
    public static final int CITY = 1; //城市
    public static final int PROVINCE = 2;//省
    public static final int COUNTY = 3;//县/镇
    /**
     * Selected row at each level; all start at 0, so row 0 of a level shows the check mark until
     * another row is tapped.
     */
    public int cityPosition;
    public int provincePosition;
    public int countyPosition;

    public void setType(int type) {
        this.type = type;
    }

    public PopAddressAdapter(Context context) {
        super(context);
    }

    public void setOnClickPosition(OnclickPosition onclickPosition) {
        this.onclickPosition = onclickPosition;
    }

    /**
     * Every level uses the same row layout and holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(
            final ViewGroup parent, int viewType) {
        View view;
        view =
                LayoutInflater.from(context).inflate(R.layout.item_ppw_address, parent, false);
        return new PopAddressHolder(view);
    }

    /**
     * The branch comes from the type field rather than the view type, so a refresh after setType
     * rebinds all rows as the new level.
     */
    @Override
    public void onBindViewHolderNormal(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PopAddressHolder) {
            //城市
            if (type == CITY) {
                final Area area=(Area)list.get(position);
                // Both branches set the check mark visibility, because recycled holders keep
                // whatever a previous row showed.
                if (position == cityPosition) {
                    ((PopAddressHolder) holder).iv_select.setVisibility(View.VISIBLE);
                } else {
                    ((PopAddressHolder) holder).iv_select.setVisibility(View.GONE);
                }
                ((PopAddressHolder) holder).tv_city.setText(area.name);
                ((PopAddressHolder) holder).ll_city.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index and level are stored before notifyDataSetChanged so the
                        // refresh lists the tapped Area's cities. Tapping row 2 sets cityPosition
                        // to 2 and the next layout shows list.get(2).city. The listener is called
                        // last.
                        cityPosition = position;
                        setType(PROVINCE);
                        notifyDataSetChanged();
                        onclickPosition.getCityName(area.name);
                    }
                });
            }
            //省、市
            else if (type == PROVINCE) {
                // The city list is resolved again on every bind from cityPosition, not cached.
                final Area area=(Area)list.get(cityPosition);
                List<City> cityList=area.city;
                final City city= cityList.get(position);
                if (position == provincePosition) {
                    ((PopAddressHolder) holder).iv_select.setVisibility(View.VISIBLE);
                } else {
                    ((PopAddressHolder) holder).iv_select.setVisibility(View.GONE);
                }
                ((PopAddressHolder) holder).tv_city.setText(city.name);
                ((PopAddressHolder) holder).ll_city.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same order as at the top level: index and level first, then refresh,
                        // then report.
                        provincePosition = position;
                        setType(COUNTY);
                        notifyDataSetChanged();
                        onclickPosition.getProvinceName(city.name);
                    }
                });
            }
            //县/镇
            else {
                // Resolves the county list through both stored indices, e.g. cityPosition 1 and
                // provincePosition 3 give list.get(1).city.get(3).county.
                final Area area=(Area)list.get(cityPosition);
                List<City> cityList=area.city;
                City city= cityList.get(provincePosition);
                List<County> listCounty=city.county;
                final County county=listCounty.get(position);
                if (position == countyPosition) {
                    ((PopAddressHolder) holder).iv_select.setVisibility(View.VISIBLE);
                } else {
                    ((PopAddressHolder) holder).iv_select.setVisibility(View.GONE);
                }
                ((PopAddressHolder) holder).tv_city.setText(county.name);
                ((PopAddressHolder) holder).ll_city.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The level stays COUNTY and no refresh is triggered; the pick is reported
                        // as the whole County object.
                        countyPosition = position;
                        onclickPosition.getCountyName(county);
                    }
                });
            }
        }
    }



    /**
     * Counts only the rows of the current level, using the same index chain as the bind, so the
     * two agree on which nested list is shown.
     */
    @Override
    public int getItemCount() {
        int number;
        if (type == CITY) {
            number=list.size();
        } else if (type == PROVINCE) {
            Area area=(Area)list.get(cityPosition);
            number=area.city.size();
        } else {
            Area area=(Area)list.get(cityPosition);
            List<City> cityList=area.city;
            City city= cityList.get(provincePosition);
            number=city.county.size();
        }
        return number;
    }

    /**
     * A single view type covers all three levels.
     */
    @Override
    public int getItemViewTypeNormal(int position) {

        return 0;
    }

    //Holder类
    class PopAddressHolder extends RecyclerView.ViewHolder {
        TextView tv_city;//城市标题
        LinearLayout ll_city;
        ImageView iv_select;

        /**
         * Looks up the row container (the click target), the label and the check mark once per
         * holder.
         */
        public PopAddressHolder(View itemView) {
            super(itemView);
            ll_city = (LinearLayout) itemView.findViewById(R.id.item_pop_address_ll);
            tv_city = (TextView) itemView.findViewById(R.id.item_pop_address_tv);
            iv_select = (ImageView) itemView.findViewById(R.id.item_pop_address_iv);
        }
    }
}
