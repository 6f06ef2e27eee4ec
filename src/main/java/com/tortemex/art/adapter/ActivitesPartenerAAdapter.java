/*
 * Shows Partener entries as rows with a round avatar, a name and an optional verification badge.
 * The avatar is loaded through ImageManager.getBitmp, whose callback puts the bitmap on the
 * holder's image view. A tap on a row is handed to the OnClickAvatar listener with the partner's
 * uid. setOnClickAvatar must therefore be called before any row can be tapped.
 */
package com.tortemex.art.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.entity.activites.Partener;
import com.tortemex.art.image.ImageInterface;
import com.tortemex.art.image.ImageManager;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 活动详情合作方
 */
public class ActivitesPartenerAAdapter extends WrapperRecyclerAdapter<Partener> {
    /**
     * Receives row taps; it stays null until setOnClickAvatar is called.
     */
    private OnClickAvatar onClickAvatar;

    public ActivitesPartenerAAdapter(Context context) {
        super(context);

    }

    public void setOnClickAvatar(OnClickAvatar onClickAvatar) {
        this.onClickAvatar = onClickAvatar;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_activitespartener_layout, parent, false);
        PartenerHolder holder = new PartenerHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolderNormal(final RecyclerView.ViewHolder holder1, int position) {
        if (holder1 instanceof PartenerHolder) {

            final Partener partener = (Partener) list.get(position);
            // The callback writes to the holder captured at bind time, which is why holder1 is
            // declared final.
            ImageManager.getImageManager().getBitmp(((PartenerHolder) holder1).iv_partener, R.color.activity_background_gray, partener.avatar, new ImageInterface.ImageCallback() {
                @Override
                public void getBitmap(Bitmap bitmap) {
                    ((PartenerHolder) holder1).iv_partener.setImageBitmap(bitmap);
                }
            });

            // TextUtils.isEmpty treats both null and "" as empty, so the badge appears only when
            // verified_type has text. In the other case it is set to GONE so a recycled row does
            // not keep an earlier badge.
            if (!TextUtils.isEmpty(partener.verified_type)) {
                ((PartenerHolder) holder1).iv_marking.setVisibility(View.VISIBLE);
                // The person icon is shown when verified_type matches the entry's own
                // verified_lifeGroupId; any other value shows the company icon.
                if (partener.verified_type.equals(partener.verified_lifeGroupId)) {//个人
                    ((PartenerHolder) holder1).iv_marking.setImageResource(R.drawable.ic_marking_person);
                } else {//公司
                    ((PartenerHolder) holder1).iv_marking.setImageResource(R.drawable.ic_marking_company);

                }
            } else {
                ((PartenerHolder) holder1).iv_marking.setVisibility(View.GONE);
            }

            ((PartenerHolder) holder1).tv_name.setText(partener.uname);

            ((PartenerHolder) holder1).ll_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the listener without a null check, so a tap before setOnClickAvatar
                    // throws NullPointerException.
                    onClickAvatar.onClick(partener.uid);
                }
            });
        }
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        return 0;
    }

    /**
     * Holds the clickable row container, the round avatar, the name text and the badge image for
     * one row.
     */
    class PartenerHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_click;
        CircleImageView iv_partener;
        TextView tv_name;
        ImageView iv_marking;

        public PartenerHolder(View itemView) {
            super(itemView);
            ll_click = (LinearLayout) itemView.findViewById(R.id.activity_activites_partener_click_ll);
            iv_partener = (CircleImageView) itemView.findViewById(R.id.activity_activites_partener_cv);
            tv_name = (TextView) itemView.findViewById(R.id.activity_activites_partener_name_tv);
            iv_marking = (ImageView) itemView.findViewById(R.id.activity_activites_partener_markingiv);

        }
    }

    /**
     * Lets the hosting screen react to a tap on a partner, receiving only the uid.
     */
    public interface OnClickAvatar {
        public void onClick(String uid);
    }

}
