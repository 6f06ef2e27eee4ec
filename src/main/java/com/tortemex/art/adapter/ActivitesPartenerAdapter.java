/*
 * Shows UserBean entries as round avatars, each with an optional verification badge.
 * ImageManager.getBitmp loads the avatar and hands the bitmap to a callback that sets it on the
 * holder. Tapping the avatar image itself forwards the user's uid to the OnClickAvatar listener.
 * That listener has to be installed with setOnClickAvatar before taps occur.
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
import android.widget.RelativeLayout;

import com.tortemex.art.R;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.entity.activites.UserBean;
import com.tortemex.art.image.ImageInterface;
import com.tortemex.art.image.ImageManager;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 活动详情合作方
 */
public class ActivitesPartenerAdapter extends WrapperRecyclerAdapter<UserBean> {
    /**
     * Null until setOnClickAvatar is called; taps are sent here.
     */
    private OnClickAvatar onClickAvatar;

    public void setOnClickAvatar(OnClickAvatar onClickAvatar) {
        this.onClickAvatar = onClickAvatar;
    }

    public ActivitesPartenerAdapter(Context context) {
        super(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_activites_partener, parent, false);
        PartenerHolder holder = new PartenerHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolderNormal(final RecyclerView.ViewHolder holder1, int position) {
        if (holder1 instanceof PartenerHolder) {
            final UserBean userBean = (UserBean) list.get(position);
            // holder1 is final so the asynchronous callback can place the bitmap on the same
            // holder it was bound for.
            ImageManager.getImageManager().getBitmp(((PartenerHolder) holder1).iv_partener, R.color.activity_background_gray, userBean.avatar, new ImageInterface.ImageCallback() {
                @Override
                public void getBitmap(Bitmap bitmap) {
                    ((PartenerHolder) holder1).iv_partener.setImageBitmap(bitmap);
                }
            });

            // null and "" both count as unverified and hide the badge. Hiding explicitly matters
            // because recycled holders may still show a previous badge.
            if (!TextUtils.isEmpty(userBean.verified_type)) {
                ((PartenerHolder) holder1).iv_marking.setVisibility(View.VISIBLE);
                // A verified_type equal to verified_lifeGroupId selects the person icon; every
                // other non-empty value selects the company icon.
                if (userBean.verified_type.equals(userBean.verified_lifeGroupId)) {//个人
                    ((PartenerHolder) holder1).iv_marking.setImageResource(R.drawable.ic_marking_person);
                } else {//公司
                    ((PartenerHolder) holder1).iv_marking.setImageResource(R.drawable.ic_marking_company);

                }
            } else {
                ((PartenerHolder) holder1).iv_marking.setVisibility(View.GONE);
            }

            ((PartenerHolder) holder1).iv_partener.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Invoked without a null check, so an unset listener throws
                    // NullPointerException when the avatar is tapped.
                    onClickAvatar.onClick(userBean.uid);
                }
            });

        }
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        return 0;
    }

    /**
     * Caches the row's container, avatar and badge views found in the inflated layout.
     */
    class PartenerHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_parent;
        CircleImageView iv_partener;
        ImageView iv_marking;

        public PartenerHolder(View itemView) {
            super(itemView);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.activity_activites_partener_rl);
            iv_partener = (CircleImageView) itemView.findViewById(R.id.activity_activites_partener_iv);
            iv_marking = (ImageView) itemView.findViewById(R.id.activity_activites_partener_iv_marking);

        }
    }

    /**
     * Callback for avatar taps, carrying only the user's uid.
     */
    public interface OnClickAvatar {
        public void onClick(String uid);
    }
}
