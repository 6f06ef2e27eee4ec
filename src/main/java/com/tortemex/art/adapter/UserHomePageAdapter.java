/*
 * Shows a user's feed as a RecyclerView list in which each Feed is an article row or an image row,
 * picked by its type string. getItemViewTypeNormal maps each position to one of two view-type
 * codes, onCreateViewHolderNormal inflates the matching layout, and onBindViewHolderNormal fills
 * the custom view from the Feed in the inherited list and attaches a fresh click listener. Most
 * taps are forwarded to the SocialListener with the adapter position and any ids the host needs.
 * Topic taps open a topic screen directly. The handlers call socialListener directly, so
 * setOnSocialListener has to be called before rows can be tapped.
 */
package com.tortemex.art.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortemex.art.R;
import com.tortemex.art.activity.HotTopicActivity;
import com.tortemex.art.activity.TopicActivity;
import com.tortemex.art.common.widget.ActivitesArticleView;
import com.tortemex.art.common.widget.ActivitesImageView;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.entity.TopicInfo;
import com.tortemex.art.entity.activites.Feed;

import java.util.List;

public class UserHomePageAdapter extends WrapperRecyclerAdapter<Feed> {

    /**
     * View-type codes shared by getItemViewTypeNormal and onCreateViewHolderNormal; the two values
     * must differ, or both kinds of feed would get the same holder.
     */
    private final int TYPE_SALT_IMAGE = 11; //征帖加约图片
    private final int TYPE_SALT_ARTICLE = 12; //征帖约文章

    public UserHomePageAdapter(Context context) {
        super(context);
    }

    /**
     * Host callbacks; each receives the adapter position captured when the row was bound, plus a
     * feed or user id where the host needs one.
     */
    public interface SocialListener {
        void follow(int position, String uid);        //关注

        void cancelFollow(int position, String uid);  //取消关注

        void share(int position);        //分享

        void commentHave(int position); //已有评论

        /**
         * Used when the feed's comment_count string is exactly "0"; unlike commentHave it also
         * carries the feed id.
         */
        void commentEmpty(int position, String feed_id);

        void toGood(int position, String feed_id); //点赞

        void cancelGood(int position, String feed_id);    //取消点赞

        void clickItem(int position);       //点击item

        void clickUserAvatar(int position, String uid);     //点击头像

        void clickBigPic(int position);          //点击大图片

        void clickImage(int position, int picPosition);        //点击图片

        void clickAboutActivites(int position);  //点击关联活动
    }

    /**
     * Stays null until setOnSocialListener is called; every click handler below calls it without
     * checking.
     */
    SocialListener socialListener;

    public void setOnSocialListener(SocialListener socialListener) {
        this.socialListener = socialListener;
    }

    /**
     * Returns a holder only for view types 11 and 12, and getItemViewTypeNormal never yields any
     * other value.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_SALT_IMAGE) {
            View viewSaltImage = LayoutInflater.from(context).inflate(R.layout.item_activites_type_image, parent, false);
            holder = new SaltImageHolder(viewSaltImage);
        }
        // A separate if rather than else-if; because the two codes differ, at most one branch
        // builds the holder.
        if (viewType == TYPE_SALT_ARTICLE) {
            View viewSaltArticle = LayoutInflater.from(context).inflate(R.layout.item_activites_type_article, parent, false);
            holder = new SaltArticleHolder(viewSaltArticle);
        }
        return holder;
    }

    /**
     * Each bind builds a new listener that captures this position and this Feed, replacing
     * whatever a recycled holder had from an earlier row.
     */
    @Override
    public void onBindViewHolderNormal(final RecyclerView.ViewHolder holder, final int position) {
        //征帖约图片
        if (holder instanceof SaltImageHolder) {
            // The inherited list is cast element by element, so it is expected to hold only Feed
            // objects.
            final Feed feed = (Feed) list.get(position);
            ((SaltImageHolder) holder).activitesImageView.setUserName(feed.uname);
            ((SaltImageHolder) holder).activitesImageView.setDate(feed.pub_time);
            ((SaltImageHolder) holder).activitesImageView.setImageMarking(feed);
            ((SaltImageHolder) holder).activitesImageView.setAvatar(feed.avatar);
            ((SaltImageHolder) holder).activitesImageView.setContent(feed.feed_content);
            ((SaltImageHolder) holder).activitesImageView.setNineLayoutPic(feed.feed_image);
            ((SaltImageHolder) holder).activitesImageView.setFollowGone();
            // The related-event block is filled only when the event has an id; the else branch
            // hides it, which also clears a block left visible on a recycled row.
            if (feed.event.event_id != null) {
                ((SaltImageHolder) holder).activitesImageView.setAboutInfo(
                        feed.event.event_image, feed.event.event_name, feed.event.date, feed.event.ticket);
            } else {
                ((SaltImageHolder) holder).activitesImageView.setAboutLLGone();
            }
            ((SaltImageHolder) holder).activitesImageView.setShare(feed.repost_count);
            ((SaltImageHolder) holder).activitesImageView.setComment(false, feed.comment_count);
            // Any is_digg value other than "0" counts as liked, so setGood gets true for "1" and
            // for anything else.
            if (feed.dig.is_digg.equals("0")) {
                ((SaltImageHolder) holder).activitesImageView.setGood(false, feed.dig.count);
            } else {
                ((SaltImageHolder) holder).activitesImageView.setGood(true, feed.dig.count);
            }
            ((SaltImageHolder) holder).activitesImageView.setOnClickBtnListener(new ActivitesImageView.OnClickBtnListener() {
                // Left empty, so follow taps from these rows never reach the host.
                @Override
                public void follow() {
                }

                @Override
                public void share() {
                    socialListener.share(position);
                }

                @Override
                public void comment() {
                    // Routes by the comment count string: "0" goes to commentEmpty with the feed
                    // id, any other value to commentHave.
                    if (feed.comment_count.equals("0")) {
                        socialListener.commentEmpty(position, feed.feed_id);
                    } else {
                        socialListener.commentHave(position);
                    }
                }

                @Override
                public void toGood() {
                    // Reads is_digg at tap time from the captured Feed, so whether the next tap
                    // likes or cancels depends on what the host wrote back into this same object.
                    if (feed.dig.is_digg.equals("0")) {
                        socialListener.toGood(position, feed.feed_id);
                    } else {
                        socialListener.cancelGood(position, feed.feed_id);
                    }
                }

                @Override
                public void clickItem() {
                    socialListener.clickItem(position);
                }

                @Override
                public void clickAvatar() {
                    socialListener.clickUserAvatar(position, feed.uid);
                }

                @Override
                public void clickImage(int picPosition) {
                    socialListener.clickImage(position, picPosition);
                }

                @Override
                public void clickAboutActivites() {
                    socialListener.clickAboutActivites(position);
                }

                // Drops the first and last characters of the tapped text, so "#art#" becomes
                // "art", then looks that name up in the feed's topic_info list. The first entry
                // with that name decides the screen: recommend "1" opens the hot-topic screen, any
                // other value the normal one. If no entry matches, nothing happens.
                @Override
                public void clickTopic(String topic) {
                    String topicName = topic.substring(1, topic.length() - 1);
                    List<TopicInfo> list = feed.topic_info;
                    for (TopicInfo topicInfo : list) {
                        if (topicInfo.topic_name.equals(topicName)) {
                            if (topicInfo.recommend.equals("1")) {
                                // Casts the adapter's context to Activity, so the adapter must be
                                // built with an Activity context for topic taps to work.
                                HotTopicActivity.startHotTopicActivity((Activity) context, topicName);
                            } else {
                                TopicActivity.startTopicActivity((Activity) context, topicName);
                            }
                            break;
                        }
                    }
                }
            });
        }
        //征帖约文章
        if (holder instanceof SaltArticleHolder) {
            // Article rows are filled like image rows, except that they get a title and a single
            // large picture instead of a picture grid.
            final Feed feed = (Feed) list.get(position);
            ((SaltArticleHolder) holder).activitesArticleView.setUserName(feed.uname);
            ((SaltArticleHolder) holder).activitesArticleView.setDate(feed.pub_time);
            ((SaltArticleHolder) holder).activitesArticleView.setAvatar(feed.avatar);
            ((SaltArticleHolder) holder).activitesArticleView.setImageMarking(feed);
            ((SaltArticleHolder) holder).activitesArticleView.setFollowGone();
            ((SaltArticleHolder) holder).activitesArticleView.setContent(feed.feed_title, feed.feed_content);
            ((SaltArticleHolder) holder).activitesArticleView.setImageBig(feed.feed_image.get(0));
            if (feed.event.event_id != null) {
                ((SaltArticleHolder) holder).activitesArticleView.setAboutInfo(
                        feed.event.event_image, feed.event.event_name, feed.event.date, feed.event.ticket);
            } else {
                ((SaltArticleHolder) holder).activitesArticleView.setAboutLLGone();
            }
            ((SaltArticleHolder) holder).activitesArticleView.setShare(feed.repost_count);
            ((SaltArticleHolder) holder).activitesArticleView.setComment(false, feed.comment_count);
            if (feed.dig.is_digg.equals("0")) {
                ((SaltArticleHolder) holder).activitesArticleView.setGood(false, feed.dig.count);
            } else {
                ((SaltArticleHolder) holder).activitesArticleView.setGood(true, feed.dig.count);
            }
            ((SaltArticleHolder) holder).activitesArticleView.setOnClickBtnListener(new ActivitesArticleView.OnClickBtnListener() {

                // Left empty here too; the article row forwards no follow taps.
                @Override
                public void follow() {
                }

                @Override
                public void share() {
                    socialListener.share(position);
                }

                @Override
                public void comment() {
                    if (feed.comment_count.equals("0")) {
                        socialListener.commentEmpty(position, feed.feed_id);
                    } else {
                        socialListener.commentHave(position);
                    }
                }

                @Override
                public void toGood() {
                    if (feed.dig.is_digg.equals("0")) {
                        socialListener.toGood(position, feed.feed_id);
                    } else {
                        socialListener.cancelGood(position, feed.feed_id);
                    }
                }

                @Override
                public void clickItem() {
                    socialListener.clickItem(position);
                }

                @Override
                public void clickAvatar() {
                    socialListener.clickUserAvatar(position, feed.uid);
                }

                // Article rows report a tap on their single large picture without a picture index,
                // unlike clickImage in image rows.
                @Override
                public void bigPic() {
                    socialListener.clickBigPic(position);
                }

                @Override
                public void clickAboutActivites() {
                    socialListener.clickAboutActivites(position);
                }
            });
        }
    }

    /**
     * Only an exact "article" gives the article layout; "image" or any other type string gives 11
     * and the image layout.
     */
    @Override
    public int getItemViewTypeNormal(int position) {
        Feed feed = (Feed) list.get(position);
        if (feed.type.equals("article")) {
            return TYPE_SALT_ARTICLE;
        } else {
            return TYPE_SALT_IMAGE;
        }
    }

    //征帖约图片
    class SaltImageHolder extends RecyclerView.ViewHolder {
        ActivitesImageView activitesImageView;

        /**
         * The custom view is looked up once per holder, so binds reuse it instead of searching the
         * row each time.
         */
        public SaltImageHolder(View itemView) {
            super(itemView);
            // The cast requires item_activites_type_image to contain this id as an
            // ActivitesImageView.
            activitesImageView = (ActivitesImageView) itemView.findViewById(R.id.item_activites_activitesimage);
        }
    }

    //征帖约文章
    class SaltArticleHolder extends RecyclerView.ViewHolder {
        ActivitesArticleView activitesArticleView;

        public SaltArticleHolder(View itemView) {
            super(itemView);
            // The cast requires item_activites_type_article to contain this id as an
            // ActivitesArticleView.
            activitesArticleView = (ActivitesArticleView) itemView.findViewById(R.id.item_activites_activitesarticle);
        }
    }
}
