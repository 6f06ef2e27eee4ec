/*
 * Shows search results as image or article cards chosen from each Feed's type, with a live follow
 * button and keyword highlighting. setTarget stores the search term, and binding an article card
 * passes it with the title and the content to StringUtils.highlight. The results go straight into
 * the card's title views. Binding also chooses the follow-button state from is_following and a
 * per-feed isFirstFollow flag, and hides the button on the logged-in user's own posts. Listeners
 * installed on each card forward every tap to SocialListener.
 */
package com.tortemex.art.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.HotTopicActivity;
import com.tortemex.art.activity.TopicActivity;
import com.tortemex.art.common.utils.StringUtils;
import com.tortemex.art.common.widget.ActivitesArticleView;
import com.tortemex.art.common.widget.ActivitesImageView;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.entity.TopicInfo;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.managers.LoginManager;

/**
 * Search沙龙式列表Adapter
 */
public class SearchSaltAdapter extends WrapperRecyclerAdapter<Feed> {

    /**
     * Public view-type codes; getItemViewTypeNormal returns only these two, and
     * onCreateViewHolderNormal inflates by them.
     */
    public static final int TYPE_SALT_IMAGE = 11;//图片类型
    public static final int TYPE_SALT_ARTICLE = 12;//文章类型
    /**
     * Receives every tap; set it before cards can be tapped, since the callbacks call it without a
     * null check.
     */
    SocialListener socialListener;
    /**
     * Search term for highlighting titles and content; set it with setTarget before binding,
     * otherwise highlight receives null.
     */
    private String target;

    public SearchSaltAdapter(Context context) {
        super(context);
    }

    public void setOnSocialListener(SocialListener socialListener) {
        this.socialListener = socialListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent,
                                                            int viewType) {
        // Null for any viewType other than the two constants.
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_SALT_IMAGE) {
            View viewSaltImage = LayoutInflater.from(context).inflate(R.layout.item_activites_type_image, parent, false);
            holder = new SaltImageHolder(viewSaltImage);
        } else if (viewType == TYPE_SALT_ARTICLE) {
            View viewSaltArticle = LayoutInflater.from(context).inflate(R.layout.item_activites_type_article, parent, false);
            holder = new SaltArticleHolder(viewSaltArticle);
        }
        return holder;
    }

    @Override
    public void onBindViewHolderNormal(RecyclerView.ViewHolder holder,
                                       final int position) {

        // image
        if (holder instanceof SaltImageHolder) {
            // Captured with position by the listener below, which each rebind replaces.
            final Feed feed = (Feed)list.get(position);

            ((SaltImageHolder)holder).activitesImageView.setUserName(feed.uname);
            ((SaltImageHolder)holder).activitesImageView.setDate(feed);
            ((SaltImageHolder)holder).activitesImageView.setAvatar(feed.avatar);
            ((SaltImageHolder)holder).activitesImageView.setImageMarking(feed);

            // A feed bound while is_following is "0" shows the unfollowed button and gets
            // isFirstFollow set. If is_following later holds another value and the item is
            // rebound, the flag makes the card show setFollowFirst instead of the plain followed
            // state. A feed that was followed at its first bind shows setFollowType(true). Nothing
            // in this adapter sets the flag back to false once it is true.
            if (feed.is_following.equals("0")) {
                ((SaltImageHolder)holder).activitesImageView.setFollowType(false);
                //标记该feed可被关注
                feed.isFirstFollow = true;
            } else {
                if (feed.isFirstFollow) {
                    ((SaltImageHolder)holder).activitesImageView.setFollowFirst();
                } else {
                    ((SaltImageHolder)holder).activitesImageView.setFollowType(true);
                    feed.isFirstFollow = false;
                }
            }

            // Runs after the follow setup, so on the user's own post the button is hidden whatever
            // state was just set; isLogin is checked first so getLoginInfo is read only when
            // logged in.
            if (LoginManager.getInstance().isLogin() && LoginManager.getInstance().getLoginInfo().uid
                .equals(feed.uid)) {
                ((SaltImageHolder)holder).activitesImageView.setFollowGone();
            }

            ((SaltImageHolder)holder).activitesImageView.setContent(feed.feed_content);
            ((SaltImageHolder)holder).activitesImageView.setNineLayoutPic(feed.feed_image);

            // feed.event must be non-null; a null event_id hides the related-event row.
            if (feed.event.event_id != null) {
                ((SaltImageHolder)holder).activitesImageView.setAboutInfo(feed.event.event_image, feed.event.event_name,
                                                                          feed.event.date, feed.event.ticket);
            } else {
                ((SaltImageHolder)holder).activitesImageView.setAboutLLGone();
            }

            ((SaltImageHolder)holder).activitesImageView.setShare(feed.repost_count);

            ((SaltImageHolder)holder).activitesImageView.setComment(false, feed.comment_count);

            // is_digg "0" shows not-liked; any other value shows liked with the same count.
            if (feed.dig.is_digg.equals("0")) {
                ((SaltImageHolder)holder).activitesImageView.setGood(false, feed.dig.count);
            } else {
                ((SaltImageHolder)holder).activitesImageView.setGood(true, feed.dig.count);
            }

            ((SaltImageHolder)holder).activitesImageView.setOnClickBtnListener(
                new ActivitesImageView.OnClickBtnListener() {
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
                public void clickImage(int positionImg) {
                    //-- return position(sum),positionImg

                    socialListener.clickImage(position, positionImg);
                }

                @Override
                public void follow() {
                    // Chooses from is_following at tap time, so once the listener updates the feed
                    // the next tap takes the opposite action; uid identifies the author.
                    if (feed.is_following.equals("0")) {
                        socialListener.follow(position, feed.uid);
                    } else {
                        socialListener.cancelFollow(position, feed.uid);
                    }
                }

                @Override
                public void share() {
                    socialListener.share(position);
                }

                @Override
                public void comment() {
                    // "0" comments asks the listener to start a first comment on feed_id; any
                    // other count opens the existing comments by position.
                    if (feed.comment_count.equals("0")) {
                        socialListener.commentEmpty(position, feed.feed_id);
                    } else {
                        socialListener.commentHave(position);
                    }
                }

                @Override
                public void toGood() {
                    // Read at tap time, so an updated is_digg flips the next tap between like and
                    // cancel.
                    if (feed.dig.is_digg.equals("0")) {
                        socialListener.toGood(position, feed.feed_id);
                    } else {
                        socialListener.cancelGood(position, feed.feed_id);
                    }

                }

                //-- 话题点击
                @Override
                public void clickTopic(String topic_title) {

                    // Drops the first and last character before matching topic_name, e.g. a
                    // 6-character title gives its middle 4; a title shorter than 2 characters
                    // throws.
                    String topic_name = topic_title.substring(1, topic_title.length() - 1);
                    // Only the first matching topic opens; no match does nothing.
                    for (TopicInfo topicInfo : feed.topic_info) {
                        if (topicInfo.topic_name.equals(topic_name)) {
                            //-- 判断 是否为热门话题(hot const)
                            if (topicInfo.recommend.equals("1")) {
                                // context must be an Activity; recommend "1" opens the hot-topic
                                // screen and any other value the plain topic screen.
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
            // Same follow, own-post, event and like handling as the image card, but the titles are
            // written directly with highlighting rather than through setContent. One large picture
            // replaces the grid, so feed_image must not be empty.
            final Feed feed = (Feed)list.get(position);

            ((SaltArticleHolder)holder).activitesArticleView.setUserName(feed.uname);
            ((SaltArticleHolder)holder).activitesArticleView.setDate(feed);
            ((SaltArticleHolder)holder).activitesArticleView.setAvatar(feed.avatar);
            ((SaltArticleHolder)holder).activitesArticleView.setImageMarking(feed);

            /*---follow btn---*/
            if (feed.is_following.equals("0")) {
                ((SaltArticleHolder)holder).activitesArticleView.setFollowType(false);
                //标记该feed可被关注
                feed.isFirstFollow = true;
            } else {
                // Same isFirstFollow rule as the image card above.
                if (feed.isFirstFollow) {
                    ((SaltArticleHolder)holder).activitesArticleView.setFollowFirst();
                } else {
                    ((SaltArticleHolder)holder).activitesArticleView.setFollowType(true);
                    feed.isFirstFollow = false;
                }
            }
            // Placed after the follow setup so hiding the button on the user's own post overrides
            // it.
            if (LoginManager.getInstance().isLogin() && LoginManager.getInstance().getLoginInfo().uid
                .equals(feed.uid)) {
                ((SaltArticleHolder)holder).activitesArticleView.setFollowGone();
            }

            //改变获取的feedtitle，使关键词高亮
            if (!TextUtils.isEmpty(feed.feed_title)) {
                // highlight gets the raw title and the current target, and its spannable goes into
                // the big title view; an empty title instead clears that view to "" so a recycled
                // card does not keep the previous item's title.
                SpannableStringBuilder textString = StringUtils.highlight(context, feed.feed_title, target);
                TextView tvBigTitle = (((SaltArticleHolder)holder).activitesArticleView).getBitTitleTv();
                tvBigTitle.setText(textString);
            } else {
                (((SaltArticleHolder)holder).activitesArticleView).getBitTitleTv().setText("");
            }
            TextView tvSmallTitle = (((SaltArticleHolder)holder).activitesArticleView).getSmallTitleTv();
            // Empty content hides the small title; non-empty content sets it VISIBLE again, which
            // a recycled card hidden for an earlier item needs.
            if (!TextUtils.isEmpty(feed.feed_content)) {
                SpannableStringBuilder textString = StringUtils.highlight(context, feed.feed_content, target);
                tvSmallTitle.setVisibility(View.VISIBLE);
                tvSmallTitle.setText(textString);
            } else {
                tvSmallTitle.setVisibility(View.GONE);
            }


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

            // is_digg "0" shows not-liked; any other value shows liked.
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

                        socialListener.clickBigPic(position);
                    }

                    @Override
                    public void follow() {
                        // Chooses follow or cancelFollow from is_following at tap time, as on the
                        // image card.
                        if (feed.is_following.equals("0")) {
                            socialListener.follow(position, feed.uid);
                        } else {
                            socialListener.cancelFollow(position, feed.uid);
                        }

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
                });
        }
    }

    @Override
    public int getItemViewTypeNormal(int position) {
        Feed feed = (Feed)list.get(position);
        // Only the exact string "article" gives the article card; anything else is an image card,
        // and a null type throws.
        return feed.type.equals("article") ? TYPE_SALT_ARTICLE : TYPE_SALT_IMAGE;
    }

    /**
     * Only stores the term; cards already on screen keep their old highlighting until they are
     * rebound.
     */
    public void setTarget(String target) {
        this.target = target;
    }

    class SaltImageHolder extends RecyclerView.ViewHolder {
        ActivitesImageView activitesImageView;

        public SaltImageHolder(View itemView) {
            super(itemView);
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
     * ids come from the bound feed.
     */
    public interface SocialListener {

        void clickAboutActivites(int position);

        void clickUserAvatar(String uid);

        void clickBigPic(int position);

        //点击九宫格图
        void clickImage(int position, int pisitionImg);

        void follow(int position, String uid);

        void cancelFollow(int position, String uid);

        void share(int position);

        void commentHave(int position);

        void commentEmpty(int position, String feed_id);

        void toGood(int position, String feed_id);

        void cancelGood(int position, String feed_id);

        //经过listener转入到Fragment/Activity处理
        void clickItem(int position);

        //点击卖家头像
        void clickSellerAvatar(String seller_id, String user_name);
    }
}
