/*
 * Binds a list of Selection entries to card rows, each showing a rounded image and a name. Each
 * card's width is worked out from a screen width stored in preferences, and only the first card
 * gets a leading margin. Tapping a card passes that entry's action and action_id to the
 * OnClickItem set through setOnClickItem.
 */
package com.tortemex.art.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.common.utils.DisplayUtil;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.entity.Selection;
import com.tortemex.art.image.ImageManager;

public class HomeSeminarAdapter extends WrapperRecyclerAdapter<Selection> {
    /**
     * Corner radius in pixels for the card image. It is converted once in the constructor, after
     * super(context) has set context, and reused on every bind.
     */
    final int raduis;
    private OnClickItem onClickItem;
    public void setOnClickItem(OnClickItem onClickItem){
        this.onClickItem = onClickItem;
    }
    public HomeSeminarAdapter(Context context) {
        super(context);
        raduis = DisplayUtil.dip2px(this.context, 4);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_header_home_semiar, parent, false);
        return new SeminarHolder(view);
    }

    @Override
    public void onBindViewHolderNormal(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SeminarHolder) {
            // The selection is captured as final so the click listener below reports the entry
            // this holder was bound to.
            final Selection selection = (Selection) list.get(position);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ((SeminarHolder) holder).rl_parent.getLayoutParams();
            // Position 0 gets the 24px start margin; the else branch clears it, because a holder
            // that once showed position 0 may be reused further along the list.
            if (position == 0){
                layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.dimens_24px);
            }else{
                layoutParams.leftMargin = 0;
            }
            // Width is the stored screen_width minus 12dp and 24dp converted to pixels. For
            // example, with screen_width 1080 and conversions of 36 and 72 px, the card is 972 px
            // wide. This expects screen_width to have been saved under that key beforehand.
            layoutParams.width = (int) (PreferenceUtil.getFloat("screen_width", 0) - DisplayUtil.dip2px(context, 12) - DisplayUtil.dip2px(context, 24));
            ((SeminarHolder) holder).rl_parent.setLayoutParams(layoutParams);
            ((SeminarHolder) holder).rl_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem.onClickItem(selection.action,selection.action_id);
                }
            });
            // Loads the image center-cropped with rounded corners of raduis pixels, showing the
            // gray color until it arrives.
            ImageManager.getImageManager().getImageRoundConcerCenterCrop(((SeminarHolder) holder).iv_image, R.color.activity_background_gray, selection.image, raduis);
            ((SeminarHolder) holder).tv_title.setText(selection.name);
        }
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        return 0;
    }

    class SeminarHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_parent;
        ImageView iv_image;
        TextView tv_title;

        public SeminarHolder(View itemView) {
            super(itemView);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.item_header_home_semiar_rl);
            iv_image = (ImageView) itemView.findViewById(R.id.item_header_home_semiar_iv);
            tv_title = (TextView) itemView.findViewById(R.id.item_header_home_semiar_tv);
        }
    }
    /**
     * Receives the action string and action id of the tapped card.
     */
    public interface OnClickItem {
        void onClickItem(String action,String actionId);
    }
}
