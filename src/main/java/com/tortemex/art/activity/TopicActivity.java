/*
 * Shows the feed list for one topic named by an intent extra, with first-page loading,
 * pull-to-refresh, paged loading at the list footer, and per-item social actions. setUpView wires
 * the views and attaches a topic presenter and a social presenter, and setUpData builds the
 * RecyclerView and adapter before starting the first load. The topic presenter reports through the
 * TopicView callbacks, which fill the adapter and move the empty layout, refresh spinner and
 * footer between states. Adapter clicks first record socialPosition, then either act at once or
 * open another screen for a result. onActivityResult reads that shared position to replay the
 * action or patch the row. isFirst decides whether progress and errors use the full-page empty
 * layout or the spinner and a toast.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.adapter.SaltDiscoverAdapter;
import com.tortemex.art.common.widget.ActivitesArticleView;
import com.tortemex.art.common.widget.ActivitesImageView;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.common.widget.dialog.ShareDialog;
import com.tortemex.art.common.widget.recyclerview.FooterView;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewLoadCommon;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewStateUtils;
import com.tortemex.art.entity.Comment;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.hottopic.topic.TopicContract;
import com.tortemex.art.mvp.hottopic.topic.TopicModelImpl;
import com.tortemex.art.mvp.hottopic.topic.TopicPresenterImpl;
import com.tortemex.art.mvp.social.SocialContract;
import com.tortemex.art.mvp.social.SocialModelImpl;
import com.tortemex.art.mvp.social.SocialPresenterImpl;
import com.lvsocialsdk.ShareManager;
import com.lvsocialsdk.listener.ActivityLifeListener;
import com.lvsocialsdk.listener.ShareStatusCallBack;
import com.lvsocialsdk.qq.QQShare;
import com.lvsocialsdk.wechat.WeChatShare;
import com.lvsocialsdk.weibo.WeiboShare;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题页面
 */
public class TopicActivity extends BaseSocialActivty implements EmptyLayout.ErrorNetWorkLoadData,
        SwipeRefreshLayout.OnRefreshListener, SocialContract.SocialView, TopicContract.TopicView, SaltDiscoverAdapter.SocialListener, ActivityLifeListener {
    /**
     * Intent extra key under which startTopicActivity stores the topic name, which setUpView reads
     * back.
     */
    public static final String TOPIC_NAME = "topic_name";

    TitleCommon titleCommon;
    EmptyLayout mEmptyLayout;
    SwipeRefreshLayout srl;
    RecyclerView rv;
    RecyclerViewLoadCommon recyclerViewLoadCommon;
    FooterView footerView;
    SaltDiscoverAdapter saltDiscoverAdapter;
    /**
     * Topic name taken from the intent; it is shown as the title and passed to every load call,
     * including load-more and the footer retry.
     */
    private String topicName;
    /**
     * Written by loadData before each request: true for the first load and for retry from the
     * error page, false for pull-to-refresh; the progress and failure callbacks branch on it.
     */
    private boolean isFirst;


    private LinearLayoutManager layoutManager;
    TopicPresenterImpl topicPresenter;
    /**
     * Index into the adapter's list, not counting headers, of the item last acted on; click
     * handlers write it before opening another screen so that showShareDialog and onActivityResult
     * know which feed to use.
     */
    private int socialPosition;
    /**
     * Created on the first showShareDialog call and reused for every later share.
     */
    ShareDialog shareDialog;
    /**
     * Handles follow, unfollow and like requests; its results come back through the SocialView
     * callbacks below, keyed by list position.
     */
    SocialContract.SocialPresenter socialPresenter;
    /**
     * The share listeners read this field when a channel is tapped, not when the dialog is built,
     * so it must be refreshed before every show.
     */
    private Feed shareFeed; // 分享的对象（动态）


    /**
     * overridePendingTransition is called right after startActivity, so the slide animation
     * applies to this transition.
     */
    public static void startTopicActivity(Activity activity, String topicName) {
        Intent intent = new Intent(activity, TopicActivity.class);
        intent.putExtra(TOPIC_NAME, topicName);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_topic);
    }

    @Override
    protected void setUpView() {
        Intent intent = getIntent();
        // getStringExtra returns null when the caller gave no name, and that null then reaches the
        // title and every load call unchanged.
        topicName = intent.getStringExtra(TOPIC_NAME);
        titleCommon = (TitleCommon) findViewById(R.id.activity_topic_tc);
        titleCommon.setMiddleText(topicName);
        // The right title button is hidden, and the onClickRight handler below does nothing.
        titleCommon.setRightGone();
        titleCommon.setShadowVisible(View.GONE);
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View view) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View view) {

            }
        });
        mEmptyLayout = (EmptyLayout) findViewById(R.id.activity_topic_empty);
        // Registers this activity as the empty layout's ErrorNetWorkLoadData, whose loadAgain
        // restarts loading as a first load.
        mEmptyLayout.setErrorNetWorkLoadData(this);
        srl = (SwipeRefreshLayout) findViewById(R.id.activity_topic_srl);
        srl.setColorSchemeResources(R.color.important_indicative_btn_color);
        srl.setOnRefreshListener(this);
        // The footer is only created here; setUpData adds it to the adapter once the adapter
        // exists.
        footerView = new FooterView(this);
        rv = (RecyclerView) findViewById(R.id.activity_topic_rv);


        // Each presenter is attached to this activity as its view with a new model instance;
        // onDestroy detaches both.
        topicPresenter = new TopicPresenterImpl();
        topicPresenter.attach(this, new TopicModelImpl());

        socialPresenter = new SocialPresenterImpl();
        socialPresenter.attach(this, new SocialModelImpl());
        setActivityLife(this);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        // Change animations are turned off on the next line so that the notifyItemChanged calls
        // from follow, good and onActivityResult rebind the row in place without a cross-fade.
        saltDiscoverAdapter = new SaltDiscoverAdapter(this);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        rv.setAdapter(saltDiscoverAdapter);
        // RecyclerViewStateUtils later switches this footer between the Normal, Loading, TheEnd
        // and NetWorkError states.
        saltDiscoverAdapter.addFooterView(footerView);
        // Scroll listener built on the same layout manager; its loadMoreData asks for the next
        // page of the same topic, with results arriving in the onSuccessMoreNewTopic,
        // onEndMoreNewTopic or onFailedMoreNewTopic callbacks.
        recyclerViewLoadCommon = new RecyclerViewLoadCommon(layoutManager) {
            @Override
            public void loadMoreData(RecyclerView view) {
                topicPresenter.loadNewTopicMore(topicName);
            }
        };

        saltDiscoverAdapter.setOnSocialListener(this);
        rv.addOnScrollListener(recyclerViewLoadCommon);


        // The first load runs with isFirst true, so progress appears in the full-page empty layout
        // instead of the swipe spinner.
        loadData(true);
    }

    /**
     * isFirst is stored before the request so that the progress and failure callbacks see the mode
     * of this load; the footer is reset to Normal so that a TheEnd or error footer left by an
     * earlier load does not carry over.
     */
    public void loadData(boolean isFirst) {
        this.isFirst = isFirst;
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        topicPresenter.loadNewTopic(topicName);
    }


    /**
     * 显示分享dialog
     */
    private void showShareDialog() {
        // Reads the feed at socialPosition on every call, including reopenings of the dialog, so
        // the listeners built below always act on the latest tapped item.
        shareFeed = saltDiscoverAdapter.getList().get(socialPosition);
        // The first call builds, shows and wires the dialog; later calls only show it again and
        // rely on the listeners reading the shareFeed field.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, R.style.Normal_Dialog);
            shareDialog.show();
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setCancelable(true);
            shareDialog.setShareListener(new ShareDialog.ShareListener() {
                @Override
                public void shareWithWechat() {
                    // Each outcome shows a toast and dismisses the dialog; the QQ, Qzone and Weibo
                    // channels below repeat the same three callbacks.
                    WeChatShare mWeChatShare = ShareManager.getInstance().shareWithWechat(TopicActivity.this, new ShareStatusCallBack() {
                        @Override
                        public void onShareSuccess() {
                            shortToast(R.string.share_success);
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareFailed() {
                            shortToast(R.string.share_fail);
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareCanceled() {
                            shortToast(R.string.share_cancel);
                            shareDialog.dismiss();
                        }
                    });
                    // A send happens only when ShareManager returns a share object; on null
                    // nothing is sent and the dialog stays open.
                    if (mWeChatShare != null) {
                        //分享到微信

                        if (shareFeed.type.equals("post")) {
                            // For a post, the title is built around the author's uname; with no
                            // images the launcher icon is decoded as the thumbnail, otherwise the
                            // first entry of feed_image is passed.
                            if (shareFeed.feed_image.isEmpty()) {
                                String title = "我分享了" + shareFeed.uname + "的有言,快来围观";
                                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                                mWeChatShare.sendWebpage(
                                        shareFeed.feed_link,
                                        title,
                                        shareFeed.feed_content,
                                        thumb,
                                        0);
                            } else {
                                String title = "我分享了" + shareFeed.uname + "的有言,快来围观";
                                mWeChatShare.sendWebpage(
                                        shareFeed.feed_link,
                                        title,
                                        shareFeed.feed_content,
                                        shareFeed.feed_image.get(0),
                                        0);
                            }
                        } else {
                            // Non-post feeds use their own feed_title, and get(0) expects
                            // feed_image to hold at least one entry here.
                            mWeChatShare.sendWebpage(
                                    shareFeed.feed_link,
                                    shareFeed.feed_title,
                                    shareFeed.feed_content,
                                    shareFeed.feed_image.get(0),
                                    0);
                        }
                    }
                }

                @Override
                public void shareWithWeChatLine() {
                    // Same branching as shareWithWechat; the only difference is the last
                    // sendWebpage argument, 1 here where the chat path passes 0.
                    WeChatShare mWeChatShare = ShareManager.getInstance().shareWithWechat(TopicActivity.this, new ShareStatusCallBack() {
                        @Override
                        public void onShareSuccess() {
                            shortToast(R.string.share_success);
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareFailed() {
                            shortToast(R.string.share_fail);
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareCanceled() {
                            shortToast(R.string.share_cancel);
                            shareDialog.dismiss();
                        }
                    });
                    if (mWeChatShare != null) {
                        //分享到朋友圈
                        if (shareFeed.type.equals("post")) {
                            if (shareFeed.feed_image.isEmpty()) {
                                String title = "我分享了" + shareFeed.uname + "的有言,快来围观";
                                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                                mWeChatShare.sendWebpage(
                                        shareFeed.feed_link,
                                        title,
                                        shareFeed.feed_content,
                                        thumb,
                                        1);
                            } else {
                                String title = "我分享了" + shareFeed.uname + "的有言,快来围观";
                                mWeChatShare.sendWebpage(
                                        shareFeed.feed_link,
                                        title,
                                        shareFeed.feed_content,
                                        shareFeed.feed_image.get(0),
                                        1);
                            }
                        } else {
                            mWeChatShare.sendWebpage(
                                    shareFeed.feed_link,
                                    shareFeed.feed_title,
                                    shareFeed.feed_content,
                                    shareFeed.feed_image.get(0),
                                    1);
                        }
                    }
                }

                @Override
                public void shareWithQQFriend() {
                    // QQ always gets a network image: the avatar for a post without images,
                    // otherwise the first feed image; the uname-based title is used even for
                    // non-post feeds.
                    QQShare mQQShare = ShareManager.getInstance().shareWithQQ(TopicActivity.this, new ShareStatusCallBack() {
                        @Override
                        public void onShareSuccess() {
                            shortToast(getString(R.string.share_success));
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareFailed() {
                            shortToast(getString(R.string.share_fail));
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareCanceled() {
                            shortToast(getString(R.string.share_cancel));
                            shareDialog.dismiss();
                        }
                    });
                    if (mQQShare != null) {
                        if (shareFeed.type.equals("post")) {
                            if (shareFeed.feed_image.isEmpty()) {
                                String title = "我分享了" + shareFeed.uname + "的有言,快来围观";
                                mQQShare.shareToQQWithNetworkImage(
                                        TopicActivity.this,
                                        title,
                                        shareFeed.feed_content,
                                        shareFeed.feed_link,
                                        shareFeed.avatar);
                            } else {
                                String title = "我分享了" + shareFeed.uname + "的有言,快来围观";
                                mQQShare.shareToQQWithNetworkImage(
                                        TopicActivity.this,
                                        title,
                                        shareFeed.feed_content,
                                        shareFeed.feed_link,
                                        shareFeed.feed_image.get(0));
                            }
                        } else {
                            String title = "我分享了" + shareFeed.uname + "的有言,快来围观";
                            mQQShare.shareToQQWithNetworkImage(
                                    TopicActivity.this,
                                    title,
                                    shareFeed.feed_content,
                                    shareFeed.feed_link,
                                    shareFeed.feed_image.get(0));
                        }
                    }
                }

                @Override
                public void shareWithQQZone() {
                    // Every branch below puts exactly one URL into this list before calling
                    // shareToQzoneWithNetWorkImages.
                    ArrayList<String> pictures = new ArrayList<>();
                    QQShare mQQShare = ShareManager.getInstance().shareWithQQ(TopicActivity.this, new ShareStatusCallBack() {
                        @Override
                        public void onShareSuccess() {
                            shortToast(getString(R.string.share_success));
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareFailed() {
                            shortToast(getString(R.string.share_fail));
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareCanceled() {
                            shortToast(getString(R.string.share_cancel));
                            shareDialog.dismiss();
                        }
                    });
                    if (mQQShare != null) {
                        //分享到QQ空间
                        if (shareFeed.type.equals("post")) {
                            if (shareFeed.feed_image.isEmpty()) {
                                // A post without images falls back to the author's avatar as the
                                // single Qzone picture.
                                pictures.add(shareFeed.avatar);
                                String title = "我分享了" + shareFeed.uname + "的有言,快来围观";
                                mQQShare.shareToQzoneWithNetWorkImages(
                                        TopicActivity.this,
                                        title,
                                        shareFeed.feed_content,
                                        shareFeed.feed_link,
                                        pictures);
                            } else {
                                pictures.add(shareFeed.feed_image.get(0));
                                String title = "我分享了" + shareFeed.uname + "的有言,快来围观";
                                mQQShare.shareToQzoneWithNetWorkImages(
                                        TopicActivity.this,
                                        title,
                                        shareFeed.feed_content,
                                        shareFeed.feed_link,
                                        pictures);
                            }
                        } else {
                            pictures.add(shareFeed.feed_image.get(0));
                            String title = "我分享了" + shareFeed.uname + "的有言,快来围观";
                            mQQShare.shareToQzoneWithNetWorkImages(
                                    TopicActivity.this,
                                    title,
                                    shareFeed.feed_content,
                                    shareFeed.feed_link,
                                    pictures);
                        }
                    }
                }

                @Override
                public void shareWithWeibo() {
                    // Unlike the WeChat and QQ paths, Weibo uses feed_title for every feed type,
                    // including posts.
                    WeiboShare mWeiboShare = ShareManager.getInstance().shareWithWeibo(TopicActivity.this, new ShareStatusCallBack() {
                        @Override
                        public void onShareSuccess() {
                            shortToast(getString(R.string.share_success));
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareFailed() {
                            shortToast(getString(R.string.share_fail));
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareCanceled() {
                            shortToast(getString(R.string.share_cancel));
                            shareDialog.dismiss();
                        }
                    });
                    if (mWeiboShare != null) {
                        //分享到微博

                        if (shareFeed.type.equals("post")) {
                            if (shareFeed.feed_image.isEmpty()) {
                                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                                // Same fallback as WeChat: the launcher icon bitmap stands in when
                                // a post has no images.
                                mWeiboShare.sendWebPage(
                                        shareFeed.feed_title,
                                        shareFeed.feed_content,
                                        thumb,
                                        shareFeed.feed_link);
                            } else {
                                mWeiboShare.sendWebPage(
                                        shareFeed.feed_title,
                                        shareFeed.feed_content,
                                        shareFeed.feed_image.get(0),
                                        shareFeed.feed_link);
                            }
                        } else {
                            mWeiboShare.sendWebPage(
                                    shareFeed.feed_title,
                                    shareFeed.feed_content,
                                    shareFeed.feed_image.get(0),
                                    shareFeed.feed_link);
                        }
                    }
                }

                @Override
                public void shareWithCopy() {
                    // Only the feed link goes to the clipboard; the dialog is dismissed at once
                    // because no share callback is involved.
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText(shareFeed.feed_link);
                    shortToast(R.string.copy_success);
                    shareDialog.dismiss();
                }
            });
        } else {
            shareDialog.show();
        }
    }

    @Override
    public void loadAgain() {
        // Retry from the error page counts as a first load, so its progress and errors show in the
        // empty layout again.
        loadData(true);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh runs with isFirst false, so progress uses the swipe spinner and failures
        // show as a toast over the existing list.
        loadData(false);
    }


    /**
     * 通过startActivityForResult开启的页面返回后的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK, the feed at socialPosition is the one whose click handler opened the
        // returning screen, because each of those handlers writes socialPosition first.
        if (resultCode == RESULT_OK) {
            Feed feed = saltDiscoverAdapter.getList().get(socialPosition);
            if (feed != null) {
                // Login redirects reuse their request code here: after a successful login, 236,
                // 239, 240, 233 and 234 replay the share, like or follow the user tapped before
                // logging in.
                switch (requestCode) {
                    //通过评论跳转过来
                    case 301:
                        // Only when is_interest is non-empty are the like flag, like count,
                        // comment count and collection flag copied as strings from the returned
                        // extras into the feed.
                        if (!TextUtils.isEmpty(data.getStringExtra("is_interest")) && !TextUtils.isEmpty(data.getStringExtra("is_interest"))) {
                            feed.dig.is_digg = data.getStringExtra("is_dig");
                            feed.dig.count = data.getStringExtra("dig_count");
                            feed.comment_count = data.getStringExtra("comment_count");
                            feed.collection.is_coll = data.getStringExtra("is_interest");

                            // Adapter positions include header views, so for example
                            // socialPosition 2 with one header refreshes adapter position 3.
                            saltDiscoverAdapter.notifyItemChanged(socialPosition + saltDiscoverAdapter.getHeaderViewCount());
                        }
                        break;
                    case 236:
                        showShareDialog();
                        break;
                    case 239:
                        // Replaying a like after login matches toGood: send the request, then
                        // raise the local count at once.
                        socialPresenter.toGood(feed.feed_id, socialPosition);
                        good(true, socialPosition);
                        break;
                    case 240:
                        // Replaying an unlike after login matches cancelGood: send the request,
                        // then lower the local count at once.
                        socialPresenter.cancelGood(feed.feed_id, socialPosition);
                        good(false, socialPosition);
                        break;
                    case 233:
                        // The follow replay uses the feed's own uid, not the suid the adapter
                        // passed on the original click.
                        socialPresenter.toFollowUser(feed.uid, socialPosition);
                        break;
                    case 234:
                        socialPresenter.toCancelFollowUser(feed.uid, socialPosition);
                        break;
                    default:
                        break;
                }
            }
        } else if (resultCode == 303) {
            saltDiscoverAdapter.deleteItem(socialPosition);
        }
    }

    @Override
    public void showFollowProgress(boolean is_following, int position) {
        // The list index is converted to an adapter position by adding the header count;
        // findViewByPosition finds only views that are currently laid out.
        View childAt = layoutManager.findViewByPosition(saltDiscoverAdapter.getHeaderViewCount() + position);
        // The item's view type decides whether the follow progress lives in the article row view
        // or the image row view.
        if (saltDiscoverAdapter.getItemViewType(saltDiscoverAdapter.getHeaderViewCount() + position) == SaltDiscoverAdapter.TYPE_SALT_ARTICLE) {//表示该类型为activitesArticle
            ActivitesArticleView activitesArticle = (ActivitesArticleView) childAt.findViewById(R.id.item_activites_activitesarticle);
            activitesArticle.setFollowProgress();
        } else {
            ActivitesImageView activitesImage = (ActivitesImageView) childAt.findViewById(R.id.item_activites_activitesimage);
            activitesImage.setFollowProgress();
        }
    }

    @Override
    public void hideFollowProgress(int position) {
        View childAt = layoutManager.findViewByPosition(saltDiscoverAdapter.getHeaderViewCount() + position);
        // A row scrolled out of view has no view and is skipped; the later rebind from follow
        // shows its final state.
        if (childAt == null) {
            return;
        }
        if (saltDiscoverAdapter.getItemViewType(saltDiscoverAdapter.getHeaderViewCount() + position) == SaltDiscoverAdapter.TYPE_SALT_ARTICLE) {//表示该类型为activitesArticle
            ActivitesArticleView activitesArticle = (ActivitesArticleView) childAt.findViewById(R.id.item_activites_activitesarticle);
            activitesArticle.setFollowProgressGone();
        } else {
            ActivitesImageView activitesImage = (ActivitesImageView) childAt.findViewById(R.id.item_activites_activitesimage);
            activitesImage.setFollowProgressGone();
        }

    }

    @Override
    public void onSuccessFollow(int position) {
        // A successful follow sets is_following to "1" on the item and rebinds its row.
        follow(true, position);
    }

    @Override
    public void onSuccessCancelFollow(int position) {
        follow(false, position);
    }

    @Override
    public void onFailFollow(String desc) {
        // The presenter's failure text is shown as a toast; the row keeps its current follow
        // state.
        shortToast(desc);
    }

    /**
     * Comment and feed-delete results from the social presenter need no change on this screen, so
     * these callbacks are left empty.
     */
    @Override
    public void commentActivitesSuccess(Comment comment) {

    }

    @Override
    public void commentDeleteSuccess(Comment comment) {

    }

    @Override
    public void deleteFeedSuccess() {

    }

    @Override
    public void toFailSocial(String desc) {
        shortToast(desc);
    }

    @Override
    public void hideProgressBar() {
        // Pairs with showProgressBar below: a first load hides the full-page loading state, while
        // a refresh stops the spinner.
        if (isFirst) {
            mEmptyLayout.setState(EmptyLayout.STATE_HIDE);
        } else {
            srl.setRefreshing(false);
        }
    }

    @Override
    public void showProgressBar() {
        if (isFirst) {
            mEmptyLayout.setState(EmptyLayout.STATE_LOADING);
        } else {
            srl.setRefreshing(true);
        }
    }

    @Override
    public void showMoreProgressBar() {
        // Load-more progress appears only in the footer, leaving the empty layout and spinner
        // untouched.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
    }

    @Override
    public void onSuccessNewTopic(List<Feed> feedList) {
        // setList replaces the whole list, so a refresh drops any pages that were loaded before.
        saltDiscoverAdapter.setList(feedList);
    }

    @Override
    public void onFailedNewTopic(String error) {
        // A first-load failure covers the page with the network-error state, from which loadAgain
        // retries; a refresh failure keeps the list and shows a toast.
        if (isFirst) {
            mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
        } else {
            shortToast(error);
        }
    }

    @Override
    public void onEmptyNewTopic() {
        // An empty topic shows the empty state with its own image and text.
        mEmptyLayout.setState(EmptyLayout.STATE_EMPTY);
        mEmptyLayout.setImageViewBackGround(R.drawable.no_talk);
        mEmptyLayout.setEmptyText(getString(R.string.no_talk));
    }

    @Override
    public void onEndNewTopic(List<Feed> feedList) {
        // When the first page is also the last, the footer is set to TheEnd while the list is
        // replaced.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        saltDiscoverAdapter.setList(feedList);
    }

    @Override
    public void onSuccessMoreNewTopic(List<Feed> feedList) {
        // A further page is appended with setListMore and the footer returns to Normal so that
        // more pages can be requested.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        saltDiscoverAdapter.setListMore(feedList);

    }

    @Override
    public void onFailedMoreNewTopic(String error) {
        // The footer switches to its error state; its listener retries the next page for the same
        // topic.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                topicPresenter.loadNewTopicMore(topicName);
            }
        });
    }

    @Override
    public void onEndMoreNewTopic(List<Feed> feedList) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        saltDiscoverAdapter.setListMore(feedList);
    }

    @Override
    public void clickItem(int position) {
        // Recorded so that the result from the comment screen, request code 301, patches this row
        // in onActivityResult.
        socialPosition = position;
        Feed feed = saltDiscoverAdapter.getList().get(position);
        CommentDigActivity.startCommentDigForResultActivity(this, feed.feed_id, 301);
    }

    @Override
    public void clickUserAvatar(int position, String uid) {
        socialPosition = position;
        // Only a logged-in user whose own uid matches the tapped uid opens the profile with the
        // flag set to true; every other case passes false.
        if (LoginManager.getInstance().isLogin()) {
            if (LoginManager.getInstance().getLoginInfo().uid.equals(uid)) {
                UserHomepageActivity.startUserHomepageActivity(this, uid, true);
            } else {
                UserHomepageActivity.startUserHomepageActivity(this, uid, false);
            }
        } else {
            UserHomepageActivity.startUserHomepageActivity(this, uid, false);
        }
    }

    @Override
    public void clickAboutActivites(int position) {
        // Opens the event page by the feed's event id without a result, so socialPosition is left
        // as it was.
        Feed feed = saltDiscoverAdapter.getList().get(position);
        ActivitesActivity.startHuodongActivity(this, feed.event.event_id);
    }

    @Override
    public void clickImage(int position, int picPosition) {
        Feed feed = saltDiscoverAdapter.getList().get(position);
        // Opens the picture preview at the tapped picture index with request code 11, which has no
        // case in the onActivityResult switch.
        PreviewPicActivity.startPreviewPicActivityForResult(this, feed.feed_image, picPosition, 11, false);
    }

    @Override
    public void clickBigPic(int position) {
        socialPosition = position;
        Feed feed = saltDiscoverAdapter.getList().get(position);
        // The article screen is opened with 301 too, so its returned extras patch the row the same
        // way the comment screen's do.
        ArticleActivity.startArticleForResultActivity(this, feed, 301);
    }

    @Override
    public void follow(int position, String suid) {
        socialPosition = position;
        // When logged out, the login screen opens with 233, and case 233 in onActivityResult
        // replays the follow after a successful login.
        if (!LoginManager.getInstance().isLogin()) {
            //前往登录页面
            LoginActivity.startLoginActivityForResult(this, 233);
        } else {
            socialPresenter.toFollowUser(suid, position);
        }
    }

    @Override
    public void cancelFollow(int position, String suid) {
        socialPosition = position;
        // When logged out, 234 is used, and its case replays the unfollow using the feed's uid.
        if (!LoginManager.getInstance().isLogin()) {
            //前往登录页面
            LoginActivity.startLoginActivityForResult(this, 234);
        } else {
            socialPresenter.toCancelFollowUser(suid, position);
        }
    }

    @Override
    public void share(int position) {
        socialPosition = position;
        // When logged out, 236 is used, and its case reopens the share flow after login.
        if (!LoginManager.getInstance().isLogin()) {
            //前往登录页面
            LoginActivity.startLoginActivityForResult(this, 236);
        } else {
            showShareDialog();
        }
    }

    @Override
    public void commentEmpty(int position, String feed_id) {
        // The feed_id argument is not used; the id comes from the list item at position, and the
        // extra true argument is passed to the comment screen.
        socialPosition = position;
        Feed feed = saltDiscoverAdapter.getList().get(position);
        CommentDigActivity.startCommentDigForResultActivity(this, feed.feed_id, 301, true);
    }

    @Override
    public void commentHave(int position) {
        // Opens the comment screen the same way commentEmpty does, with request code 301 and the
        // true flag.
        socialPosition = position;
        Feed feed = saltDiscoverAdapter.getList().get(position);
        CommentDigActivity.startCommentDigForResultActivity(this, feed.feed_id, 301, true);
    }

    @Override
    public void toGood(int position, String feed_id) {
        socialPosition = position;
        // When logged out, 239 is used; otherwise the request goes out and the like count changes
        // locally at once, without waiting for a result.
        if (!LoginManager.getInstance().isLogin()) {
            //前往登录页面
            LoginActivity.startLoginActivityForResult(this, 239);
        } else {
            socialPresenter.toGood(feed_id, position);
            good(true, position);
        }

    }

    @Override
    public void cancelGood(int position, String feed_id) {
        socialPosition = position;
        // When logged out, 240 is used; otherwise the count drops locally at once after the
        // request is sent.
        if (!LoginManager.getInstance().isLogin()) {
            //前往登录页面
            LoginActivity.startLoginActivityForResult(this, 240);
        } else {
            socialPresenter.cancelGood(feed_id, position);
            good(false, position);
        }
    }

    /**
     * 关注操作
     *
     * @param isFollow 是否关注
     * @param position
     */
    public void follow(boolean isFollow, int position) {
        // Overload called from the follow success callbacks, distinct from the adapter's
        // follow(int, String); it stores the state as the string "1" or "0".
        Feed feed = saltDiscoverAdapter.getList().get(position);
        if (feed != null) {
            if (isFollow) {
                feed.is_following = "1";//已关注
            } else {
                feed.is_following = "0";//未关注
            }
            // Rebinds the row at its adapter position, header count included, so the follow button
            // shows the new state.
            saltDiscoverAdapter.notifyItemChanged(saltDiscoverAdapter.getHeaderViewCount() + position);
        }
    }

    /**
     * 点赞操作
     *
     * @param isGood
     */
    public void good(boolean isGood, int position) {
        Feed feed = saltDiscoverAdapter.getList().get(position);
        if (feed != null) {
            // dig.count is kept as a decimal string and must parse as an integer; for example "12"
            // becomes "13" after a like and "11" after an unlike.
            int countGood = Integer.valueOf(feed.dig.count);
            if (isGood) {
                feed.dig.count = countGood + 1 + "";
                feed.dig.is_digg = "1";//已点赞
            } else {
                feed.dig.count = countGood - 1 + "";
                feed.dig.is_digg = "0";//未点赞
            }
            // Because change animations are off, this rebind updates the count in place.
            saltDiscoverAdapter.notifyItemChanged(saltDiscoverAdapter.getHeaderViewCount() + position);
        }
    }

    @Override
    protected void onDestroy() {
        // Both presenters are null-checked before detaching, then released from this view.
        super.onDestroy();
        if (topicPresenter != null) {
            topicPresenter.detach();
        }
        if (socialPresenter != null) {
            socialPresenter.detach();
        }
    }

}
