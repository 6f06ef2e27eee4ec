/*
 * Turns a list of MayLike entries into RecyclerView rows, each showing an image, title, price and
 * date. onCreateViewHolderNormal inflates one row layout and wraps its views in a LikeHolder.
 * onBindViewHolderNormal then fills that holder from the item at the position, using the list and
 * context inherited from WrapperRecyclerAdapter. Tapping a row opens ActivitesActivity for the
 * item's row_id.
 */
package com.tortemex.art.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.ActivitesActivity;
import com.tortemex.art.common.utils.DisplayUtil;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.entity.activites.MayLike;
import com.tortemex.art.image.ImageManager;

/**
 * 你可能喜欢的活动 
 */
public class ActivitesLikeAdapter extends WrapperRecyclerAdapter<MayLike> {
    /**
     * Corner radius in pixels for the rounded row image, converted once from 4dp in the
     * constructor and reused on every bind.
     */
    final int raduis;

    public ActivitesLikeAdapter(Context context) {
        super(context);
        raduis = DisplayUtil.dip2px(this.context, 4.0F);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_activites_thinklike, parent, false);
        LikeHolder holder = new LikeHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolderNormal(final RecyclerView.ViewHolder holder1, final int position) {
        if (holder1 instanceof LikeHolder) {
            final MayLike mayLike = (MayLike) this.list.get(position);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((LikeHolder) holder1).ll_parent.getLayoutParams();
            // Only the first row gets the 24px left margin. Every other row sets 0 explicitly
            // because holders are recycled, and a holder that once showed position 0 would
            // otherwise keep the margin.
            if (position == 0) {
                params.leftMargin = (int) this.context.getResources().getDimension(R.dimen.dimens_24px);
            } else {
                params.leftMargin = 0;
            }
            ((LikeHolder) holder1).ll_parent.setLayoutParams(params);
            ImageManager.getImageManager().getImageRoundConcerCenterCrop(((LikeHolder) holder1).iv_like, R.color.activity_background_gray, mayLike.image, raduis);
            ((LikeHolder) holder1).tv_title_like.setText(mayLike.name);
            // The comparison is on text, so only the exact string "0.00" in both bounds counts as
            // free; "0" or "0.0" would fall through to a yen price.
            if (mayLike.start_ticket.equals("0.00") & mayLike.end_ticket.equals("0.00")) {
                ((LikeHolder) holder1).tv_price.setText(context.getString(R.string.price_free));
            } else {

                // Equal bounds show one price, e.g. 50.00 and 50.00 give "¥50.00". Different
                // bounds show the start price followed by 起, e.g. 20.00 and 80.00 give "¥20.00起".
                if (mayLike.end_ticket.equals(mayLike.start_ticket)) {
                    ((LikeHolder) holder1).tv_price.setText("\u00a5" + mayLike.start_ticket);
                } else {
                    ((LikeHolder) holder1).tv_price.setText("\u00a5" + mayLike.start_ticket+"起");
                }
            }

            ((LikeHolder) holder1).tv_date.setText(mayLike.date_time);
            ((LikeHolder) holder1).ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the adapter's context to be an Activity; any other Context
                    // throws ClassCastException on tap.
                    ActivitesActivity.startHuodongActivity((Activity) context, mayLike.row_id);
                }
            });

        }
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        // Every row uses the same view type, so all holders come from the single layout above.
        return 0;
    }

    /**
     * Looks up the row's views once when the layout is inflated, so binds reuse them without
     * further findViewById calls.
     */
    class LikeHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_parent;
        ImageView iv_like;
        TextView tv_title_like;
        TextView tv_price;
        TextView tv_date;

        public LikeHolder(View itemView) {
            super(itemView);
            this.ll_parent = (LinearLayout) itemView.findViewById(R.id.activity_activites_your_like_ll);
            this.iv_like = (ImageView) itemView.findViewById(R.id.activity_activites_your_like_iv);
            this.tv_title_like = (TextView) itemView.findViewById(R.id.activity_activites_your_liketitle_tv);
            this.tv_price = (TextView) itemView.findViewById(R.id.activity_activites_your_likeprice_tv);
            this.tv_date = (TextView) itemView.findViewById(R.id.activity_activites_your_likedate_tv);
        }
    }


}
