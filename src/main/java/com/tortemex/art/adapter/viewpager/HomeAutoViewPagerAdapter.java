/*
 * Feeds a looping image carousel of slides. getCount reports Integer.MAX_VALUE pages, and
 * getPosition folds each page index back onto the slide list with a modulo, so paging never
 * reaches an end. getView inflates or reuses a page view and keeps its child views in a ViewHolder
 * stored as the view's tag. It shows or hides the title and subtitle depending on whether they are
 * empty, and loads the slide image with rounded corners. Tapping a page reads the slide's action
 * code and starts the matching activity, passing the slide's action_id.
 */
package com.tortemex.art.adapter.viewpager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.tortemex.art.entity.Slide;
import com.tortemex.art.image.ImageManager;
import com.tortemex.art.managers.LoginManager;

import java.util.List;

public class HomeAutoViewPagerAdapter extends RecyclingPagerAdapter {
    private List<Slide> imageList;
    private Context context;
    /**
     * Corner radius in pixels, converted once from 4dp in the constructor and reused for every
     * image load.
     */
    private int radius;

    public HomeAutoViewPagerAdapter(Context context, List<Slide> imageIdList) {
        this.context = context;
        this.imageList = imageIdList;
        radius = DisplayUtil.dip2px(context, 4.0F);
    }

    @Override
    public int getCount() {
        // The near-endless count lets the pager scroll in either direction without stopping;
        // getPosition turns each page number into a real slide index.
        return Integer.MAX_VALUE;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        ViewHolder holder;
        // A null convertView means no recycled page is available, so the layout is inflated and
        // its views are looked up once. A reused page brings its ViewHolder back through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_scroll_viewpager, container, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty or null name hides the title view instead of leaving a blank one, so it takes
        // no space. The subtitle below follows the same rule.
        if (!TextUtils.isEmpty(imageList.get(getPosition(position)).name)) {
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText(imageList.get(getPosition(position)).name);
        } else {
            holder.tv_title.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(imageList.get(getPosition(position)).subtitle)) {
            holder.tv_small_title.setVisibility(View.VISIBLE);
            holder.tv_small_title.setText(imageList.get(getPosition(position)).subtitle);
        } else {
            holder.tv_small_title.setVisibility(View.GONE);
        }

        // The listener captures the pager position rather than the slide, so the slide is looked
        // up again in imageList at the moment of the tap. Each start casts context to Activity, so
        // the adapter must be built with an Activity. Codes 2 and 11, and any code not listed, do
        // nothing.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (imageList.get(getPosition(position)).action) {
                    case "1":   //活动
                        ActivitesActivity.startHuodongActivity((Activity) context, imageList.get(getPosition(position)).action_id);
                        break;
                    case "2":
                        break;
                    case "3":   //热聊
                        HotTopicActivity.startHotTopicActivity((Activity) context, imageList.get(getPosition(position)).action_id);
                        break;
                    case "4":   //评论热榜
                        CommentDigActivity.startCommentDigActivity((Activity) context, imageList.get(getPosition(position)).action_id);
                        break;
                    case "5":   //web页面
                        WebViewCommonActivity.startWebViewCommonActivity((Activity) context, imageList.get(getPosition(position)).action_id);
                        break;
                    case "6":   //研讨会
                        SeminarActivity.startSeminarActivity((Activity) context, imageList.get(getPosition(position)).action_id,
                                context.getString(R.string.seminar_detail));
                        break;
                    case "7":   //抽票
                        TicketDetailActivity.startTicketDetailActivity((Activity) context, imageList.get(getPosition(position)).action_id);
                        break;
                    case "8":   //个人主页//判断主页是否是自己的
                        // The last argument is true only when the target user id equals the
                        // logged-in user's uid.
                        if (LoginManager.getInstance().getLoginInfo().uid.equals(imageList.get(getPosition(position)).action_id)) {
                            UserHomepageActivity.startUserHomepageActivity((Activity) context, imageList.get(getPosition(position)).action_id, true);
                        } else {
                            UserHomepageActivity.startUserHomepageActivity((Activity) context, imageList.get(getPosition(position)).action_id, false);
                        }
                        break;
                    case "9":   //评论验钞机
                        CommentDigActivity.startCommentDigActivity((Activity) context, imageList.get(getPosition(position)).action_id);
                        break;
                    case "10":    //验钞机评论列表
                        MessageCommentActivity.startMessageCommentActivity((Activity) context, imageList.get(getPosition(position)).action_id);
                        break;
                    case "11":
                        break;
                }
            }
        });

        // The gray color resource and the precomputed radius are passed along with the slide's
        // image for this page's ImageView.
        ImageManager.getImageManager().getImageRoundConcerCenterCrop(holder.iv_image, R.color.activity_background_gray,
                imageList.get(getPosition(position)).image, radius);
        return convertView;
    }

    /**
     * Maps an endless pager position onto the slide list. With 3 slides, position 7 gives 7 % 3 =
     * 1, the second slide. The list must not be empty, because a size of zero makes the modulo
     * throw ArithmeticException.
     */
    private int getPosition(int position) {
        return position % imageList.size();
    }

    /**
     * Holds the page's child views so that a recycled page can be rebound without repeating
     * findViewById.
     */
    private static class ViewHolder {
        ImageView iv_image;
        TextView tv_title, tv_small_title;
        LinearLayout ll_parent;

        public ViewHolder(View itemView) {
            ll_parent = (LinearLayout) itemView.findViewById(R.id.item_scroll_ll);
            iv_image = (ImageView) itemView.findViewById(R.id.item_scroll_iv);
            tv_title = (TextView) itemView.findViewById(R.id.item_scroll_tv_title);
            tv_small_title = (TextView) itemView.findViewById(R.id.item_scroll_tv_small_title);
        }
    }
}
