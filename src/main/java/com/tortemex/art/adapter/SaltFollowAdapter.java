/*
 * Shows a feed of posts as one of two card kinds, an article card or an image card, chosen from
 * each Feed's type string. getItemViewTypeNormal picks the kind, onCreateViewHolderNormal inflates
 * the matching layout, and onBindViewHolderNormal copies the feed's fields into the card view. It
 * then installs a click listener that forwards each button press to the SocialListener with the
 * item position or a feed or user id. Both cards hide the follow button, and their follow
 * callbacks do nothing.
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

public class SaltFollowAdapter extends WrapperRecyclerAdapter<Feed> {

    /**
     * Receives every card tap; set it with setOnSocialListener before cards can be tapped, since
     * the callbacks call it without a null check.
     */
    SocialListener socialListener;

    /**
     * View-type codes returned by getItemViewTypeNormal and matched in onCreateViewHolderNormal;
     * they only need to differ from each other.
     */
    private final int TYPE_SALT_IMAGE = 11;//图片类型
    private final int TYPE_SALT_ARTICLE = 12;//文章类型

    public SaltFollowAdapter(Context context) {
        super(context);
    }

    public void setOnSocialListener(SocialListener socialListener) {
        this.socialListener = socialListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent,
                                                            int viewType) {
        // Stays null for any viewType other than the two constants, which are the only values
        // getItemViewTypeNormal produces.
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_SALT_IMAGE) {
            View viewSaltImage = LayoutInflater.from(context).inflate(R.layout.item_activites_type_image, parent,
                                                                      false);
            holder = new SaltImageHolder(viewSaltImage);
        } else if (viewType == TYPE_SALT_ARTICLE) {
            View viewSaltArticle = LayoutInflater.from(context).inflate(R.layout.item_activites_type_article, parent,
                                                                        false);
            holder = new SaltArticleHolder(viewSaltArticle);
        }

        return holder;
    }

    @Override
    public void onBindViewHolderNormal(RecyclerView.ViewHolder holder,
                                       final int position) {

        // image
        if (holder instanceof SaltImageHolder) {
            // The listener below captures this feed and position; each rebind installs a new
            // listener, so a recycled card never reports its previous item.
            final Feed feed = (Feed)list.get(position);

            ((SaltImageHolder)holder).activitesImageView.setUserName(feed.uname);
            ((SaltImageHolder)holder).activitesImageView.setDate(feed);
            ((SaltImageHolder)holder).activitesImageView.setAvatar(feed.avatar);
            ((SaltImageHolder)holder).activitesImageView.setImageMarking(feed);

            //--隐藏follow
            ((SaltImageHolder)holder).activitesImageView.setFollowGone();

            ((SaltImageHolder)holder).activitesImageView.setContent(feed.feed_content);
            ((SaltImageHolder)holder).activitesImageView.setNineLayoutPic(feed.feed_image);

            // feed.event itself must be non-null here; only a null event_id hides the
            // related-event row.
            if (feed.event.event_id != null) {
                ((SaltImageHolder)holder).activitesImageView.setAboutInfo(feed.event.event_image, feed.event.event_name,
                                                                          feed.event.date, feed.event.ticket);
            } else {
                ((SaltImageHolder)holder).activitesImageView.setAboutLLGone();
            }

            ((SaltImageHolder)holder).activitesImageView.setShare(feed.repost_count);

            ((SaltImageHolder)holder).activitesImageView.setComment(false, feed.comment_count);

            // is_digg "0" shows the not-liked state; any other value, not just "1", shows the
            // liked state with the same count.
            if (feed.dig.is_digg.equals("0")) {
                ((SaltImageHolder)holder).activitesImageView.setGood(false, feed.dig.count);
            } else {
                ((SaltImageHolder)holder).activitesImageView.setGood(true, feed.dig.count);
            }

            ((SaltImageHolder)holder).activitesImageView.setOnClickBtnListener(new ActivitesImageView.OnClickBtnListener
                                                                                   () {
                @Override
                public void clickItem() {
                    socialListener.clickItem(position);
                }

                @Override
                public void clickAvatar() {
                    // Passes the author's uid rather than the position, so the listener can open
                    // the profile without looking the feed up again.
                    socialListener.clickUserAvatar(feed.uid);
                }

                @Override
                public void clickAboutActivites() {
                    socialListener.clickAboutActivites(position);
                }

                @Override
                public void clickImage(int positionImg) {
                    //-- return position(sum),positionImg
                    socialListener.clickImage(position, positionImg);
                }

                @Override
                public void follow() {
                }

                @Override
                public void share() {
                    socialListener.toShare(position);
                }

                @Override
                public void comment() {
                    // Reads comment_count at tap time: "0" asks the listener to start a first
                    // comment on feed_id, and any other count opens the existing comments by
                    // position.
                    if (feed.comment_count.equals("0")) {
                        socialListener.commentEmpty(position, feed.feed_id);
                    } else {
                        socialListener.commentHave(position);
                    }
                }

                @Override
                public void toGood() {
                    // Decided from is_digg when tapped, not at bind time, so if the listener
                    // updates feed.dig.is_digg the next tap takes the other branch.
                    if (feed.dig.is_digg.equals("0")) {
                        socialListener.toGood(position, feed.feed_id);
                    } else {
                        socialListener.cancelGood(position, feed.feed_id);
                    }
                }

                //-- 话题点击
                @Override
                public void clickTopic(String topic_title) {

                    // Drops the first and last character of the tapped title, e.g. a 6-character
                    // title yields its middle 4, which must equal a topic_name exactly; a title
                    // shorter than 2 characters makes substring throw.
                    String topic_name = topic_title.substring(1, topic_title.length() - 1);
                    // Only the first topic with a matching name is opened; with no match the tap
                    // does nothing.
                    for (TopicInfo topicInfo : feed.topic_info) {
                        if (topicInfo.topic_name.equals(topic_name)) {
                            //-- 判断 是否为热门话题(hot const)
                            if (topicInfo.recommend.equals("1")) {
                                // The adapter's context must be an Activity for this cast;
                                // recommend "1" opens the hot-topic screen and any other value the
                                // plain topic screen.
                                HotTopicActivity.startHotTopicActivity((Activity)context, topic_name);
                            } else {

                                //-- 传递值为topic_name (e.g:红酒加分)
                                TopicActivity.startTopicActivity((Activity)context, topic_name);
                            }
                            break;
                        }
                    }
                }
            });

        }

        // article
        if (holder instanceof SaltArticleHolder) {

            // Same flow as the image card, but with one large picture and a bigPic callback
            // instead of the picture grid; feed_image must hold at least one entry, since its
            // first entry becomes the large picture and an empty list throws.
            final Feed feed = (Feed)list.get(position);

            ((SaltArticleHolder)holder).activitesArticleView.setUserName(feed.uname);
            ((SaltArticleHolder)holder).activitesArticleView.setDate(feed);
            ((SaltArticleHolder)holder).activitesArticleView.setAvatar(feed.avatar);
            ((SaltArticleHolder)holder).activitesArticleView.setImageMarking(feed);

            //--隐藏follow
            ((SaltArticleHolder)holder).activitesArticleView.setFollowGone();

            ((SaltArticleHolder)holder).activitesArticleView.setContent(feed.feed_title, feed.feed_content);

            // 单图
            ((SaltArticleHolder)holder).activitesArticleView.setImageBig(feed.feed_image.get(0));

            // about
            if (feed.event.event_id != null) {
                ((SaltArticleHolder)holder).activitesArticleView.setAboutInfo(feed.event.event_image, feed.event
                    .event_name, feed.event.date, feed.event.ticket);
            } else {
                ((SaltArticleHolder)holder).activitesArticleView.setAboutLLGone();
            }

            ((SaltArticleHolder)holder).activitesArticleView.setShare(feed.repost_count);

            ((SaltArticleHolder)holder).activitesArticleView.setComment(false, feed.comment_count);

            if (feed.dig.is_digg.equals("0")) {
                ((SaltArticleHolder)holder).activitesArticleView.setGood(false, feed.dig.count);
            } else {
                ((SaltArticleHolder)holder).activitesArticleView.setGood(true, feed.dig.count);
            }

            ((SaltArticleHolder)holder).activitesArticleView
                .setOnClickBtnListener(new ActivitesArticleView
                                           .OnClickBtnListener() {
                    @Override
                    public void clickItem() {
                        socialListener.clickItem(position);
                    }

                    @Override
                    public void clickAvatar() {
                        socialListener.clickUserAvatar(feed.uid);
                    }

                    @Override
                    public void clickAboutActivites() {
                        socialListener.clickAboutActivites(position);
                    }

                    @Override
                    public void bigPic() {
                        // Only the article card reports clickBigPic; the image card reports
                        // clickImage with the tapped grid index instead.
                        socialListener.clickBigPic(position);
                    }

                    @Override
                    public void follow() {

                    }

                    @Override
                    public void share() {
                        socialListener.toShare(position);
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
                });
        }
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        Feed feed = (Feed)list.get(position);
        // Only the exact string "article" gives the article card; any other type falls back to the
        // image card, and a null type throws.
        return feed.type.equals("article") ? TYPE_SALT_ARTICLE : TYPE_SALT_IMAGE;
    }

    class SaltImageHolder extends RecyclerView.ViewHolder {
        ActivitesImageView activitesImageView;

        public SaltImageHolder(View itemView) {
            super(itemView);
            // Each holder keeps just the custom card view; all field binding goes through its
            // setters in onBindViewHolderNormal.
            activitesImageView = (ActivitesImageView)itemView.findViewById(R.id.item_activites_activitesimage);
        }
    }

    class SaltArticleHolder extends RecyclerView.ViewHolder {
        ActivitesArticleView activitesArticleView;

        public SaltArticleHolder(View itemView) {
            super(itemView);
            activitesArticleView = (ActivitesArticleView)itemView.findViewById(
                R.id.item_activites_activitesarticle);
        }
    }

    /**
     * Callbacks the cards raise; positions are the adapter positions captured at bind time, and
     * ids come straight from the bound feed.
     */
    public interface SocialListener {

        void clickAboutActivites(int position);

        void clickUserAvatar(String uid);

        void clickBigPic(int position);

        //点击九宫格图
        void clickImage(int position, int pisitionImg);

        void follow(int position, String uid);

        void cancelFollow(int position, String uid);

        void toShare(int position);

        void commentHave(int position);

        void commentEmpty(int position, String feed_id);

        void toGood(int position, String feed_id);

        void cancelGood(int position, String feed_id);

        //经过listener转入到Fragment/Activity处理
        void clickItem(int position);


    }
}
