/*
 * Shows a pull-to-refresh, paged list of feed items for the logged-in user, or a login prompt
 * instead when no one is logged in. onCreateView builds the views and attaches two presenters,
 * registers a broadcast receiver, and then calls requestList, which wires the RecyclerView and
 * adapter and starts the first load. The salt presenter answers through the SaltView callbacks,
 * and these drive the EmptyLayout, the swipe spinner or the footer, depending on whether the load
 * counts as a first load. The social presenter handles likes. Row clicks record socialPosition,
 * which the share dialog and onActivityResult later read to find the same feed.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.ActivitesActivity;
import com.tortemex.art.activity.ArticleActivity;
import com.tortemex.art.activity.CommentDigActivity;
import com.tortemex.art.activity.LoginActivity;
import com.tortemex.art.activity.PreviewPicActivity;
import com.tortemex.art.activity.UserHomepageActivity;
import com.tortemex.art.adapter.SaltFollowAdapter;
import com.tortemex.art.common.utils.DisplayUtil;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.dialog.ShareDialog;
import com.tortemex.art.common.widget.recyclerview.FooterView;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewStateUtils;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewTitleBar;
import com.tortemex.art.entity.Comment;
import com.tortemex.art.entity.Rotation;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.salt.SaltContract;
import com.tortemex.art.mvp.salt.SaltModelImpl;
import com.tortemex.art.mvp.salt.SaltPresenterImpl;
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
 * 秘笈-关注页面fragment
 */

public class SaltFollowFragment extends BaseFragment implements EmptyLayout.ErrorNetWorkLoadData, SwipeRefreshLayout.OnRefreshListener, SaltContract.SaltView, SaltFollowAdapter.SocialListener, SocialContract.SocialView, View.OnClickListener {
    /**
     * Covers the whole list area on first loads: it shows loading, network error or empty, and it
     * is hidden once data arrives, taking the place of the swipe spinner.
     */
    EmptyLayout mEmptyLayout;

    SwipeRefreshLayout srl;
    RelativeLayout rl_login;
    TextView tv_login;
    RecyclerView rv;
    /**
     * Adapter-list index of the feed last acted on. It is set before a detail screen or the share
     * dialog opens, and read back in showShareDialog and onActivityResult; until a click sets it,
     * it holds 0.
     */
    private int socialPosition;

    LinearLayoutManager layoutManager;

    RecyclerViewTitleBar recyclerViewXY;

    FooterView footerView;

    /**
     * Set by loadData on every request. True routes progress and errors through mEmptyLayout;
     * false routes them through the swipe spinner and a toast.
     */
    boolean isFirst;

    SaltFollowAdapter saltFollowAdapter;

    SaltContract.SaltPresenter saltPresenter;
    SocialContract.SocialPresenter socialPresenter;

    /**
     * Built on the first share and reused afterwards, so its listener is attached only once.
     */
    private ShareDialog shareDialog;

    /**
     * The feed being shared. It is reassigned each time the dialog opens, so the single reused
     * listener always reads the current row.
     */
    private Feed shareFeed;

    /**
     * Raised by mReceiver and cleared by changeLoginState, so a login change that arrives while
     * the page is not visible is applied on the next setUserVisibleHint call.
     */
    boolean isLoginChange = false;

    /**
     * Holds the last isVisibleToUser value, so true means the page is visible.
     */
    private boolean hidden;

    /**
     * Stored through the setter only; no code in this class calls its methods.
     */
    TitleListener titleListener;

    public void setTitleListener(TitleListener titleListener) {
        this.titleListener = titleListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_salt_follow, container, false);
        // initView must run first, because requestList uses rv and the presenters that initView
        // creates.
        initView(view);
        initReceiver();
        requestList();
        return view;
    }

    /**
     * Both actions are handled the same way by mReceiver: each marks the login state as changed.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("salt_change");
        filter.addAction("com.tortemex.art.LoginManager.LOGOUT");
        AppBroadcastManager.register(mReceiver, filter);
    }

    /**
     * Finds the views and attaches both presenters with this fragment as their view; onDestroyView
     * detaches them.
     */
    private void initView(View view) {
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.fragment_salt_follow_em);
        mEmptyLayout.setErrorNetWorkLoadData(this);
        srl = (SwipeRefreshLayout) view.findViewById(R.id.fragment_salt_follow_srl);
        srl.setColorSchemeResources(R.color.important_indicative_btn_color);
        srl.setOnRefreshListener(this);
        rl_login = (RelativeLayout) view.findViewById(R.id.fragment_salt_follow_rl_login);
        tv_login = (TextView) view.findViewById(R.id.fragment_salt_follow_tv_login);
        footerView = new FooterView(mActivity);
        rv = (RecyclerView) view.findViewById(R.id.fragment_salt_follow_rv);
        saltPresenter = new SaltPresenterImpl();
        saltPresenter.attach(this, new SaltModelImpl());
        socialPresenter = new SocialPresenterImpl();
        socialPresenter.attach(this, new SocialModelImpl());
        tv_login.setOnClickListener(this);
    }





    /**
     * Called once from onCreateView. It installs the adapter and footer before any load, so the
     * footer-state calls in the result callbacks have a footer to update. It also turns off change
     * animations, so notifyItemChanged redraws a row in place.
     */
    private void requestList() {
        layoutManager = new LinearLayoutManager(mActivity);
        rv.setLayoutManager(layoutManager);
        saltFollowAdapter = new SaltFollowAdapter(mActivity);
        rv.setAdapter(saltFollowAdapter);
        saltFollowAdapter.addFooterView(footerView);
        saltFollowAdapter.setOnSocialListener(this);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        // The scroll listener gets a 25dp threshold converted to pixels; only its load-more hook
        // does anything, and it asks the presenter for the next page.
        recyclerViewXY = new RecyclerViewTitleBar(layoutManager, mActivity, DisplayUtil.dip2px(mActivity, 25)) {
            @Override
            public void loadMoreData(RecyclerView rv) {
                saltPresenter.requestFollowMore();
            }

            @Override
            public void titleHeightToShort() {
            }

            @Override
            public void titleHeightToLong() {
            }
        };
        rv.addOnScrollListener(recyclerViewXY);
        // A logged-in user gets an immediate first load; otherwise only the login prompt shows and
        // no request is made.
        if (LoginManager.getInstance().isLogin()) {
            rl_login.setVisibility(View.GONE);
            srl.setVisibility(View.VISIBLE);
            loadData(true);
        } else {
            rl_login.setVisibility(View.VISIBLE);
            srl.setVisibility(View.GONE);
        }
    }

    /**
     * Whenever a login change is pending, any call here applies it, with either visibility value,
     * and also records the visibility for mReceiver.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        hidden = isVisibleToUser;
        if (isLoginChange) {
            changeLoginState();
        }
    }

    /**
     * Clears the pending flag first. On logout the list is hidden but the adapter keeps its items;
     * on login the list is reloaded as a first load.
     */
    public void changeLoginState() {
        // 登录状态改变
        isLoginChange = false;
        if (!LoginManager.getInstance().isLogin()) {
            rl_login.setVisibility(View.VISIBLE);
            srl.setVisibility(View.GONE);
        } else {
            srl.setVisibility(View.VISIBLE);
            rl_login.setVisibility(View.GONE);
            loadData(true);
        }
    }


    /**
     * Resets the footer to Normal so that a TheEnd or NetWorkError footer left by an earlier load
     * does not stay after a reload.
     */
    public void loadData(boolean isFirst) {
        this.isFirst = isFirst;
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        saltPresenter.requestFollow();
    }

    @Override
    public void loadAgain() {
        // Retry from the error layout counts as a first load, so its progress shows in the
        // EmptyLayout again.
        loadData(true);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh is not a first load: the spinner shows progress, and a failure only
        // toasts, leaving the current list in place.
        loadData(false);
    }

    @Override
    public void onSuccess(List<Feed> list) {
        // Replaces the whole list with the first page.
        saltFollowAdapter.setList(list);
    }

    @Override
    public void onFail(String failMessage) {
        // For example, a failed pull-to-refresh (isFirst false) shows failMessage as a toast,
        // while a failed initial load replaces the list area with the network-error state.
        if (isFirst) {
            mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
        } else {
            shortToast(failMessage);
        }
    }

    @Override
    public void onEmpty() {
        // Registers a fresh click listener on each empty result. The click reloads only while the
        // layout is still in the empty state, so taps after data arrive do nothing.
        mEmptyLayout.setState(EmptyLayout.STATE_EMPTY);
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEmptyLayout.getErrorState() == EmptyLayout.STATE_EMPTY) {
                    loadData(true);
                }
            }
        });
    }

    @Override
    public void onEnd(List<Feed> list) {
        // The first page is also the last, so the footer switches straight to TheEnd while the
        // list is replaced.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        saltFollowAdapter.setList(list);
    }

    @Override
    public void onSuccessMore(List<Feed> list) {
        // Appends the next page and puts the footer back to Normal so that scrolling can request
        // more.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        saltFollowAdapter.setListMore(list);
    }

    @Override
    public void onFailMore() {
        // The footer's retry action asks for the same next page again instead of reloading from
        // the start.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                saltPresenter.requestFollowMore();
            }
        });
    }

    @Override
    public void onEndMore(List<Feed> list) {
        // Appends the final page, and the TheEnd footer marks that no more pages exist.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        saltFollowAdapter.setListMore(list);
    }

    @Override
    public void showMoreProgressBar() {
        // Paging progress shows only in the footer, never in the EmptyLayout or the spinner.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
    }

    /**
     * The discovery-header callbacks have no effect on this page.
     */
    @Override
    public void onSuccessHeadDiscovery(List<Rotation> rotationList) {

    }

    @Override
    public void onEmptyHeadDiscovery() {

    }

    @Override
    public void hideProgressBar() {
        // Mirrors showProgressBar, using the isFirst value set by the same loadData call.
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
    public void onDestroyView() {
        // The receiver is registered in onCreateView, so it is unregistered together with the
        // view; the presenters are detached so that they stop calling back into released views.
        super.onDestroyView();
        if (mReceiver != null) {
            AppBroadcastManager.unregister(mReceiver);
        }
        if (socialPresenter != null){
            socialPresenter.detach();
        }
        if (saltPresenter != null){
            saltPresenter.detach();
        }
    }

    /**
     * If the page is visible, it switches the login state at once; otherwise the change waits in
     * isLoginChange for the next visibility change.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("salt_change".equals(action) || "com.tortemex.art.LoginManager.LOGOUT".equals(action)) {
                isLoginChange = true;
                if (hidden) {
                    changeLoginState();
                }
            }
        }
    };

    /****************************设置点击---------------------------------------------*******************************************/

    @Override
    public void toShare(int position) {
        // Records the row before showShareDialog reads it from the adapter list.
        this.socialPosition = position;
        showShareDialog();
    }

    @Override
    public void toFailSocial(String failMessage) {
        shortToast(failMessage);
    }

    @Override
    public void clickItem(int position) {
        this.socialPosition = position;
        // Opens the comment screen with request code 301; onActivityResult copies the returned
        // like, comment and collection values back into this row.
        Feed feed = saltFollowAdapter.getList().get(position);
        CommentDigActivity.startCommentDigForResultFragment(mActivity, this, feed.feed_id, 301);
    }

    @Override
    public void clickImage(int position, int imagePosition) {
        Feed feed = saltFollowAdapter.getList().get(position);
        // Opens the image preview at the tapped image index with request code 11, which has no
        // case in onActivityResult.
        PreviewPicActivity.startPreviewPicActivityForResult(mActivity, feed.feed_image, imagePosition, 11,false);
    }

    @Override
    public void clickBigPic(int position) {
        this.socialPosition = position;
        Feed feed = saltFollowAdapter.getList().get(position);
        // The article screen also uses request code 301, so its result updates the row the same
        // way the comment screen's does.
        ArticleActivity.startArticleForResultFragment(mActivity, this, feed, 301);
    }

    /**
     * The follow callbacks from the adapter and the social presenter are not used on this page.
     */
    @Override
    public void follow(int position, String suid) {

    }

    @Override
    public void cancelFollow(int position, String suid) {

    }

    @Override
    public void showFollowProgress(boolean isFollow, int position) {

    }

    @Override
    public void hideFollowProgress(int position) {

    }

    @Override
    public void onSuccessFollow(int position) {

    }

    @Override
    public void onSuccessCancelFollow(int position) {

    }

    @Override
    public void onFailFollow(String failMessage) {

    }

    @Override
    public void toGood(int position, String feed_id) {
        // The like request and the local update start together: the count changes on screen before
        // the presenter answers, and toFailSocial only shows a toast.
        socialPresenter.toGood(feed_id, position);
        good(true, position);
    }

    @Override
    public void cancelGood(int position, String feed_id) {
        socialPresenter.cancelGood(feed_id, position);
        good(false, position);
    }

    @Override
    public void clickAboutActivites(int position) {
        Feed feed = saltFollowAdapter.getList().get(position);
        // Opens the event linked to this feed, using feed.event.event_id.
        ActivitesActivity.startHuodongActivity(mActivity, feed.event.event_id);
    }

    @Override
    public void clickUserAvatar(String suid) {
        // The third argument is true only when a user is logged in and the avatar's suid equals
        // that user's uid; every other case passes false.
        if (LoginManager.getInstance().isLogin()){
            if (LoginManager.getInstance().getLoginInfo().uid.equals(suid)) {
                UserHomepageActivity.startUserHomepageActivity(mActivity, suid,true);
            } else {
                UserHomepageActivity.startUserHomepageActivity(mActivity, suid,false);
            }
        } else {
            UserHomepageActivity.startUserHomepageActivity(mActivity, suid,false);
        }
    }

    @Override
    public void commentEmpty(int position,String feed_id) {
        // Both comment entry points open the same screen with the extra true flag and request code
        // 301, differing only in which adapter callback fires.
        socialPosition = position;
        Feed feed = saltFollowAdapter.getList().get(position);
        CommentDigActivity.startCommentDigForResultFragment(mActivity, this, feed.feed_id, 301,true);
    }

    @Override
    public void commentHave(int position) {
        socialPosition = position;
        Feed feed = saltFollowAdapter.getList().get(position);
        CommentDigActivity.startCommentDigForResultFragment(mActivity, this, feed.feed_id, 301,true);
    }

    /**
     * The delete and comment result callbacks from the social presenter have no effect here.
     */
    @Override
    public void deleteFeedSuccess() {

    }

    @Override
    public void commentActivitesSuccess(Comment comment) {

    }

    @Override
    public void commentDeleteSuccess(Comment comment) {
    }

    /**
     * 分享dialog
     */
    private void showShareDialog() {
        // Reads the feed at socialPosition every time, so a reused dialog shares whichever row was
        // tapped last.
        shareFeed = saltFollowAdapter.getList().get(socialPosition);
        // The listener below refers to the shareFeed field rather than a captured local, which is
        // why a single listener works for every later share.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(mActivity, R.style.Normal_Dialog);
            shareDialog.show();
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setCancelable(true);
            shareDialog.setShareListener(new ShareDialog.ShareListener() {
                @Override
                public void shareWithWechat() {
                    // Every share result, whether success, failure or cancel, shows a toast and
                    // closes the dialog.
                    WeChatShare weChatShare = ShareManager.getInstance().shareWithWechat((SocailActivity) mActivity, new ShareStatusCallBack() {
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
                    if (weChatShare != null) {
                        // Posts get the shared-by title built from uname; a post without images
                        // uses the launcher icon as a bitmap, and a post with images uses its
                        // first image. Other feed types use feed_title and the first image.
                        if (shareFeed.type.equals("post")) {
                            if (shareFeed.feed_image.isEmpty()) {
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                                weChatShare.sendWebpage(shareFeed.feed_link, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, bitmap, 0);
                            } else {
                                weChatShare.sendWebpage(shareFeed.feed_link, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_image.get(0), 0);
                            }
                        } else {
                            weChatShare.sendWebpage(shareFeed.feed_link, shareFeed.feed_title, shareFeed.feed_content, shareFeed.feed_image.get(0), 0);
                        }
                    }
                }

                @Override
                public void shareWithWeChatLine() {
                    // Identical to shareWithWechat except for the trailing argument, which is 1
                    // here instead of 0.
                    WeChatShare weChatShare = ShareManager.getInstance().shareWithWechat((SocailActivity) mActivity, new ShareStatusCallBack() {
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
                    if (weChatShare != null) {
                        if (shareFeed.type.equals("post")) {
                            if (shareFeed.feed_image.isEmpty()) {
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                                weChatShare.sendWebpage(shareFeed.feed_link, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, bitmap, 1);
                            } else {
                                weChatShare.sendWebpage(shareFeed.feed_link, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_image.get(0), 1);
                            }
                        } else {
                            weChatShare.sendWebpage(shareFeed.feed_link, shareFeed.feed_title, shareFeed.feed_content, shareFeed.feed_image.get(0), 1);
                        }
                    }
                }

                @Override
                public void shareWithQQFriend() {
                    //分享到QQ好友
                    QQShare qqShare = ShareManager.getInstance().shareWithQQ((SocailActivity) mActivity, new ShareStatusCallBack() {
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
                    // The QQ path takes image URLs rather than bitmaps, so a post without images
                    // falls back to the avatar URL. The title is the shared-by text for every feed
                    // type.
                    if (qqShare != null) {
                        if (shareFeed.type.equals("post")) {
                            if (shareFeed.feed_image.isEmpty()) {
                                qqShare.shareToQQWithNetworkImage(mActivity, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, shareFeed.avatar);
                            } else {
                                qqShare.shareToQQWithNetworkImage(mActivity, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, shareFeed.feed_image.get(0));
                            }
                        } else {
                            qqShare.shareToQQWithNetworkImage(mActivity, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, shareFeed.feed_image.get(0));
                        }
                    }
                }

                @Override
                public void shareWithQQZone() {
                    // Qzone takes a list of image URLs; exactly one is added, chosen by the same
                    // rules as the QQ friend share.
                    ArrayList<String> images = new ArrayList<String>();
                    QQShare qqShare = ShareManager.getInstance().shareWithQQ((SocailActivity) mActivity, new ShareStatusCallBack() {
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
                    if (qqShare != null) {
                        if (shareFeed.type.equals("post")) {
                            if (shareFeed.feed_image.isEmpty()) {
                                images.add(shareFeed.avatar);
                                qqShare.shareToQzoneWithNetWorkImages(mActivity, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, images);
                            } else {
                                images.add(shareFeed.feed_image.get(0));
                                qqShare.shareToQzoneWithNetWorkImages(mActivity, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, images);
                            }
                        } else {
                            images.add(shareFeed.feed_image.get(0));
                            qqShare.shareToQzoneWithNetWorkImages(mActivity, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, images);
                        }
                    }
                }

                @Override
                public void shareWithWeibo() {
                    WeiboShare weiboshare = ShareManager.getInstance().shareWithWeibo((SocailActivity) mActivity, new ShareStatusCallBack() {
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
                    // Weibo uses feed_title as the title for all types, with the same
                    // launcher-bitmap fallback for posts without images.
                    if (weiboshare != null) {
                        if (shareFeed.type.equals("post")) {
                            if (shareFeed.feed_image.isEmpty()) {
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                                weiboshare.sendWebPage(shareFeed.feed_title, shareFeed.feed_content, bitmap, shareFeed.feed_link);
                            } else {
                                weiboshare.sendWebPage(shareFeed.feed_title, shareFeed.feed_content, shareFeed.feed_image.get(0), shareFeed.feed_link);
                            }
                        } else {
                            weiboshare.sendWebPage(shareFeed.feed_title, shareFeed.feed_content, shareFeed.feed_image.get(0), shareFeed.feed_link);
                        }
                    }
                }

                @Override
                public void shareWithCopy() {
                    // Copies only the feed link. No share callback is involved, so the dialog is
                    // closed directly.
                    ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(shareFeed.feed_link);
                    shortToast(R.string.copy_success);
                    shareDialog.dismiss();

                }
            });
        } else {
            // A later share only shows the existing dialog again; shareFeed was already updated
            // above.
            shareDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_salt_follow_tv_login:
                // Starts login with request code 300; the 300 case in onActivityResult takes no
                // action.
                LoginActivity.startLoginActivityForResult(mActivity, this, 300);
                break;
            default:
                break;
        }
    }

    /**
     * Declared here for callers that hold a titleListener; this class never calls it.
     */
    public interface TitleListener {
        void titleAdd();

        void titleReduce();
    }

    /**
     * Adjusts the like count locally by parsing the string count, which requires a numeric value.
     * For example, a count of "5" with isChange true becomes "6" with is_digg "1", and cancelling
     * turns "6" back into "5" with is_digg "0". The adapter position adds the header count, since
     * header views come before the list items.
     */
    public void good(boolean isChange, int positon) {
        Feed feed = saltFollowAdapter.getList().get(positon);
        int count = Integer.valueOf(feed.dig.count);
        if (isChange) {
            feed.dig.count = "" + ++count;
            feed.dig.is_digg = "1";
        } else {
            feed.dig.count = "" + --count;
            feed.dig.is_digg = "0";
        }
        saltFollowAdapter.notifyItemChanged(saltFollowAdapter.getHeaderViewCount() + positon);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result returns early. A result code of 303 first removes the row at
        // socialPosition, whatever the request code was.
        if (resultCode != Activity.RESULT_OK) {
            if (resultCode == 303) {
                saltFollowAdapter.deleteItem(socialPosition);
            }
            return;
        }
        switch (requestCode) {
            case 300:
                break;
            case 301:
                //按返回 or 评论 回来
                Feed feed;
                // socialPosition still points at the row that opened the 301 screen, since that is
                // set just before each launch.
                feed = saltFollowAdapter.getList().get(socialPosition);
                if (feed == null) {
                    return;
                }
                switch (requestCode) {
                    case 301:
                        // The is_interest extra acts as the gate: when it is missing or empty,
                        // none of the four fields are copied, so a plain back press leaves the row
                        // unchanged.
                        if (!TextUtils.isEmpty(data.getStringExtra("is_interest"))) {
                            feed.dig.is_digg = data.getStringExtra("is_dig");
                            feed.dig.count = data.getStringExtra("dig_count");
                            feed.comment_count = data.getStringExtra("comment_count");
                            feed.collection.is_coll = data.getStringExtra("is_interest");
                            // The header offset is added because notifyItemChanged takes adapter
                            // positions, while socialPosition indexes the data list.
                            saltFollowAdapter.notifyItemChanged(socialPosition + saltFollowAdapter.getHeaderViewCount());
                        }
                        break;
                }
                break;
        }
    }
}
