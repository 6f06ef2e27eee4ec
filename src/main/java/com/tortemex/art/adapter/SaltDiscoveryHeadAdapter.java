/*
 * Lays out a fixed row of three identical header cells, inflating the same layout for each and
 * indenting only the first. The item count does not depend on the backing list, and binding only
 * adjusts the left margin of each cell's root LinearLayout.
 */
package com.tortemex.art.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tortemex.art.R;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.entity.TopicBean;

/**
 * @描述 发现列表话题头部
 */
public class SaltDiscoveryHeadAdapter extends WrapperRecyclerAdapter<TopicBean> {

    TopicClickListener topicClickListener;

    public void setTopicClickListener(TopicClickListener topicClickListener) {
        this.topicClickListener = topicClickListener;
    }

    public SaltDiscoveryHeadAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Always three cells, whatever the list holds; binding never reads list data, so every
        // cell shows the same inflated layout.
        return 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {

        View viewSaltImage =
            LayoutInflater.from(context).inflate(R.layout.item_header_discovery_lifeuser, parent, false);
        return new SaltDisLife(viewSaltImage);
    }

    @Override
    public void onBindViewHolderNormal(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof SaltDisLife) {
            // ll_parent must be the inflated layout's root view so that its params are
            // RecyclerView.LayoutParams; if it sat deeper in the layout this cast would throw
            // ClassCastException.
            ViewGroup.LayoutParams layoutParams = ((SaltDisLife)holder).ll_parent.getLayoutParams();
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)layoutParams;
            if (position == 0) {

                // getDimension returns pixels as a float, and the int cast drops any fraction.
                params.leftMargin = (int)(context.getResources().getDimension(R.dimen.dimens_24px));
            }
            else {
                // Reset to zero because holders are recycled: a holder that last showed position 0
                // would otherwise keep the indent when reused further along the row.
                params.leftMargin = 0;
            }
            ((SaltDisLife)holder).ll_parent.setLayoutParams(params);
        }
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        return 0;
    }

    class SaltDisLife extends RecyclerView.ViewHolder {

        LinearLayout ll_parent;


        public SaltDisLife(View itemView) {
            super(itemView);
            ll_parent = (LinearLayout)itemView.findViewById(R.id.header_discovery_lifeuser_parent);

        }
    }

    public interface TopicClickListener {
        void clickTopic(TopicBean topic);
    }
}
