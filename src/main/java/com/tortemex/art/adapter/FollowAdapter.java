/*
 * Lists followed users, each row showing a circular avatar, a name and an optional verification
 * badge. The avatar bitmap is loaded asynchronously and set by a callback on the same holder view.
 * A tap anywhere on the row hands the entry's fid to the OnClickAvatar listener, which must be set
 * beforehand through setOnClickAvatar. The adapter uses a single view type and a single holder
 * class.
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
import com.tortemex.art.entity.Follow;
import com.tortemex.art.image.ImageInterface;
import com.tortemex.art.image.ImageManager;

import de.hdodenhof.circleimageview.CircleImageView;

public class FollowAdapter extends WrapperRecyclerAdapter<Follow> {
    private OnClickAvatar onClickAvatar;
    public FollowAdapter(Context context) {
        super(context);
    }
    public void setOnClickAvatar( OnClickAvatar onClickAvatar){
        this.onClickAvatar = onClickAvatar;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_activitespartener_layout, parent, false);
        return new FollowHolder(v);
    }

    @Override
    public void onBindViewHolderNormal(final RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof FollowHolder){
            final Follow follow = (Follow) list.get(position);
            // The loader gets the target view and a placeholder color, and its callback sets the
            // decoded bitmap onto the avatar view.
            ImageManager.getImageManager().getBitmp(((FollowHolder)holder).iv_partener,R.color.activity_background_gray,follow.avatar_url,new ImageInterface.ImageCallback() {
                @Override
                public void getBitmap(Bitmap bitmap) {
                    ((FollowHolder)holder).iv_partener.setImageBitmap(bitmap);
                }
            });

            ((FollowHolder)holder).tv_name.setText(follow.uname);
            // The badge is hidden when verified_type is empty or null. When it matches
            // verified_lifeGroupId the person badge is shown; any other non-empty value shows the
            // company badge.
            if(!TextUtils.isEmpty(follow.verified_type)){
                ((FollowHolder)holder).iv_marking.setVisibility(View.VISIBLE);
                if(follow.verified_type.equals(follow.verified_lifeGroupId)){
                    ((FollowHolder)holder).iv_marking.setImageResource(R.drawable.ic_marking_person);
                }else{
                    ((FollowHolder)holder).iv_marking.setImageResource(R.drawable.ic_marking_company);
                }
            }else{
                ((FollowHolder)holder).iv_marking.setVisibility(View.GONE);
            }

            ((FollowHolder)holder).ll_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fid is passed to the listener, and onClickAvatar is dereferenced
                    // directly on every tap.
                    onClickAvatar.onClick(follow.fid);
                }
            });
        }
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        // Every row uses the same layout, so one constant type is enough.
        return 0;
    }
    class FollowHolder extends RecyclerView.ViewHolder{
        CircleImageView iv_partener;
        TextView tv_name;
        ImageView iv_marking;
        LinearLayout ll_click;
        public FollowHolder(View itemView) {
            super(itemView);
            // The view ids are resolved once per holder so that binding does no lookups.
            iv_marking = (ImageView) itemView.findViewById(R.id.activity_activites_partener_markingiv);
            ll_click = (LinearLayout) itemView.findViewById(R.id.activity_activites_partener_click_ll);
            iv_partener = (CircleImageView) itemView.findViewById(R.id.activity_activites_partener_cv);
            tv_name = (TextView) itemView.findViewById(R.id.activity_activites_partener_name_tv);
        }
    }
    public interface OnClickAvatar{
        void onClick(String uid);
    }
}
