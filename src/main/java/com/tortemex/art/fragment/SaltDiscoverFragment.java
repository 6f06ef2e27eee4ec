/*
 * Shows one discover feed as a RecyclerView list with a pull-to-refresh spinner, a paging footer
 * and an optional auto-scrolling banner header, and lets the user follow, like, comment on, open
 * and share each entry. The load_type and channel_id arguments are read in onCreate and passed to
 * every SaltPresenter request. That presenter answers through the SaltView callbacks, which fill
 * the adapter, move the footer state and switch between loading, empty and error views. Like and
 * follow actions go through SocialPresenter, whose callbacks update the affected row in place. The
 * adapter and header are built only on the first loadData() call, and rows opened for a result
 * record their index in socialPosition so that later callbacks know which feed to change.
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
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tortemex.art.R;
import com.tortemex.art.activity.ActivitesActivity;
import com.tortemex.art.activity.ArticleActivity;
import com.tortemex.art.activity.CommentDigActivity;
import com.tortemex.art.activity.LoginActivity;
import com.tortemex.art.activity.PreviewPicActivity;
import com.tortemex.art.activity.UserHomepageActivity;
import com.tortemex.art.adapter.SaltDiscoverAdapter;
import com.tortemex.art.adapter.viewpager.SaltHeaderAutoViewPagerAdapter;
import com.tortemex.art.common.utils.DisplayUtil;
import com.tortemex.art.common.widget.ActivitesArticleView;
import com.tortemex.art.common.widget.ActivitesImageView;
import com.tortemex.art.common.widget.AutoScrollViewPager;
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

public class SaltDiscoverFragment extends BasePagerFragment
        implements EmptyLayout.ErrorNetWorkLoadData, SwipeRefreshLayout.OnRefreshListener, SaltDiscoverAdapter.SocialListener, SaltContract.SaltView, SocialContract.SocialView {

    /**
     * Bundle keys under which newInstance stores the arguments that onCreate reads back.
     */
    private static final String LOAD_TYPE = "fragment_load_type";
    private static final String CHANNEL_ID = "fragment_channel_id";

    RecyclerView rv;
    EmptyLayout mEmptyLayout;
    SwipeRefreshLayout srl;
    FooterView footerView;
    /**
     * Used both by the paging scroll listener and by the follow-progress methods to find a row's
     * view.
     */
    LinearLayoutManager layoutManager;
    SaltDiscoverAdapter saltDiscoverAdapter;
    /**
     * Banner header, inflated once in requestList but attached to the adapter only when rotation
     * data arrives.
     */
    View headView;

    private ShareDialog shareDialog;

    /**
     * Copied from the arguments in onCreate and passed unchanged to every discover request; the
     * receiver also compares load_type with "3" and "4".
     */
    private String load_type, channel_id;
    private AutoScrollViewPager autoScrollViewPager;
    private LinearLayout ll_indicator;
    SaltHeaderAutoViewPagerAdapter saltHeaderAutoViewPagerAdapter;
    /**
     * isInit turns true once requestList has built the list. isFirst is true for a first load or a
     * retry and false for pull-to-refresh, and it chooses which loading and error UI is used.
     */
    boolean isInit, isFirst;

    SocialContract.SocialPresenter socialPresenter;
    SaltContract.SaltPresenter saltPresenter;

    /**
     * Index in the adapter's data list, without the header offset, of the last row the user acted
     * on. onActivityResult and showShareDialog read it back, so it must be set before any activity
     * is started for a result.
     */
    private int socialPosition;

    /**
     * The feed that the share dialog works on, refreshed from socialPosition every time the dialog
     * is shown.
     */
    private Feed shareFeed;
    /**
     * Callbacks a host can supply through setTitleListener; the fragment keeps the listener in
     * titleListener.
     */
    public interface TitleListener {
        void titleAdd();
        void titleReduce();
    }

    /**
     * The currently attached scroll listener, kept so initScrollListener can remove it before
     * adding a replacement and leave only one attached.
     */
    RecyclerViewTitleBar recyclerViewXY;
    TitleListener titleListener;

    public void setTitleListener(TitleListener titleListener) {
        this.titleListener = titleListener;
    }

    /**
     * Stores the load type and channel in the arguments Bundle rather than in fields, so they
     * survive the system re-creating the fragment.
     */
    public static SaltDiscoverFragment newInstance(String load_type, String channel_id) {
        SaltDiscoverFragment fragment = new SaltDiscoverFragment();
        Bundle bundle = new Bundle();
        bundle.putString(LOAD_TYPE, load_type);
        bundle.putString(CHANNEL_ID, channel_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, both load_type and channel_id stay null.
        if (getArguments() != null) {
            load_type = getArguments().getString(LOAD_TYPE);
            channel_id = getArguments().getString(CHANNEL_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the shell views and presenters are set up here; the adapter and header wait for
        // loadData().
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_salt_discover, container, false);
        initView(view);
        // The receiver is registered here and unregistered in onDestroyView, which ties it to the
        // view's lifetime.
        initReceiver();
        return view;
    }

    @Override
    public void loadData() {
        // Stops the adapter, header and scroll listener from being rebuilt each time the page
        // loads. After the first call, new data comes only from refresh, retry or paging.
        if (!isInit) {
            requestList();
        }
    }

    private void initView(View view) {
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.fragment_salt_discover_em);
        // Makes this fragment the retry target, so the error view's retry action reaches
        // loadAgain.
        mEmptyLayout.setErrorNetWorkLoadData(this);
        srl = (SwipeRefreshLayout) view.findViewById(R.id.fragment_salt_discover_srl);
        srl.setColorSchemeResources(R.color.important_indicative_btn_color);
        srl.setOnRefreshListener(this);
        footerView = new FooterView(mActivity);
        rv = (RecyclerView) view.findViewById(R.id.fragment_salt_discover_rv);

        // Both presenters are attached to this view here and detached in onDestroyView.
        saltPresenter = new SaltPresenterImpl();
        saltPresenter.attach(this, new SaltModelImpl());

        socialPresenter = new SocialPresenterImpl();
        socialPresenter.attach(this, new SocialModelImpl());
    }


    /**
     * Three actions are registered, but onReceive reacts only to "update_success".
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_success");
        filter.addAction("salt_change");
        filter.addAction("com.tortemex.art.LoginManager.LOGOUT");
        AppBroadcastManager.register(mReceiver, filter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Inserts the feed from the "update_success_feed" extra at position 0. It is skipped when
        // load_type is "4", or when load_type is "3" and the list is still empty. For example,
        // with load_type "1" and an existing adapter, the feed is added even to an empty list.
        @Override
        public void onReceive(Context context, Intent intent) {
            // The list is created lazily, so a broadcast may arrive before the adapter exists
            if (intent.getAction().equals("update_success") && (saltDiscoverAdapter != null && !saltDiscoverAdapter.getList().isEmpty() || !load_type.equals("3")) && !load_type.equals("4")
                    && saltDiscoverAdapter != null) {
                Feed feed = intent.getExtras().getParcelable("update_success_feed");
                saltDiscoverAdapter.addItem(0, feed);
            }
        }
    };

    /**
     * Builds the list machinery once: the layout manager, the adapter with its footer and social
     * listener, the paging scroll listener and the banner header view, which is inflated but not
     * yet attached. It then starts the first load.
     */
    private void requestList() {
        layoutManager = new LinearLayoutManager(mActivity);
        rv.setLayoutManager(layoutManager);
        saltDiscoverAdapter = new SaltDiscoverAdapter(mActivity);
        rv.setAdapter(saltDiscoverAdapter);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        saltDiscoverAdapter.addFooterView(footerView);
        saltDiscoverAdapter.setOnSocialListener(this);
        // Uses 25 dp until a banner header exists; initHeader replaces the listener with one using
        // 5 dp.
        initScrollListener(25);
        // rv is passed only so the header gets layout params (attachToRoot is false);
        // onSuccessHeadDiscovery is what adds it to the adapter.
        headView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_salt_discovery_header, rv, false);
        autoScrollViewPager = (AutoScrollViewPager) headView.findViewById(R.id.fragment_discover_header_autovp);
        ll_indicator = (LinearLayout) headView.findViewById(R.id.fragment_discover_header_indicator);
        // Must run after the adapter exists, because the presenter callbacks write straight into
        // saltDiscoverAdapter.
        loadData(true);
        isInit = true;
    }

    /**
     * Records isFirst before the request so that showProgressBar, hideProgressBar and onFail pick
     * the matching UI. It also resets the footer from any earlier end or error state.
     */
    public void loadData(boolean isFirst) {
        this.isFirst = isFirst;
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        saltPresenter.requestDiscover(load_type, channel_id);
    }

    @Override
    public void loadAgain() {
        // A retry from the full-screen error view counts as a first load, so the EmptyLayout, not
        // the swipe spinner, shows progress.
        loadData(true);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh passes false, so progress stays in the SwipeRefreshLayout and a failure
        // becomes a toast.
        loadData(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 301 changes the row. Other codes returning OK, such as the login requests,
        // fall through untouched.
        if (resultCode == Activity.RESULT_OK) {
            // The row is read before the request code is checked, using the index saved by the
            // click handler that launched the activity.
            Feed feed = saltDiscoverAdapter.getList().get(socialPosition);
            if (feed != null) {
                switch (requestCode) {
                    case 301:
                        // An empty "is_interest" extra means the result carries no state.
                        // Otherwise the like flag, like count, comment count and collection flag
                        // are copied over, and the row is redrawn at its adapter position: data
                        // row 4 becomes adapter position 5 when a banner header is present.
                        if (!TextUtils.isEmpty(data.getStringExtra("is_interest"))) {
                            feed.dig.is_digg = data.getStringExtra("is_dig");
                            feed.dig.count = data.getStringExtra("dig_count");
                            feed.comment_count = data.getStringExtra("comment_count");
                            feed.collection.is_coll = data.getStringExtra("is_interest");
                            saltDiscoverAdapter.notifyItemChanged(socialPosition + saltDiscoverAdapter.getHeaderViewCount());
                        }
                        break;
                }
            }
        } else if (resultCode == 303) {
            saltDiscoverAdapter.deleteItem(socialPosition);
        }
    }

    @Override
    public void onSuccess(List<Feed> list) {
        // A first or refreshed page replaces the whole list.
        saltDiscoverAdapter.setList(list);
    }

    @Override
    public void onFail(String message) {
        // On a first load the full-screen network error is shown, whose retry leads to loadAgain.
        // On a refresh only a toast appears, so the current list stays visible.
        if (isFirst) {
            mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
        } else {
            shortToast(message);
        }
    }

    @Override
    public void onEmpty() {
        mEmptyLayout.setState(EmptyLayout.STATE_EMPTY);
    }

    @Override
    public void onEnd(List<Feed> list) {
        // The first request already returned the last page, so the footer shows the end marker
        // instead of offering more.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        saltDiscoverAdapter.setList(list);
    }

    @Override
    public void onSuccessMore(List<Feed> list) {
        // The next page has arrived: the footer returns to Normal and the items go to setListMore
        // rather than setList.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        saltDiscoverAdapter.setListMore(list);
    }

    @Override
    public void onFailMore() {
        // The footer shows a network error whose retry asks the presenter for the same next page
        // again.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                saltPresenter.requestDiscoverMore(load_type, channel_id);
            }
        });
    }

    @Override
    public void onEndMore(List<Feed> list) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        saltDiscoverAdapter.setListMore(list);
    }

    @Override
    public void showMoreProgressBar() {
        // Shows the footer spinner while paging; first loads use showProgressBar instead.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
    }

    @Override
    public void onSuccessHeadDiscovery(List<Rotation> rotationList) {
        // Existing headers are removed first so that repeated refreshes don't stack banners; an
        // empty rotation list leaves the list with no header.
        if (saltDiscoverAdapter.getHeaderViewCount() != 0) {
            saltDiscoverAdapter.removeAllHeaderView();
        }
        if (!rotationList.isEmpty()) {
            saltDiscoverAdapter.addHeaderView(headView);
            headView.setVisibility(View.VISIBLE);
            initHeader(rotationList);
        }
    }

    /**
     * Rebuilds the page indicator with one dot per rotation, then attaches a new pager adapter and
     * starts auto-scrolling with an interval of 2500.
     */
    private void initHeader(List<Rotation> rotationList) {
        // These margins and sizes are in pixels, since LayoutParams fields are given in px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        params.leftMargin = 10;
        params.rightMargin = 10;
        params.height = 24;
        params.width = 24;
        ll_indicator.removeAllViews();
        // With a single rotation the dots are hidden. Otherwise the first dot starts selected to
        // match page 0.
        if (rotationList.size() != 1) {
            ll_indicator.setVisibility(View.VISIBLE);
            for (int i = 0; i < rotationList.size(); i++) {
                ImageView iv_marking = new ImageView(mActivity);
                iv_marking.setLayoutParams(params);
                iv_marking.setImageResource(R.drawable.selector_viewpager_marking_white);
                if (i == 0) {
                    iv_marking.setSelected(true);
                } else {
                    iv_marking.setSelected(false);
                }
                ll_indicator.addView(iv_marking);
            }
        } else {
            ll_indicator.setVisibility(View.GONE);
        }
        saltHeaderAutoViewPagerAdapter = new SaltHeaderAutoViewPagerAdapter(mActivity, rotationList);
        autoScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < ll_indicator.getChildCount(); i++) {
                    View view = ll_indicator.getChildAt(i);
                    // The modulo maps any page index onto a dot, so a position larger than the dot
                    // count still selects one: with 3 dots, page 7 selects dot 7 % 3 = 1.
                    if (position % ll_indicator.getChildCount() == i) {
                        view.setSelected(true);
                    } else {
                        view.setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        autoScrollViewPager.setInterval(2500);
        autoScrollViewPager.setAdapter(saltHeaderAutoViewPagerAdapter);
        if (rotationList.size() > 0) {
            autoScrollViewPager.startAutoScroll();
        } else {
            autoScrollViewPager.stopAutoScroll();
        }
        // Rebuilds the scroll listener with a 5 dp height now that a banner sits at the top.
        initScrollListener(5);
    }

    /**
     * Converts customHeight from dp to pixels for a new RecyclerViewTitleBar. Its loadMoreData
     * asks the presenter for the next page, and both title-height callbacks do nothing here.
     */
    private void initScrollListener(int customHeight) {
        if (recyclerViewXY != null) {
            rv.removeOnScrollListener(recyclerViewXY);
        }
        recyclerViewXY = new RecyclerViewTitleBar(layoutManager, mActivity, DisplayUtil.dip2px(mActivity, customHeight)) {
            @Override
            public void loadMoreData(RecyclerView recyclerView) {
                saltPresenter.requestDiscoverMore(load_type, channel_id);
            }

            @Override
            public void titleHeightToShort() {

            }

            @Override
            public void titleHeightToLong() {

            }
        };
        rv.addOnScrollListener(recyclerViewXY);
    }

    @Override
    public void onEmptyHeadDiscovery() {
        // Empty rotation data hides the header view; if the view was never attached, this has no
        // visible effect.
        headView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgressBar() {
        // Follows isFirst: the full-screen EmptyLayout handles first loads and retries, and the
        // swipe spinner handles refreshes.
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
        // Undoes the broadcast registration and presenter attachments made in onCreateView and
        // initView.
        super.onDestroyView();
        if (mReceiver != null) {
            AppBroadcastManager.unregister(mReceiver);
        }
        if (socialPresenter != null) {
            socialPresenter.detach();
        }
        if (saltPresenter != null) {
            saltPresenter.detach();
        }
    }

    @Override
    public void clickItem(int position) {
        // Saved so that the result of CommentDigActivity under request 301 updates this row.
        socialPosition = position;
        Feed feed = saltDiscoverAdapter.getList().get(position);
        CommentDigActivity.startCommentDigForResultFragment(mActivity, this, feed.feed_id, 301, false);
    }

    @Override
    public void clickUserAvatar(int position, String suid) {
        socialPosition = position;
        if (LoginManager.getInstance().isLogin()) {
            // The third argument is true only for a logged-in user opening their own homepage;
            // logged-out users always get false.
            if (LoginManager.getInstance().getLoginInfo().uid.equals(suid)) {
                UserHomepageActivity.startUserHomepageActivity(mActivity, suid, true);
            } else {
                UserHomepageActivity.startUserHomepageActivity(mActivity, suid, false);
            }
        } else {
            UserHomepageActivity.startUserHomepageActivity(mActivity, suid, false);
        }
    }

    @Override
    public void clickAboutActivites(int position) {
        Feed feed = saltDiscoverAdapter.getList().get(position);
        // Opens the event the feed belongs to by its event_id. No result is expected, so
        // socialPosition is left unchanged.
        ActivitesActivity.startHuodongActivity(mActivity, feed.event.event_id);
    }

    @Override
    public void clickImage(int position, int picPosition) {
        Feed feed = saltDiscoverAdapter.getList().get(position);
        // Opens the feed's images starting at picPosition; request code 11 has no branch in
        // onActivityResult.
        PreviewPicActivity.startPreviewPicActivityForResult(mActivity, feed.feed_image, picPosition, 11, false);
    }

    @Override
    public void clickBigPic(int position) {
        socialPosition = position;
        Feed feed = saltDiscoverAdapter.getList().get(position);
        // Uses the same request code 301 as the comment screen, so returning from the article also
        // refreshes the row's counters.
        ArticleActivity.startArticleForResultFragment(mActivity, this, feed, 301);
    }

    @Override
    public void follow(int position, String suid) {
        socialPosition = position;
        // Without a login, the login screen is opened for a result instead of acting, with 233 for
        // follow and 234 for cancel.
        if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.startLoginActivityForResult(mActivity, this, 233);
        } else {
            // The position travels with the request and comes back in showFollowProgress,
            // hideFollowProgress and onSuccessFollow.
            socialPresenter.toFollowUser(suid, position);
        }
    }

    @Override
    public void cancelFollow(int position, String suid) {
        socialPosition = position;
        if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.startLoginActivityForResult(mActivity, this, 234);
        } else {
            socialPresenter.toCancelFollowUser(suid, position);
        }
    }

    @Override
    public void share(int position) {
        socialPosition = position;
        if (!LoginManager.getInstance().isLogin()) {
            // Unlike the other login prompts, this one is started without passing the fragment.
            LoginActivity.startLoginActivityForResult(mActivity, 236);
        } else {
            showShareDialog();
        }
    }

    @Override
    public void commentEmpty(int position, String feed_id) {
        socialPosition = position;
        Feed feed = saltDiscoverAdapter.getList().get(position);
        // Both comment entry points pass true as the final flag, while clickItem passes false.
        CommentDigActivity.startCommentDigForResultFragment(mActivity, this, feed.feed_id, 301, true);
    }

    @Override
    public void commentHave(int position) {
        socialPosition = position;
        Feed feed = saltDiscoverAdapter.getList().get(position);
        CommentDigActivity.startCommentDigForResultFragment(mActivity, this, feed.feed_id, 301, true);
    }

    @Override
    public void toGood(int position, String feed_id) {
        socialPosition = position;
        if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.startLoginActivityForResult(mActivity, this, 239);
        } else {
            socialPresenter.toGood(feed_id, position);
            good(true, position);
        }
    }

    @Override
    public void cancelGood(int position, String feed_id) {
        socialPosition = position;
        if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.startLoginActivityForResult(mActivity, this, 240);
        } else {
            // Mirrors toGood: decrements the count at once and sets is_digg to "0".
            socialPresenter.cancelGood(feed_id, position);
            good(false, position);
        }
    }

    /**
     * Creates the dialog and its listener once and reuses them afterwards. Every branch reads the
     * shareFeed field at click time, and this method refreshes that field from socialPosition
     * before showing, so a reused dialog always shares the row chosen last.
     */
    private void showShareDialog() {
        shareFeed = saltDiscoverAdapter.getList().get(socialPosition);
        if (shareDialog == null) {
            shareDialog = new ShareDialog(mActivity, R.style.Normal_Dialog);
            shareDialog.show();
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setCancelable(true);
            shareDialog.setShareListener(new ShareDialog.ShareListener() {
                @Override
                public void shareWithWechat() {
                    // Every outcome of the share callback shows a toast and dismisses the dialog.
                    final WeChatShare weChatShare = ShareManager.getInstance().shareWithWechat((SocailActivity) mActivity, new ShareStatusCallBack() {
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
                    // A null sharer means nothing is sent. For "post" feeds, the title is fixed
                    // text built around uname, and the thumbnail is the launcher icon when there
                    // are no images. Other feeds use feed_title and the first image.
                    if (weChatShare != null) {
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
                    // Same as shareWithWechat, except that the final sendWebpage argument is 1
                    // instead of 0.
                    final WeChatShare weChatShare = ShareManager.getInstance().shareWithWechat((SocailActivity) mActivity, new ShareStatusCallBack() {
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
                                // QQ always uses the fixed title built around uname; a post
                                // without images falls back to the author's avatar URL.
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
                    // Qzone takes a list of image URLs and gets one entry, either the avatar or
                    // the first feed image, chosen by the same rule as for QQ.
                    ArrayList<String> arrayList = new ArrayList<String>();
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
                                arrayList.add(shareFeed.avatar);
                                qqShare.shareToQzoneWithNetWorkImages(mActivity, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, arrayList);
                            } else {
                                arrayList.add(shareFeed.feed_image.get(0));
                                qqShare.shareToQzoneWithNetWorkImages(mActivity, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, arrayList);
                            }
                        } else {
                            arrayList.add(shareFeed.feed_image.get(0));
                            qqShare.shareToQzoneWithNetWorkImages(mActivity, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, arrayList);
                        }
                    }
                }

                @Override
                public void shareWithWeibo() {
                    WeiboShare weiboShare = ShareManager.getInstance().shareWithWeibo((SocailActivity) mActivity, new ShareStatusCallBack() {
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
                    if (weiboShare != null) {
                        // Weibo uses feed_title even for posts, with the launcher bitmap when a
                        // post has no images.
                        if (shareFeed.type.equals("post")) {
                            if (shareFeed.feed_image.isEmpty()) {
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                                weiboShare.sendWebPage(shareFeed.feed_title, shareFeed.feed_content, bitmap, shareFeed.feed_link);
                            } else {
                                weiboShare.sendWebPage(shareFeed.feed_title, shareFeed.feed_content, shareFeed.feed_image.get(0), shareFeed.feed_link);
                            }
                        } else {
                            weiboShare.sendWebPage(shareFeed.feed_title, shareFeed.feed_content, shareFeed.feed_image.get(0), shareFeed.feed_link);
                        }
                    }
                }

                @Override
                public void shareWithCopy() {
                    ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Puts the feed link on the clipboard and closes the dialog without involving
                    // any share SDK.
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
    public void commentActivitesSuccess(Comment comment) {

    }

    @Override
    public void commentDeleteSuccess(Comment comment) {

    }

    @Override
    public void deleteFeedSuccess() {

    }

    @Override
    public void showFollowProgress(boolean isFollow, int position) {
        // Finds the row's view by adapter position, with the header count included. It then shows
        // the follow progress on the article view or the image view, depending on the view type.
        View view = layoutManager.findViewByPosition(position + saltDiscoverAdapter.getHeaderViewCount());
        if (saltDiscoverAdapter.getItemViewType(position + saltDiscoverAdapter.getHeaderViewCount()) == SaltDiscoverAdapter.TYPE_SALT_ARTICLE) {
            ActivitesArticleView activitesArticleView = (ActivitesArticleView) view.findViewById(R.id.item_activites_activitesarticle);
            activitesArticleView.setFollowProgress();
        } else {
            ActivitesImageView activitesImageView = (ActivitesImageView) view.findViewById(R.id.item_activites_activitesimage);
            activitesImageView.setFollowProgress();
        }
    }

    @Override
    public void hideFollowProgress(int position) {
        View view = layoutManager.findViewByPosition(position + saltDiscoverAdapter.getHeaderViewCount());
        // findViewByPosition returns null when the row is not laid out, for example when it has
        // scrolled off screen; in that case nothing is hidden.
        if (view == null) {
            return;
        }
        if (saltDiscoverAdapter.getItemViewType(position + saltDiscoverAdapter.getHeaderViewCount()) == SaltDiscoverAdapter.TYPE_SALT_ARTICLE) {
            ActivitesArticleView activitesArticleView = (ActivitesArticleView) view.findViewById(R.id.item_activites_activitesarticle);
            activitesArticleView.setFollowProgressGone();
        } else {
            ActivitesImageView activitesImageView = (ActivitesImageView) view.findViewById(R.id.item_activites_activitesimage);
            activitesImageView.setFollowProgressGone();
        }
    }

    @Override
    public void onSuccessFollow(int position) {
        // The follow state is changed only after the server confirms, unlike likes, which change
        // immediately.
        follow(true, position);
    }

    @Override
    public void onSuccessCancelFollow(int position) {
        follow(false, position);
    }

    @Override
    public void onFailFollow(String message) {
        // Failures only show the message; nothing in the list is changed here.
        shortToast(message);
    }

    @Override
    public void toFailSocial(String message) {
        shortToast(message);
    }

    /**
     * Parses the count string, adjusts it by one and writes it back as a string: "7" becomes "8"
     * when liked and "6" when unliked. The row is then redrawn at its position plus the header
     * count.
     */
    public void good(boolean isGood, int position) {
        Feed feed = saltDiscoverAdapter.getList().get(position);
        int goodCount = Integer.valueOf(feed.dig.count);
        if (isGood) {
            feed.dig.count = ++goodCount + "";
            feed.dig.is_digg = "1";
        } else {
            feed.dig.count = --goodCount + "";
            feed.dig.is_digg = "0";
        }
        saltDiscoverAdapter.notifyItemChanged(position + saltDiscoverAdapter.getHeaderViewCount());
    }

    /**
     * Sets is_following to "1" or "0" and redraws the row at its position offset by the header
     * count.
     */
    public void follow(boolean isFollow, int position) {
        Feed feed = saltDiscoverAdapter.getList().get(position);
        if (isFollow) {
            feed.is_following = "1";
        } else {
            feed.is_following = "0";
        }
        saltDiscoverAdapter.notifyItemChanged(position + saltDiscoverAdapter.getHeaderViewCount());
    }
}
