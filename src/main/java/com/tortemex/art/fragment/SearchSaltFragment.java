/*
 * Shows the feed results of a search in a RecyclerView and handles the taps the adapter reports on
 * each result row. A "search_salt" broadcast, registered when the fragment is constructed, hands
 * the query to the search presenter. That presenter's callbacks fill the adapter or switch the
 * EmptyLayout between loading, empty and hidden. Likes, follows, sharing and comments go through
 * the social presenter or open other screens. Actions that need a login start the login screen
 * with a request code and replay the action in onActivityResult, with socialPosition carrying the
 * row's list index across that round trip.
 */
package com.tortemex.art.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortemex.art.R;
import com.tortemex.art.activity.ActivitesActivity;
import com.tortemex.art.activity.ArticleActivity;
import com.tortemex.art.activity.CommentDigActivity;
import com.tortemex.art.activity.LoginActivity;
import com.tortemex.art.activity.PreviewPicActivity;
import com.tortemex.art.activity.UserHomepageActivity;
import com.tortemex.art.adapter.SearchSaltAdapter;
import com.tortemex.art.common.widget.ActivitesArticleView;
import com.tortemex.art.common.widget.ActivitesImageView;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.dialog.ShareDialog;
import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.Comment;
import com.tortemex.art.entity.SearchUser;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.activites.searchactivites.SearchContract;
import com.tortemex.art.mvp.activites.searchactivites.SearchModelImpl;
import com.tortemex.art.mvp.activites.searchactivites.SearchPresenterImpl;
import com.tortemex.art.mvp.social.SocialContract;
import com.tortemex.art.mvp.social.SocialModelImpl;
import com.tortemex.art.mvp.social.SocialPresenterImpl;
import com.lvsocialsdk.ShareManager;
import com.lvsocialsdk.SocailActivity;
import com.lvsocialsdk.listener.ShareStatusCallBack;
import com.lvsocialsdk.qq.QQShare;
import com.lvsocialsdk.wechat.WeChatShare;
import com.lvsocialsdk.weibo.WeiboShare;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's tap listener and as the view of both the search and the social presenter,
 * so the results of both presenters arrive through the callback methods below.
 */
public class SearchSaltFragment extends BaseFragment implements SearchSaltAdapter.SocialListener, SearchContract.SearchView, SocialContract.SocialView {

    /**
     * Looked up in initView; the list and adapter are ready before loadData attaches the
     * presenters.
     */
    RecyclerView rv;
    EmptyLayout mEmptyLayout;
    SearchSaltAdapter saltDiscoverAdapter;
    SearchPresenterImpl searchPresenter;
    SocialContract.SocialPresenter socialPresenter;
    /**
     * Kept as a field so the follow progress methods can find the on-screen view of a row.
     */
    LinearLayoutManager layoutManager;

    /**
     * List index, without the header offset, of the row the latest tap acted on; read back in
     * onActivityResult and showShareDialog after another screen returns.
     */
    private int socialPosition;

    /**
     * Built on the first share and kept for reuse.
     */
    private ShareDialog shareDialog;
    /**
     * A field because the share listener is created once and must see the feed picked on each
     * showing, not the first one.
     */
    private Feed shareFeed;

    /**
     * The receiver is registered here, at construction, and unregistered in onDestroyView.
     */
    public SearchSaltFragment() {
        initReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_search_salt, container, false);

        initView(view);
        loadData();
        return view;
    }

    private void initView(View view) {
        rv = (RecyclerView) view.findViewById(R.id.fragment_search_salt);

        layoutManager = new LinearLayoutManager(mActivity);
        rv.setLayoutManager(layoutManager);
        // The fragment registers itself as the adapter's listener so row taps reach the methods
        // below.
        saltDiscoverAdapter = new SearchSaltAdapter(mActivity);
        saltDiscoverAdapter.setOnSocialListener(this);

        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.fragment_search_el);

        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);

        // Change animations are switched off just above, so the notifyItemChanged calls made after
        // likes and follows redraw a row in place without a cross-fade.
        rv.setAdapter(saltDiscoverAdapter);
    }

    private void loadData() {
        // Only attaches presenters and models; no search is requested here, the first one starts
        // when a "search_salt" broadcast arrives.
        socialPresenter = new SocialPresenterImpl();
        socialPresenter.attach(this, new SocialModelImpl());

        searchPresenter = new SearchPresenterImpl();
        searchPresenter.attach(this, new SearchModelImpl());
    }

    /**
     * Request codes 239 and 240 replay a like or unlike after login, 233 and 234 a follow or
     * unfollow, 301 returns from the comment or article screen, and 236 opens sharing after login.
     * All of them act on socialPosition.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK or 303, such as the user backing out of login, leaves
        // the row untouched.
        if(resultCode == Activity.RESULT_OK){
            // The row is looked up by socialPosition, which the tap that started the other screen
            // stored.
            Feed item = saltDiscoverAdapter.getList().get(socialPosition);
            switch (requestCode) {
                case 239:
                    // After login the like is sent and the row is updated at once, the same as a
                    // like made while already logged in; a count of "5" becomes "6".
                    socialPresenter.toGood(item.feed_id, socialPosition);
                    good(true, socialPosition);
                    break;
                case 240:
                    socialPresenter.cancelGood(item.feed_id, socialPosition);
                    good(false, socialPosition);
                    break;
                case 301:
                    // The returned values are copied only when the result carries a non-empty
                    // is_interest extra; otherwise the row keeps its old state.
                    if(!TextUtils.isEmpty(data.getStringExtra("is_interest"))){
                        item.dig.is_digg = data.getStringExtra("is_dig");
                        item.dig.count = data.getStringExtra("dig_count");
                        item.comment_count = data.getStringExtra("comment_count");
                        item.collection.is_coll = data.getStringExtra("is_interest");
                        // Adapter positions are list indexes plus the header count, so with one
                        // header the feed at index 2 is adapter position 3.
                        saltDiscoverAdapter.notifyItemChanged(socialPosition + saltDiscoverAdapter.getHeaderViewCount());
                    }
                    break;
                case 236:
                    showShareDialog();
                    break;
                case 233:
                    // The follow uses the uid stored on the feed, since the suid given to follow
                    // is not kept across the login round trip.
                    socialPresenter.toFollowUser(item.uid, socialPosition);
                    break;
                case 234:
                    socialPresenter.toCancelFollowUser(item.uid, socialPosition);
                    break;
            }
        }else if(resultCode == 303){
            // the feed was deleted on the detail page
            saltDiscoverAdapter.deleteItem(socialPosition);
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the "search_salt" action starts a search; its "search" extra is the query.
            if ("search_salt".equals(action)) {
                String search = intent.getStringExtra("search");
                // The outcome comes back through onSuccessSearchSalt, onEmptySalt or
                // onFailedSearchSalt; the adapter receives the same term through setTarget.
                searchPresenter.searchSalt(search);
                saltDiscoverAdapter.setTarget(search);
            }
        }
    };

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("search_salt");
        // Registration goes through the app's AppBroadcastManager, and the matching unregister is
        // in onDestroyView.
        AppBroadcastManager.register(mReceiver, intentFilter);
    }

    @Override
    public void clickItem(int position) {
        // Stored so the 301 result can write the updated counts back to this row.
        socialPosition = position;
        Feed item = saltDiscoverAdapter.getList().get(position);
        CommentDigActivity.startCommentDigForResultFragment(mActivity, this, item.feed_id, 301);
    }

    @Override
    public void clickUserAvatar(String suid) {
        // The third argument is true only when a logged-in user taps their own avatar; a
        // logged-out user always gets false.
        if (LoginManager.getInstance().isLogin()) {
            if (LoginManager.getInstance().getLoginInfo().uid.equals(suid)) {
                UserHomepageActivity.startUserHomepageActivity(mActivity, suid, true);
            } else {
                UserHomepageActivity.startUserHomepageActivity(mActivity, suid, false);
            }
        } else {
            UserHomepageActivity.startUserHomepageActivity(mActivity, suid, false);
        }

    }

    /**
     * Seller avatar taps do nothing on this screen.
     */
    @Override
    public void clickSellerAvatar(String sellerId, String sellerName) {

    }

    @Override
    public void clickAboutActivites(int position) {
        Feed item = saltDiscoverAdapter.getList().get(position);

        // Opens the page of the event the feed belongs to.
        ActivitesActivity.startHuodongActivity(mActivity, item.event.event_id);
    }

    @Override
    public void clickImage(int position, int picPosition) {
        Feed item = saltDiscoverAdapter.getList().get(position);
        // The preview starts at picPosition within the feed's image list; socialPosition is left
        // unchanged.
        PreviewPicActivity.startPreviewPicActivityForResult(mActivity, item.feed_image, picPosition, 11, false);
    }

    @Override
    public void clickBigPic(int position) {
        socialPosition = position;
        Feed item = saltDiscoverAdapter.getList().get(position);
        // Passes the whole Feed to the article screen with request code 301, so its return updates
        // the row the same way as the comment screen's.
        ArticleActivity.startArticleForResultFragment(mActivity, this, item, 301);
    }

    /**
     * Logged-out users are sent to login, and the follow is sent once they are back (233).
     */
    @Override
    public void follow(int position, String suid) {
        socialPosition = position;
        if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.startLoginActivityForResult(mActivity, this, 233);
        } else {
            // Already logged in, the request goes straight to the presenter, which reports back
            // through the follow progress and success callbacks with the same position.
            socialPresenter.toFollowUser(suid, position);
        }
    }

    @Override
    public void cancelFollow(int position, String suid) {
        // Same flow as follow, with code 234 replaying the unfollow after login.
        socialPosition = position;
        if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.startLoginActivityForResult(mActivity, this, 234);
        } else {
            socialPresenter.toCancelFollowUser(suid, position);
        }
    }

    @Override
    public void share(int position) {
        // socialPosition is set first because showShareDialog reads the feed to share from it.
        socialPosition = position;
        if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.startLoginActivityForResult(mActivity, this, 236);
        } else {
            showShareDialog();
        }
    }

    @Override
    public void commentEmpty(int position, String feed_id) {
        socialPosition = position;
        Feed item = saltDiscoverAdapter.getList().get(position);
        // Opens the comment screen with an extra true argument, unlike clickItem; its result
        // returns through code 301.
        CommentDigActivity.startCommentDigForResultFragment(mActivity, this, item.feed_id, 301, true);
    }

    @Override
    public void commentHave(int position) {
        socialPosition = position;
        Feed item = saltDiscoverAdapter.getList().get(position);
        // Same call as commentEmpty, so both comment buttons open the same screen.
        CommentDigActivity.startCommentDigForResultFragment(mActivity, this, item.feed_id, 301, true);
    }

    @Override
    public void toGood(int position, String feed_id) {
        // When logged out, code 239 makes onActivityResult send the like once login succeeds.
        socialPosition = position;
        if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.startLoginActivityForResult(mActivity, this, 239);
        } else {
            socialPresenter.toGood(feed_id, position);
            // The local count and flag change without waiting for the request's result.
            good(true, position);
        }
    }

    @Override
    public void cancelGood(int position, String feed_id) {
        socialPosition = position;
        if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.startLoginActivityForResult(mActivity, this, 240);
        } else {
            socialPresenter.cancelGood(feed_id, position);
            // Removing the like drops the count by one and sets is_digg to "0", so "6" becomes
            // "5".
            good(false, position);
        }
    }

    /**
     * This screen lists only feeds, so the user and activity search callbacks leave the view as it
     * is.
     */
    @Override
    public void onSuccessSearchUsers(List<SearchUser> users) {

    }

    @Override
    public void onFailedUsers(String message) {

    }

    @Override
    public void onEmptyUsers() {

    }

    @Override
    public void onSuccessSearchActivities(List<CollectionActivites> activites) {

    }

    @Override
    public void onFailedActivities(String message) {

    }

    @Override
    public void onEmptyActivites() {

    }

    @Override
    public void onSuccessSearchSalt(List<Feed> list) {
        // Replaces the adapter's rows with the result; from then on, positions taken from taps
        // refer to the new list.
        saltDiscoverAdapter.setList(list);
    }

    @Override
    public void onFailedSearchSalt(String message) {
        shortToast(message);
    }

    @Override
    public void onEmptySalt() {
        // Sets the empty state first, then its picture and text.
        mEmptyLayout.setState(EmptyLayout.STATE_EMPTY);
        mEmptyLayout.setImageViewBackGround(R.drawable.no_search);
        mEmptyLayout.setEmptyText(getString(R.string.no_search_content));
    }

    @Override
    public void hideProgressBar() {
        // isAdded guards against a presenter callback that arrives after the fragment has left its
        // activity.
        if (isAdded()) {
            mEmptyLayout.setState(EmptyLayout.STATE_HIDE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver registered in the constructor and detaches both presenters, so
        // later broadcasts or replies no longer reach this view.
        if (mReceiver != null) {
            AppBroadcastManager.unregister(mReceiver);
        }
        if (searchPresenter != null) {
            searchPresenter.detach();
        }
        if (socialPresenter != null) {
            socialPresenter.detach();
        }
    }

    @Override
    public void showProgressBar() {
        // getString needs the fragment to be attached, which isAdded checks first.
        if (isAdded()) {
            mEmptyLayout.setState(EmptyLayout.STATE_LOADING);
            mEmptyLayout.setEmptyText(getString(R.string.search_ing));
        }
    }

    @Override
    public void showFollowProgress(boolean isFollow, int pos) {
        // findViewByPosition returns only a row that is laid out on screen; the row's view type
        // picks which item view holds the follow progress.
        View child = layoutManager.findViewByPosition(saltDiscoverAdapter.getHeaderViewCount() + pos);
        // view type 12 is the article layout, everything else uses the image layout
        if(saltDiscoverAdapter.getItemViewType(saltDiscoverAdapter.getHeaderViewCount() + pos) == SearchSaltAdapter.TYPE_SALT_ARTICLE){
            ActivitesArticleView itemView = (ActivitesArticleView) child.findViewById(R.id.item_activites_activitesarticle);
            itemView.setFollowProgress();
        }else{
            ActivitesImageView itemView = (ActivitesImageView) child.findViewById(R.id.item_activites_activitesimage);
            itemView.setFollowProgress();
        }

    }

    @Override
    public void hideFollowProgress(int pos) {
        View child = layoutManager.findViewByPosition(saltDiscoverAdapter.getHeaderViewCount() + pos);
        // A row scrolled off screen has no view, so there is nothing to hide.
        if (child == null) {
            return;
        }
        if(saltDiscoverAdapter.getItemViewType(saltDiscoverAdapter.getHeaderViewCount() + pos) == SearchSaltAdapter.TYPE_SALT_ARTICLE){
            ActivitesArticleView itemView = (ActivitesArticleView) child.findViewById(R.id.item_activites_activitesarticle);
            itemView.setFollowProgressGone();
        }else{
            ActivitesImageView itemView = (ActivitesImageView) child.findViewById(R.id.item_activites_activitesimage);
            itemView.setFollowProgressGone();
        }
    }

    @Override
    public void onSuccessFollow(int pos) {
        // Sets is_following to "1" on the feed and redraws its row.
        follow(true, pos);
    }

    @Override
    public void onSuccessCancelFollow(int pos) {
        follow(false, pos);
    }

    @Override
    public void onFailFollow(String message) {
        // A failed follow only shows the message; the row's follow state is not changed.
        shortToast(message);
    }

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
    public void toFailSocial(String message) {
        // Failed likes and other social calls only show the message.
        shortToast(message);
    }

    /**
     * Shared by the direct like path and the post-login replay for codes 239 and 240; it edits the
     * Feed in place and redraws its row.
     */
    public void good(boolean toGood, int pos) {
        Feed item = saltDiscoverAdapter.getList().get(pos);

        if (item != null) {
            // dig.count is stored as text and parsed here; a non-numeric count throws
            // NumberFormatException.
            int count = Integer.valueOf(item.dig.count);
            if (toGood) {
                item.dig.count = "" + (count + 1);
                item.dig.is_digg = "1";
            } else {
                item.dig.count = "" + (count - 1);
                item.dig.is_digg = "0";
            }
            // Offset by the header count, because the adapter counts its headers before the list.
            saltDiscoverAdapter.notifyItemChanged(saltDiscoverAdapter.getHeaderViewCount() + pos);
        }
    }

    /**
     * Stores the follow state as "1" or "0" on the feed and redraws it; called from the
     * presenter's follow and unfollow success callbacks.
     */
    public void follow(boolean follow, int pos) {

        Feed item = saltDiscoverAdapter.getList().get(pos);

        if (item != null) {
            if (follow) {
                item.is_following = "1";
            } else {
                item.is_following = "0";
            }
            saltDiscoverAdapter.notifyItemChanged(saltDiscoverAdapter.getHeaderViewCount() + pos);
        }

    }

    private void showShareDialog() {
        // Taken from socialPosition on every call, so a reused dialog shares the feed last tapped.
        shareFeed = saltDiscoverAdapter.getList().get(socialPosition);
        // The dialog and its listener are built only once; later calls only show it again.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(mActivity, R.style.Normal_Dialog);
            shareDialog.show();
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setCancelable(true);
            shareDialog.setShareListener(new ShareDialog.ShareListener() {
                @Override
                public void shareWithWechat() {
                    // The status callback shows a toast and closes the dialog on success, failure
                    // or cancel; if sharer is null nothing is sent and the dialog stays open.
                    WeChatShare sharer = ShareManager.getInstance().shareWithWechat((SocailActivity) mActivity, new ShareStatusCallBack() {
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
                    if (sharer != null) {
                        // Posts get a fixed title built around uname, and a post without images
                        // uses the launcher icon bitmap as its thumbnail; other feed types use
                        // feed_title and their first image, so they are expected to have at least
                        // one.
                        if(shareFeed.type.equals("post")){
                            if(shareFeed.feed_image.isEmpty()){
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                                sharer.sendWebpage(shareFeed.feed_link, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, bitmap, 0);
                            }else{
                                sharer.sendWebpage(shareFeed.feed_link, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_image.get(0), 0);
                            }
                        }else{
                            sharer.sendWebpage(shareFeed.feed_link, shareFeed.feed_title, shareFeed.feed_content, shareFeed.feed_image.get(0), 0);
                        }
                    }
                }

                @Override
                public void shareWithWeChatLine() {
                    // Same as shareWithWechat except for the last sendWebpage argument, 1 instead
                    // of 0.
                    WeChatShare sharer = ShareManager.getInstance().shareWithWechat((SocailActivity) mActivity, new ShareStatusCallBack() {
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
                    if (sharer != null) {
                        if(shareFeed.type.equals("post")){
                            if(shareFeed.feed_image.isEmpty()){
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                                sharer.sendWebpage(shareFeed.feed_link, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, bitmap, 1);
                            }else{
                                sharer.sendWebpage(shareFeed.feed_link, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_image.get(0), 1);
                            }
                        }else{
                            sharer.sendWebpage(shareFeed.feed_link, shareFeed.feed_title, shareFeed.feed_content, shareFeed.feed_image.get(0), 1);
                        }
                    }
                }

                @Override
                public void shareWithQQFriend() {
                    // QQ takes image addresses, so a post without images uses the author's avatar
                    // instead of the launcher icon.
                    QQShare sharer = ShareManager.getInstance().shareWithQQ((SocailActivity) mActivity, new ShareStatusCallBack() {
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
                    if (sharer != null) {
                        if(shareFeed.type.equals("post")){
                            if(shareFeed.feed_image.isEmpty()){
                                sharer.shareToQQWithNetworkImage(mActivity, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, shareFeed.avatar);
                            }else{
                                sharer.shareToQQWithNetworkImage(mActivity, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, shareFeed.feed_image.get(0));
                            }
                        }else{
                            // Non-post feeds also get the uname-based title here, unlike in the
                            // WeChat handlers.
                            sharer.shareToQQWithNetworkImage(mActivity, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, shareFeed.feed_image.get(0));
                        }

                    }
                }

                @Override
                public void shareWithQQZone() {
                    // Qzone takes a list of image addresses; exactly one is added, chosen the same
                    // way as for QQ.
                    ArrayList<String> imageList = new ArrayList<>();
                    QQShare sharer = ShareManager.getInstance().shareWithQQ((SocailActivity) mActivity, new ShareStatusCallBack() {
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
                    if (sharer != null) {
                        if(shareFeed.type.equals("post")){
                            if(shareFeed.feed_image.isEmpty()){
                                imageList.add(shareFeed.avatar);
                                sharer.shareToQzoneWithNetWorkImages(mActivity, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, imageList);
                            }else{
                                imageList.add(shareFeed.feed_image.get(0));
                                sharer.shareToQzoneWithNetWorkImages(mActivity, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, imageList);
                            }
                        }else{
                            imageList.add(shareFeed.feed_image.get(0));
                            sharer.shareToQzoneWithNetWorkImages(mActivity, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, imageList);
                        }
                    }
                }

                @Override
                public void shareWithWeibo() {
                    // Weibo uses feed_title for every feed type, posts included, and takes the
                    // link as its last argument.
                    WeiboShare sharer = ShareManager.getInstance().shareWithWeibo((SocailActivity) mActivity, new ShareStatusCallBack() {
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
                    if (sharer != null) {
                        if(shareFeed.type.equals("post")){
                            if(shareFeed.feed_image.isEmpty()){
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                                sharer.sendWebPage(shareFeed.feed_title, shareFeed.feed_content, bitmap, shareFeed.feed_link);
                            }else{
                                sharer.sendWebPage(shareFeed.feed_title, shareFeed.feed_content, shareFeed.feed_image.get(0), shareFeed.feed_link);
                            }
                        }else{
                            sharer.sendWebPage(shareFeed.feed_title, shareFeed.feed_content, shareFeed.feed_image.get(0), shareFeed.feed_link);
                        }
                    }
                }

                @Override
                public void shareWithCopy() {
                    // Puts only the feed link on the clipboard, then shows a confirmation and
                    // closes the dialog.
                    ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(shareFeed.feed_link);
                    shortToast(R.string.copy_success);
                    shareDialog.dismiss();
                }
            });
        } else {
            // The existing dialog keeps its first listener, which reads the shareFeed set at the
            // top of this call.
            shareDialog.show();
        }

    }

}
