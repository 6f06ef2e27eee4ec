/*
 * Binds users' feed cards: a rounded cover image, an avatar with a verification badge, a name, a
 * profession, a title, optional content and a follow button. Margin and width are set on every
 * bind because holders are recycled and the first card alone gets a leading margin. Taps on the
 * card, avatar, name and follow button each go to a separate method of OnClickItem, which must be
 * set through setOnClickItem. The follow button's look reflects feed.is_following as bound, and
 * the adapter never changes that value itself.
 */
package com.tortemex.art.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.common.utils.DisplayUtil;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.image.ImageInterface;
import com.tortemex.art.image.ImageManager;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeLifeUserAdapter extends WrapperRecyclerAdapter<Feed> {
    /**
     * This is converted once to pixels; the inherited context is already set because field
     * initializers run after the super constructor.
     */
    final int raduis = DisplayUtil.dip2px(context, 4f);
    private OnClickItem onClickItem;
    public HomeLifeUserAdapter(Context context) {
        super(context);
    }
    public void setOnClickItem( OnClickItem onClickItem){
        this.onClickItem = onClickItem;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_header_home_lifeuser, parent, false);
        return new LifeUserHolder(v);
    }

    @Override
    public void onBindViewHolderNormal(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof LifeUserHolder){
            final Feed feed = (Feed)list.get(position);
            // The item root's params are cast to RecyclerView.LayoutParams, so rl_parent is
            // expected to be the view that RecyclerView lays out.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ((LifeUserHolder)holder).rl_parent.getLayoutParams();
            // Only the first card gets the leading margin. The else branch resets it to 0, so a
            // recycled view that was once at position 0 does not keep the margin.
            if(position == 0){
                layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.dimens_24px);
            }else{
                layoutParams.leftMargin = 0;
            }
            // The card is narrower than the screen by 12dp and 24dp. On a 1080 px screen at
            // density 3: 1080 - 36 - 72 = 972 px.
            layoutParams.width = (int)(PreferenceUtil.getFloat("screen_width",0) - DisplayUtil.dip2px(context, 12) - DisplayUtil.dip2px(context, 24));
            ((LifeUserHolder) holder).rl_parent.setLayoutParams(layoutParams);
            ((LifeUserHolder) holder).rl_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole Feed object goes to the listener for the card tap.
                    onClickItem.onClickItem(feed);
                }
            });
            // Only the first feed image is shown, cropped from the top; feed_image must hold at
            // least one entry.
            ImageManager.getImageManager().getImageRoundConcerCenterTopCrop(((LifeUserHolder)holder).iv_image, R.color.activity_background_gray, feed.feed_image.get(0),raduis);
            // The avatar bitmap arrives through the callback and is set on this holder's avatar
            // view.
            ImageManager.getImageManager().getBitmp(((LifeUserHolder)holder).civ_avatar,R.color.activity_background_gray,feed.avatar,new ImageInterface.ImageCallback() {
                @Override
                public void getBitmap(Bitmap bitmap) {
                    ((LifeUserHolder)holder).civ_avatar.setImageBitmap(bitmap);
                }
            });
            // This is the same badge rule as elsewhere: empty hides it, a match with
            // verified_lifeGroupId shows the person badge, and anything else shows the company
            // badge.
            if(!TextUtils.isEmpty(feed.verified_type)){
                ((LifeUserHolder)holder).iv_marking.setVisibility(View.VISIBLE);
                if(feed.verified_type.equals(feed.verified_lifeGroupId)){
                    ((LifeUserHolder)holder).iv_marking.setImageResource(R.drawable.ic_marking_person);
                }else{
                    ((LifeUserHolder)holder).iv_marking.setImageResource(R.drawable.ic_marking_company);
                }
            }else{
                ((LifeUserHolder)holder).iv_marking.setVisibility(View.GONE);
            }
            ((LifeUserHolder)holder).civ_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The avatar and the name both open the user's home, passing the feed and its
                    // position.
                    onClickItem.onClickToUserHome(feed,position);
                }
            });
            ((LifeUserHolder)holder).fl_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current is_following value, the uid and the position are handed over;
                    // deciding what to do and refreshing the row are up to the listener.
                    onClickItem.onClickFollow(feed.is_following,feed.uid,position);
                }
            });
            ((LifeUserHolder)holder).tv_name.setText(feed.uname);
            ((LifeUserHolder)holder).tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem.onClickToUserHome(feed,position);
                }
            });
            ((LifeUserHolder)holder).tv_profession.setText(feed.verified_info);
            ((LifeUserHolder)holder).tv_title.setText(feed.feed_title);
            // INVISIBLE rather than GONE keeps the content area's space, so cards keep the same
            // layout when the content is empty.
            if(!TextUtils.isEmpty(feed.feed_content)){
                ((LifeUserHolder)holder).tv_content.setVisibility(View.VISIBLE);
                ((LifeUserHolder)holder).tv_content.setText(feed.feed_content);
            }else{
                ((LifeUserHolder)holder).tv_content.setVisibility(View.INVISIBLE);
            }
            // "0" means not followed and gets the follow styling; any other value gets the
            // followed styling. A null is_following would throw here.
            if(feed.is_following.equals("0")){
                ((LifeUserHolder)holder).fl_follow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_common_weak_press));
                ((LifeUserHolder)holder).tv_follow.setText(context.getResources().getString(R.string.follows));
                ((LifeUserHolder)holder).tv_follow.setTextColor(ContextCompat.getColor(context, R.color.color_common_weak_press));
            }else{
                ((LifeUserHolder)holder).fl_follow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_follow_btn));
                ((LifeUserHolder)holder).tv_follow.setText(context.getResources().getString(R.string.is_follow));
                ((LifeUserHolder)holder).tv_follow.setTextColor(ContextCompat.getColor(context, R.color.important_indicative_btndisabletext_color));
            }
        }
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        // Every card shares one layout.
        return 0;
    }

    class LifeUserHolder extends RecyclerView.ViewHolder{
        RelativeLayout rl_parent;
        ImageView iv_image,iv_marking;
        CircleImageView civ_avatar;
        TextView tv_name,tv_profession,tv_follow,tv_title,tv_content;
        ProgressBar pb_follow;
        View fl_follow;

        /**
         * The views are resolved once per holder; pb_follow and fl_follow are looked up here as
         * well.
         */
        public LifeUserHolder(View itemView) {
            super(itemView);
            rl_parent        = (RelativeLayout) itemView.findViewById(R.id.item_header_lifeuser_rl);
            iv_marking       = (ImageView) itemView.findViewById(R.id.item_header_lifeuser_image_markingiv);
            iv_image         = (ImageView) itemView.findViewById(R.id.item_header_lifeuser_image_iv);
            tv_name          = (TextView) itemView.findViewById(R.id.item_header_lifeuser_name_tv);
            tv_profession    = (TextView) itemView.findViewById(R.id.item_header_lifeuser_profession_tv);
            fl_follow        = itemView.findViewById(R.id.item_header_lifeuser_follow_fl);
            pb_follow        = (ProgressBar) itemView.findViewById(R.id.item_header_lifeuser_follow_pb);
            tv_follow        = (TextView) itemView.findViewById(R.id.item_header_lifeuser_follow_tv);
            tv_title         = (TextView) itemView.findViewById(R.id.item_header_lifeuser_title_tv);
            tv_content       = (TextView) itemView.findViewById(R.id.item_header_lifeuser_content_tv);
            civ_avatar       = (CircleImageView) itemView.findViewById(R.id.item_header_lifeuser_image_avatariv);

        }
    }
    /**
     * Three callbacks: the card tap, navigation to the user's home from the avatar or name, and
     * the follow toggle with its current state.
     */
    public interface OnClickItem{
        void onClickItem(Feed feed);
        void onClickToUserHome(Feed feed,int position);
        void onClickFollow(String isFollow,String uid,int position);
    }
}
