/*
 * Shows EventSpecial entries as rows with a rounded image and a name. Tapping the image reports
 * the entry's special_id and special_name to the OnClickItem listener. That listener is set
 * through setOnClickItem and must be present before a tap.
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
import com.tortemex.art.common.utils.DisplayUtil;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.entity.activites.EventSpecial;
import com.tortemex.art.image.ImageManager;

/**
 * 相关专场
 */
public class ActivitesSeminarAdapter extends WrapperRecyclerAdapter<EventSpecial> {
    /**
     * Corner radius in pixels, 4dp converted once at construction and used for every row image.
     */
    final int raduis;
    /**
     * Tap listener for row images; null until setOnClickItem is called.
     */
    OnClickItem onClickItem;

    public ActivitesSeminarAdapter(Context context) {
        super(context);
        raduis = DisplayUtil.dip2px(this.context, 4.0F);
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_activites_seminar, parent, false);
        SeminarHolder holder = new SeminarHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolderNormal(RecyclerView.ViewHolder holder1, int position) {
        if (holder1 instanceof SeminarHolder) {
            final EventSpecial eventSpecial = (EventSpecial) this.list.get(position);
            // Loads the image center-cropped with rounded corners, using the background color
            // resource as the placeholder.
            ImageManager.getImageManager().getImageRoundConcerCenterCrop(((SeminarHolder) holder1).iv_seminar, R.color.common_background_color, eventSpecial.image, raduis);
            ((SeminarHolder) holder1).iv_seminar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both id and name go to the listener, so it can open the entry and title the
                    // screen without looking the name up again.
                    onClickItem.onItemClick(eventSpecial.special_id,eventSpecial.special_name);
                }
            });

            ((SeminarHolder) holder1).tv_seminar.setText(eventSpecial.special_name);
        }
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        return 0;
    }

    class SeminarHolder extends RecyclerView.ViewHolder {

        ImageView iv_seminar;
        TextView tv_seminar;

        public SeminarHolder(View itemView) {
            super(itemView);
            this.iv_seminar = (ImageView) itemView.findViewById(R.id.activity_activites_about_seminar_iv);
            this.tv_seminar = (TextView) itemView.findViewById(R.id.activity_activites_about_seminar_tv);
        }
    }

    /**
     * Receives the tapped entry's id and title; there is no null check before it is called.
     */
    public interface OnClickItem{
        void onItemClick(String id, String title);
    }
}
