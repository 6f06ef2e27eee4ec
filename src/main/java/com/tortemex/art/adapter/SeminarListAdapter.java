/*
 * Shows Seminar items in a RecyclerView as an image with a title. The constructor computes a
 * corner radius once. onCreateViewHolderNormal inflates the seminar row into a SeminarHolder, and
 * onBindViewHolderNormal sets the title, loads the image with rounded corners and wires a tap on
 * the image to the OnClickItem set via setOnClickItem. The tap reports both special_id and
 * special_name.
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
import com.tortemex.art.entity.Seminar;
import com.tortemex.art.image.ImageManager;

public class SeminarListAdapter extends WrapperRecyclerAdapter<Seminar> {

    OnClickItem onClickItem;
    /**
     * Pixel value from DisplayUtil.dip2px for 4, computed in the constructor so that every bind
     * reuses it.
     */
    int raduis;

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public SeminarListAdapter(Context context) {
        super(context);
        raduis = DisplayUtil.dip2px(context,4);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int openType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_discover_seminar, parent, false);
        SeminarHolder holder = new SeminarHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolderNormal(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SeminarHolder) {
            final Seminar seminar = (Seminar) list.get(position);
            ((SeminarHolder) holder).tv.setText(seminar.special_name);
            // The common background color is given along with the image URL and raduis to the
            // rounded, center-cropped load.
            ImageManager.getImageManager().getImageRoundConcerCenterCrop(((SeminarHolder) holder).iv, R.color.common_background_color, seminar.image,raduis);
            ((SeminarHolder) holder).iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the image is clickable, not the title, and setOnClickItem must have
                    // been called before a tap.
                    onClickItem.onClickItemSeminar(seminar.special_id,seminar.special_name);
                }
            });
        }
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        // All seminar rows share the single view type 0.
        return 0;
    }

    class SeminarHolder extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView iv;

        public SeminarHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.discover_seminar_tv);
            iv = (ImageView) itemView.findViewById(R.id.discover_seminar_iv);
        }
    }

    /**
     * Callback that receives the tapped seminar's id and name.
     */
    public interface OnClickItem {
        void onClickItemSeminar(String seminar_id,String seminar_name);
    }

}
