/*
 * Shows a feed of Feed posts in two row layouts, chosen per item: an ActivitesImageView row, or an
 * ActivitesArticleView row when feed.type is "article". Binding copies user, date, content,
 * related event, share, comment and like data into the custom view. It then installs a callback
 * that turns each button press into a SocialListener call with the bound data position and, where
 * needed, a uid or feed id. Follow, comment and like presses pick between paired listener methods
 * from the feed's flags at tap time; is_following and dig.is_digg are never changed here. Topic
 * taps open a topic screen directly, and only from image rows.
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
import com.tortemex.art.managers.LoginManager;

import java.util.List;

/**
 * 发现里面两种类型的动态
 * 1.图片类型
 * 2.文章类型
 */
public class SaltDiscoverAdapter extends WrapperRecyclerAdapter<Feed> {
    /**
     * View type codes returned by getItemViewTypeNormal; both are matched in
     * onCreateViewHolderNormal.
     */
    public static final int TYPE_SALT_IMAGE = 11;
    public static final int TYPE_SALT_ARTICLE = 12;
    /**
     * Must be set before any button is pressed, because each callback calls it directly.
     */
    SocialListener socialListener;

    public SaltDiscoverAdapter(Context context) {
        super(context);
    }

    public void setOnSocialListener(SocialListener socialListener) {
        this.socialListener = socialListener;
    }

    /**
     * 设置监听器的接口
     */
    public interface SocialListener {
        void clickItem(int position);
        void clickUserAvatar(int dataPosition, String uid);
        void clickAboutActivites(int dataPosition);
        void clickImage(int dataPosition, int picPosition);
        void clickBigPic(int dataPosition);
        void follow(int dataPosition, String uid);
        void cancelFollow(int dataPosition, String uid);
        void share(int dataPosition);
        void commentEmpty(int dataPosition, String id);
        void commentHave(int dataPosition);
        void toGood(int dataPosition, String id);
        void cancelGood(int dataPosition, String id);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The layout follows the view type. getItemViewTypeNormal only returns these two codes, so
        // one branch is taken for each type it produces.
        if(viewType == TYPE_SALT_IMAGE) {
            View viewSaltImage = LayoutInflater.from(context).inflate(R.layout.item_activites_type_image, parent, false);
            holder = new SaltImageHolder(viewSaltImage);
        } else if(viewType == TYPE_SALT_ARTICLE) {
            View viewSaltArticle = LayoutInflater.from(context).inflate(R.layout.item_activites_type_article, parent, false);
            holder = new SaltArticleHolder(viewSaltArticle);
        }
        return holder;
    }

    @Override
    public void onBindViewHolderNormal(final RecyclerView.ViewHolder holder, final int position) {
        Feed feed;
        if(holder instanceof SaltImageHolder) {
            feed = (Feed) list.get(position);
            ((SaltImageHolder) holder).activitesImageView.setUserName(feed.uname);
            ((SaltImageHolder) holder).activitesImageView.setDate(feed);
            ((SaltImageHolder) holder).activitesImageView.setAvatar(feed.avatar);
            ((SaltImageHolder) holder).activitesImageView.setImageMarking(feed);
            // A feed seen with is_following "0" is marked isFirstFollow. If is_following later
            // becomes non-zero and the row is rebound, setFollowFirst is used instead of
            // setFollowType(true). Since the mark is never cleared here, it keeps showing on later
            // rebinds too.
            if(feed.is_following.equals("0")) {
                ((SaltImageHolder) holder).activitesImageView.setFollowType(false);
                feed.isFirstFollow = true;
            } else {
                if(feed.isFirstFollow) {
                    ((SaltImageHolder) holder).activitesImageView.setFollowFirst();
                } else {
                    ((SaltImageHolder) holder).activitesImageView.setFollowType(true);
                    feed.isFirstFollow = false;
                }
            }
            // Runs after the follow state is set, so on the logged-in user's own post the follow
            // control ends hidden whatever is_following says.
            if(LoginManager.getInstance().isLogin()) {
                if(LoginManager.getInstance().getLoginInfo().uid.equals(feed.uid)) {//自己的不显示关注
                    ((SaltImageHolder) holder).activitesImageView.setFollowGone();
                }
            }
            ((SaltImageHolder) holder).activitesImageView.setContent(feed.feed_content);
            ((SaltImageHolder) holder).activitesImageView.setNineLayoutPic(feed.feed_image);
            // The related event block appears only when event_id is present; otherwise it is
            // collapsed.
            if(feed.event.event_id != null) {
                ((SaltImageHolder) holder).activitesImageView.setAboutInfo(feed.event.event_image, feed.event.event_name, feed.event.date, feed.event.ticket);
            } else {
                ((SaltImageHolder) holder).activitesImageView.setAboutLLGone();
            }
            ((SaltImageHolder) holder).activitesImageView.setShare(feed.repost_count);
            ((SaltImageHolder) holder).activitesImageView.setComment(false, feed.comment_count);
            // is_digg picks the liked or unliked look; the count is shown either way.
            if(feed.dig.is_digg.equals("0")) {
                ((SaltImageHolder) holder).activitesImageView.setGood(false, feed.dig.count);
            } else {
                ((SaltImageHolder) holder).activitesImageView.setGood(true, feed.dig.count);
            }

            // A final copy lets the anonymous callback read this row's feed. position is captured
            // too, so every callback reports the position from bind time.
            final Feed capturedFeed = feed;
            ((SaltImageHolder) holder).activitesImageView.setOnClickBtnListener(new ActivitesImageView.OnClickBtnListener() {
                @Override
                public void clickItem() {
                    socialListener.clickItem(position);
                }

                @Override
                public void clickAvatar() {
                    socialListener.clickUserAvatar(position, capturedFeed.uid);
                }

                @Override
                public void clickAboutActivites() {
                    socialListener.clickAboutActivites(position);
                }

                @Override
                public void clickImage(int picPosition) {
                    socialListener.clickImage(position,picPosition);
                }

                @Override
                public void follow() {
                    // Read at tap time, so once is_following is changed on the same Feed object,
                    // the next tap becomes cancelFollow without a rebind.
                    if(capturedFeed.is_following.equals("0")) {
                        socialListener.follow(position, capturedFeed.uid);
                    } else {
                        socialListener.cancelFollow(position, capturedFeed.uid);
                    }
                }

                @Override
                public void share() {
                    socialListener.share(position);
                }

                @Override
                public void comment() {
                    // comment_count is compared as text, so only the exact string "0" counts as no
                    // comments.
                    if(capturedFeed.comment_count.equals("0")) {
                        socialListener.commentEmpty(position, capturedFeed.feed_id);
                    } else {
                        socialListener.commentHave(position);
                    }
                }

                @Override
                public void toGood() {
                    // Same tap-time choice as follow, using dig.is_digg.
                    if(capturedFeed.dig.is_digg.equals("0")) {
                        socialListener.toGood(position, capturedFeed.feed_id);
                    } else {
                        socialListener.cancelGood(position, capturedFeed.feed_id);
                    }
                }

                @Override
                public void clickTopic(String topic) {
                    // Drops the first and last characters of the tapped topic text, so "#art#"
                    // becomes "art". The result is looked up by name in this feed's topic_info.
                    // The first match opens HotTopicActivity if recommend is "1", otherwise
                    // TopicActivity, and stops the loop; no match does nothing. context must be an
                    // Activity because of the cast.
                    String topicName = topic.substring(1,topic.length()-1);
                    List<TopicInfo> list = capturedFeed.topic_info;
                    for(TopicInfo topicInfo : list) {
                        if(topicInfo.topic_name.equals(topicName)) {
                            if(topicInfo.recommend.equals("1")) {//热门
                                HotTopicActivity.startHotTopicActivity((Activity) context,topicName);
                            } else {
                                TopicActivity.startTopicActivity((Activity) context, topicName);
                            }
                            break;
                        }
                    }
                }
            });
        }
        // Same steps as the image branch, except that content also takes a title and a single big
        // picture is shown. The callback has bigPic instead of clickImage and handles no topic
        // taps.
        if(holder instanceof SaltArticleHolder) {
            feed = (Feed) list.get(position);
            ((SaltArticleHolder) holder).activitesArticleView.setUserName(feed.uname);
            ((SaltArticleHolder) holder).activitesArticleView.setDate(feed);
            ((SaltArticleHolder) holder).activitesArticleView.setAvatar(feed.avatar);
            ((SaltArticleHolder) holder).activitesArticleView.setImageMarking(feed);
            if(feed.is_following.equals("0")) {
                ((SaltArticleHolder) holder).activitesArticleView.setFollowType(false);
                feed.isFirstFollow = true;
            } else {
                if(feed.isFirstFollow) {
                    ((SaltArticleHolder) holder).activitesArticleView.setFollowFirst();
                } else {
                    ((SaltArticleHolder) holder).activitesArticleView.setFollowType(true);
                    feed.isFirstFollow = false;
                }
            }
            if(LoginManager.getInstance().isLogin()) {
                if(LoginManager.getInstance().getLoginInfo().uid.equals(feed.uid)) {//自己的不显示关注
                    ((SaltArticleHolder) holder).activitesArticleView.setFollowGone();
                }
            }
            ((SaltArticleHolder) holder).activitesArticleView.setContent(feed.feed_title, feed.feed_content);
            ((SaltArticleHolder) holder).activitesArticleView.setImageBig(feed.feed_image.get(0));
            if(feed.event.event_id != null) {
                ((SaltArticleHolder) holder).activitesArticleView.setAboutInfo(feed.event.event_image, feed.event.event_name, feed.event.date, feed.event.ticket);
            } else {
                ((SaltArticleHolder) holder).activitesArticleView.setAboutLLGone();
            }
            ((SaltArticleHolder) holder).activitesArticleView.setShare(feed.repost_count);
            ((SaltArticleHolder) holder).activitesArticleView.setComment(false, feed.comment_count);
            if(feed.dig.is_digg.equals("0")) {
                ((SaltArticleHolder) holder).activitesArticleView.setGood(false, feed.dig.count);
            } else {
                ((SaltArticleHolder) holder).activitesArticleView.setGood(true, feed.dig.count);
            }

            // Captures this row's feed for the callback, as in the image branch.
            final Feed capturedFeed = feed;
            ((SaltArticleHolder) holder).activitesArticleView.setOnClickBtnListener(new ActivitesArticleView.OnClickBtnListener() {
                @Override
                public void clickItem() {
                    socialListener.clickItem(position);
                }

                @Override
                public void clickAvatar() {
                    socialListener.clickUserAvatar(position, capturedFeed.uid);
                }

                @Override
                public void clickAboutActivites() {
                    socialListener.clickAboutActivites(position);
                }

                @Override
                public void bigPic() {
                    // A big picture tap carries only the data position.
                    socialListener.clickBigPic(position);
                }

                @Override
                public void follow() {
                    if(capturedFeed.is_following.equals("0")) {
                        socialListener.follow(position, capturedFeed.uid);
                    } else {
                        socialListener.cancelFollow(position, capturedFeed.uid);
                    }
                }

                @Override
                public void share() {
                    socialListener.share(position);
                }

                @Override
                public void comment() {
                    if(capturedFeed.comment_count.equals("0")) {
                        socialListener.commentEmpty(position, capturedFeed.feed_id);
                    } else {
                        socialListener.commentHave(position);
                    }
                }

                @Override
                public void toGood() {
                    if(capturedFeed.dig.is_digg.equals("0")) {
                        socialListener.toGood(position, capturedFeed.feed_id);
                    } else {
                        socialListener.cancelGood(position, capturedFeed.feed_id);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        Feed feed = (Feed) list.get(position);
        // Any type other than exactly "article" falls back to the image layout: "article" gives
        // 12, and any other string gives 11.
        return feed.type.equals("article")?TYPE_SALT_ARTICLE:TYPE_SALT_IMAGE;
    }

    class SaltImageHolder extends RecyclerView.ViewHolder {
        ActivitesImageView activitesImageView;

        /**
         * Finds the custom view once, so every bind reuses it.
         */
        public SaltImageHolder(View itemView) {
            super(itemView);
            activitesImageView = ((ActivitesImageView) itemView.findViewById(R.id.item_activites_activitesimage));
        }
    }

    class SaltArticleHolder extends RecyclerView.ViewHolder {
        ActivitesArticleView activitesArticleView;

        /**
         * Finds the custom view once, so every bind reuses it.
         */
        public SaltArticleHolder(View itemView) {
            super(itemView);
            activitesArticleView = ((ActivitesArticleView) itemView.findViewById(R.id.item_activites_activitesarticle));
        }
    }
}
