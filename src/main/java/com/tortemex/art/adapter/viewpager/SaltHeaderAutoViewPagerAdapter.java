/*
 * Feeds a looping carousel of Rotation items, each page showing the item's name and a rounded,
 * center-cropped image. getCount reports Integer.MAX_VALUE pages, and getPosition folds each page
 * index onto rotationList by modulo, so paging never ends. getView reuses or inflates a page and
 * binds the item. It also sets a tap listener on the image that starts an activity chosen by the
 * item's action code, passing the item's action_id.
 */
package com.tortemex.art.adapter.viewpager;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.ActivitesActivity;
import com.tortemex.art.activity.CommentDigActivity;
import com.tortemex.art.activity.HotTopicActivity;
import com.tortemex.art.activity.MessageCommentActivity;
import com.tortemex.art.activity.SeminarActivity;
import com.tortemex.art.activity.TicketDetailActivity;
import com.tortemex.art.activity.UserHomepageActivity;
import com.tortemex.art.activity.WebViewCommonActivity;
import com.tortemex.art.common.utils.DisplayUtil;
import com.tortemex.art.entity.Rotation;
import com.tortemex.art.image.ImageManager;
import com.tortemex.art.managers.LoginManager;

import java.util.List;

public class SaltHeaderAutoViewPagerAdapter extends RecyclingPagerAdapter {
    private Context context;
    private List<Rotation> rotationList;
    /**
     * Image corner radius in pixels, computed once from 4dp.
     */
    private int radius;

    public SaltHeaderAutoViewPagerAdapter(Context context, List<Rotation> rotationList) {
        this.context = context;
        this.rotationList = rotationList;
        radius = DisplayUtil.dip2px(context, 4.0F);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder holder;
        // Only a missing convertView triggers inflation and view lookup; a recycled page reuses
        // the ViewHolder kept in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_discover_seminar, container, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The item is resolved once per bind and captured by the click listener. A tap therefore
        // acts on the item bound to that page, even if rotationList changes before the page is
        // rebound.
        final Rotation rotation = rotationList.get(getPosition(position));
        holder.tv.setText(rotation.name);
        ImageManager.getImageManager().getImageRoundConcerCenterCrop(holder.iv, R.color.activity_background_gray, rotation.image, radius);

        // Only the image receives taps, not the title text. Each start casts context to Activity,
        // so the adapter must be built with an Activity. Codes 2 and 11, and unlisted codes, do
        // nothing.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (rotation.action) {
                    case "1":   //活动
                        ActivitesActivity.startHuodongActivity((Activity) context, rotation.action_id);
                        break;
                    case "2":
                        break;
                    case "3":   //热聊
                        HotTopicActivity.startHotTopicActivity((Activity) context, rotation.action_id);
                        break;
                    case "4":   //评论热榜
                        CommentDigActivity.startCommentDigActivity((Activity) context, rotation.action_id);
                        break;
                    case "5":   //web页面
                        WebViewCommonActivity.startWebViewCommonActivity((Activity) context, rotation.action_id);
                        break;
                    case "6":   //研讨会
                        SeminarActivity.startSeminarActivity((Activity) context, rotation.action_id,
                                context.getString(R.string.seminar_detail));
                        break;
                    case "7":   //抽票
                        TicketDetailActivity.startTicketDetailActivity((Activity) context, rotation.action_id);
                        break;
                    case "8":   //个人主页//判断主页是否是自己的
                        // Tells the homepage whether the viewer owns it: true when action_id
                        // matches the logged-in uid.
                        if (LoginManager.getInstance().getLoginInfo().uid.equals(rotation.action_id)) {
                            UserHomepageActivity.startUserHomepageActivity((Activity) context, rotation.action_id, true);
                        } else {
                            UserHomepageActivity.startUserHomepageActivity((Activity) context, rotation.action_id, false);
                        }
                        break;
                    case "9":   //评论验钞机
                        CommentDigActivity.startCommentDigActivity((Activity) context, rotation.action_id);
                        break;
                    case "10":    //验钞机评论列表
                        MessageCommentActivity.startMessageCommentActivity((Activity) context, rotation.action_id);
                        break;
                    case "11":
                        break;
                }
            }
        });

        return convertView;
    }

    /**
     * With 4 items, page 10 maps to 10 % 4 = 2, the third item. rotationList must be non-empty, or
     * the modulo divides by zero.
     */
    private int getPosition(int position) {
        return position % rotationList.size();
    }

    @Override
    public int getCount() {
        // The near-endless count pairs with getPosition so that the carousel wraps around in both
        // directions.
        return Integer.MAX_VALUE;
    }

    private static class ViewHolder {
        ImageView iv;
        TextView tv;

        public ViewHolder(View itemView) {
            tv = (TextView) itemView.findViewById(R.id.discover_seminar_tv);
            iv = (ImageView) itemView.findViewById(R.id.discover_seminar_iv);
        }
    }
}
