/*
 * Shows one user's homepage: a profile header with follow and contact buttons, two optional event
 * cards and a titled feed list, all held in one RecyclerView with pull-to-refresh and load-more
 * paging. Startup reads the uid and flags from the launch intent and asks the user-home presenter
 * for the profile. Only after the profile arrives is the first page of the feed requested. Feed
 * actions such as like, follow, share and comment go through the social presenter and update rows
 * in place; when login or a detail screen is needed, the action is replayed in onActivityResult by
 * request code. socialPosition carries the touched row index across those round trips, and a local
 * broadcast refreshes the header when the signed-in user edits their own profile.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.adapter.UserHomePageAdapter;
import com.tortemex.art.common.utils.DisplayUtil;
import com.tortemex.art.common.utils.NetworkUtils;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.common.widget.dialog.ShareDialog;
import com.tortemex.art.common.widget.dialog.UserHomeDialog;
import com.tortemex.art.common.widget.recyclerview.FooterView;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewLoadCommon;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewStateUtils;
import com.tortemex.art.entity.Comment;
import com.tortemex.art.entity.LoginInfo;
import com.tortemex.art.entity.UserHome;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.entity.activites.TicketInterval;
import com.tortemex.art.image.ImageInterface;
import com.tortemex.art.image.ImageManager;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.social.SocialContract;
import com.tortemex.art.mvp.social.SocialModelImpl;
import com.tortemex.art.mvp.social.SocialPresenterImpl;
import com.tortemex.art.mvp.user.userhomepage.UserHomePageContract;
import com.tortemex.art.mvp.user.userhomepage.UserHomePageModelImpl;
import com.tortemex.art.mvp.user.userhomepage.UserHomePagePresenterImpl;
import com.lvsocialsdk.ShareManager;
import com.lvsocialsdk.listener.ActivityLifeListener;
import com.lvsocialsdk.listener.ShareStatusCallBack;
import com.lvsocialsdk.qq.QQShare;
import com.lvsocialsdk.wechat.WeChatShare;
import com.lvsocialsdk.weibo.WeiboShare;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both presenters' view contracts, the adapter's SocialListener for taps inside feed
 * rows, and ActivityLifeListener, which setUpView registers on the base social activity through
 * setActivityLife.
 */
public class UserHomepageActivity extends BaseSocialActivty implements SwipeRefreshLayout.OnRefreshListener
, View.OnClickListener, UserHomePageContract.UserHomePageView, UserHomePageAdapter.SocialListener, SocialContract.SocialView
    ,ActivityLifeListener{

    /**
     * Intent extra keys written by both startUserHomepageActivity overloads and read back in
     * setUpData.
     */
    public final static String USER_UID = "user_uid";
    public static final String IS_MY_HOMEPAGE = "is_my_homepage";
    public static final String IS_SALT_CLICK = "is_salt_click";

    /**
     * Its spinner is started in onRefresh and stopped only by hideMoreProgressBar.
     */
    SwipeRefreshLayout srl;
    /**
     * Profile header inflated from item_user_headview; it becomes the first adapter header, ahead
     * of the two event cards and the youyan title.
     */
    View headView;
    TitleCommon titleCommon;
    CircleImageView ci_head_avatar;
    ImageView iv_head_avatar_marking;
    ImageView iv_head_sex;
    TextView tv_head_username;
    TextView tv_head_user_content;
    TextView tv_head_user_intro;
    TextView tv_head_user_follower;
    LinearLayout ll_head_user_follower;
    TextView tv_head_user_follows;
    LinearLayout ll_head_user_follows;
    LinearLayout ll_head_bottom;
    /**
     * Follow button container: while a follow request runs, pb_head_follow replaces
     * tv_head_follow, and loadHeader hides the whole container on the user's own page.
     */
    RelativeLayout rl_head_follow;
    TextView tv_head_follow;
    ProgressBar pb_head_follow;
    /**
     * Contact rows; each is shown only when its matching UserHome field is non-empty, and a tap
     * opens showNumberDialog with that value.
     */
    LinearLayout ll_head_wechat;
    LinearLayout ll_head_weibo;

    /**
     * 我发起的活动的头响应
     */
    View launchActivityHeaderView;
    TextView tv_name_lauchActivity;
    TextView tv_all_lauchActivity;
    LinearLayout ll_item_launchActivity;
    ImageView iv_launchActivity;
    TextView tv_actname_lauchActivity;
    TextView tv_actprice_lauchActivity;
    TextView tv_actdate_lauchActivity;

    /**
     * 我参与的活动的头响应
     */
    View attendActivityHeaderView;
    TextView tv_name_attendActivity;
    TextView tv_all_attendActivity;
    LinearLayout ll_item_attendActivity;
    ImageView iv_attendActivity;
    TextView tv_actname_attendActivity;
    TextView tv_actprice_attendActivity;
    TextView tv_actdate_attendActivity;

    /**
     * 有言的头响应
     */
    View youyanTitleHeaderView;
    TextView tv_youyan_title;
    /**
     * Footer whose state (Loading, Normal, NetWorkError, TheEnd) is driven through
     * RecyclerViewStateUtils by the paging callbacks below.
     */
    FooterView footerView;

    /**
     * Starts as true, but setUpData overwrites it with the intent extra, which defaults to false
     * when the extra is absent.
     */
    private boolean isMyHomePage = true;
    /**
     * Page owner's id from the intent; the header request, both feed requests and the header
     * follow button are all keyed by it.
     */
    private String uid;
    /**
     * When true, the first page of the feed scrolls so that the list starts at the youyan title
     * header.
     */
    private boolean isSaltClick;


    /**
     * Null until onSuccessUserHome; the click handlers that read it (follow lists, contact dialog,
     * follow button, all-events links) assume the header has already loaded.
     */
    UserHome userHome;
    SocialContract.SocialPresenter socialPresenter;
    /**
     * Covers the screen during the profile request: loading, hidden, or network error with a retry
     * button.
     */
    EmptyLayout mEmptyLayout;
    RecyclerViewLoadCommon recyclerViewLoadData;
    UserHomePageContract.UserHomePagePresenter userHomePagePresenter;
    RecyclerView rv;
    LinearLayoutManager layoutManager;
    UserHomePageAdapter saltDiscoverAdapter;
    /**
     * Created on the first share and reused for every later share.
     */
    private ShareDialog shareDialog;
    /**
     * Row being shared; the dialog's listener reads it when a channel is picked.
     */
    private Feed shareFeed;

    /**
     * Index into the adapter's feed list, with headers not counted, of the last row acted on.
     * onActivityResult and showShareDialog read it after a login or detail screen returns, so it
     * must be set before those screens are started.
     */
    int socialPosition;

    /**
     * Feed count as last shown in the youyan title, kept as a string; a 303 result decrements it,
     * for example "12" becomes "11".
     */
    private String mYouyanCount;

    /**
     * 获取信息修改广播
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("user_info_change".equals(action) && isMyHomePage) {
                loadHeader();
            }
        }
    };

    /**
     * Convenience overload that opens the page without the scroll-to-feed behaviour.
     */
    public static void startUserHomepageActivity(Activity context, String uid, boolean isMyHomePage) {
        startUserHomepageActivity(context, uid, isMyHomePage, false);
    }

    /**
     * 跳转到用户主页
     *
     * @param context
     * @param uid           用户id
     * @param isMyHomePage  是否是我的主页
     * @param isSaltClick
     */
    public static void startUserHomepageActivity(Activity context, String uid, boolean isMyHomePage, boolean isSaltClick) {
        Intent intent = new Intent(context, UserHomepageActivity.class);
        intent.putExtra(USER_UID, uid);
        intent.putExtra(IS_MY_HOMEPAGE, isMyHomePage);
        intent.putExtra(IS_SALT_CLICK, isSaltClick);
        context.startActivity(intent);
        // The slide animation is applied only in this Activity overload, because
        // overridePendingTransition is an Activity method.
        context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Overload for a plain Context: FLAG_ACTIVITY_NEW_TASK is needed to start an activity from
     * outside an activity context, and no transition animation is set.
     */
    public static void startUserHomepageActivity(Context context, String uid, boolean isMyHomePage, boolean isSaltClick) {
        Intent intent = new Intent(context, UserHomepageActivity.class);
        intent.putExtra(USER_UID, uid);
        intent.putExtra(IS_MY_HOMEPAGE, isMyHomePage);
        intent.putExtra(IS_SALT_CLICK, isSaltClick);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_user_homepage);
    }

    @Override
    protected void setUpView() {
        setActivityLife(this);
        initReceiver();
        initSwipeRefreshLayout();
        // Must run before initRecyclerView, which adds the header and footer views created here to
        // the adapter; in the reverse order the adapter would receive null views.
        initHeadAndFootView();
        initRecyclerView();
    }

    private void initReceiver() {
        // Paired with the unregister call in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("user_info_change");
        AppBroadcastManager.register(mReceiver, intentFilter);
    }

    private void initSwipeRefreshLayout() {
        srl = (SwipeRefreshLayout) findViewById(R.id.activity_user_homepage_srl);
        srl.setColorSchemeResources(R.color.important_indicative_btn_color);
        // Pull-to-refresh reloads only the feed through onRefresh, not the profile header.
        srl.setOnRefreshListener(this);
    }

    private void initHeadAndFootView() {
        titleCommon = (TitleCommon) findViewById(R.id.activity_user_homepage_tc);
        titleCommon.setMiddleText("");
        titleCommon.setShadowVisible(View.GONE);
        // The edit icon is set on every page; loadHeader makes it visible only on the user's own
        // page.
        titleCommon.setRightImage(R.drawable.ic_userinfo_edit);
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View v) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View v) {
                UserInfoActivity.startUserInfoActivity(UserHomepageActivity.this);
            }
        });

        // rv is still unassigned here because initRecyclerView runs afterwards, so the header is
        // inflated with no parent and gets layout params only when the RecyclerView lays it out.
        headView = LayoutInflater.from(this).inflate(R.layout.item_user_headview, rv, false);
        ci_head_avatar = (CircleImageView) headView.findViewById(R.id.user_headview_image_head);
        iv_head_sex = (ImageView) headView.findViewById(R.id.user_headview_user_sex);
        tv_head_username = (TextView) headView.findViewById(R.id.user_headview_user_name);
        tv_head_user_content = (TextView) headView.findViewById(R.id.user_headview_user_content);
        tv_head_user_follower = (TextView) headView.findViewById(R.id.user_headview_user_follower);
        ll_head_user_follower = (LinearLayout) headView.findViewById(R.id.user_headview_user_follower_ll);
        tv_head_user_follows = (TextView) headView.findViewById(R.id.user_headview_user_follows);
        ll_head_user_follows = (LinearLayout) headView.findViewById(R.id.user_headview_user_follows_ll);
        ll_head_bottom = (LinearLayout) headView.findViewById(R.id.user_headview_user_btn_ll);
        iv_head_avatar_marking = (ImageView) headView.findViewById(R.id.user_headview_image_head_marking);
        tv_head_follow = (TextView) headView.findViewById(R.id.user_headview_user_btnfollow_tv);
        rl_head_follow = (RelativeLayout) headView.findViewById(R.id.user_headview_user_btnfollow_rl);
        pb_head_follow = (ProgressBar) headView.findViewById(R.id.user_headview_user_btnfollow_progressbar);
        ll_head_wechat = (LinearLayout) headView.findViewById(R.id.user_headview_user_btn_wechat_ll);
        ll_head_weibo = (LinearLayout) headView.findViewById(R.id.user_headview_user_btn_weibo_ll);

        // These five views share this activity's onClick, which switches on their ids.
        ll_head_user_follows.setOnClickListener(this);
        ll_head_user_follower.setOnClickListener(this);
        rl_head_follow.setOnClickListener(this);
        ll_head_wechat.setOnClickListener(this);
        ll_head_weibo.setOnClickListener(this);

        tv_head_user_intro = (TextView)headView.findViewById(R.id.user_headview_user_intro);

        /**
         * 初始化发起活动的头响应
         */
        initLaunchActivityHeader();

        /**
         * 初始化参与活动的头响应
         */
        initAttendActivityHeader();

        youyanTitleHeaderView = LayoutInflater.from(this).inflate(R.layout.header_userhome_youyantitle, rv, false);
        tv_youyan_title = (TextView) youyanTitleHeaderView.findViewById(R.id.head_userhome_youyantitle_tv);

        // 列表底部的加载状态
        footerView = new FooterView(this);
    }

    private void initAttendActivityHeader() {
        // Both event cards inflate the same header_userhome_activity layout, so each card's views
        // are looked up on its own root view.
        attendActivityHeaderView = LayoutInflater.from(this).inflate(R.layout.header_userhome_activity, rv, false);
        tv_name_attendActivity = (TextView) attendActivityHeaderView.findViewById(R.id.header_userhome_activity_titletv);
        tv_all_attendActivity = (TextView) attendActivityHeaderView.findViewById(R.id.header_userhome_activity_alltv);
        ll_item_attendActivity = (LinearLayout) attendActivityHeaderView.findViewById(R.id.header_userhome_activity_item_ll);
        iv_attendActivity = (ImageView) attendActivityHeaderView.findViewById(R.id.header_userhome_activity_iv);
        tv_actname_attendActivity = (TextView) attendActivityHeaderView.findViewById(R.id.header_userhome_activity_nametv);
        tv_actprice_attendActivity = (TextView) attendActivityHeaderView.findViewById(R.id.header_userhome_activity_pricetv);
        tv_actdate_attendActivity = (TextView) attendActivityHeaderView.findViewById(R.id.header_userhome_activity_datetv);


        tv_all_attendActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full list with 37 and the page owner's id, while the launch card uses
                // 36 in the same call; userHome is read at click time and must already be loaded.
                DiscoverWeekWelfareActivity.startDiscoverWeekWelfareActivity(UserHomepageActivity.this, 37, userHome.uid);
            }
        });
    }

    private void initLaunchActivityHeader() {
        launchActivityHeaderView = LayoutInflater.from(this).inflate(R.layout.header_userhome_activity, rv, false);
        tv_name_lauchActivity = (TextView) launchActivityHeaderView.findViewById(R.id.header_userhome_activity_titletv);
        tv_all_lauchActivity = (TextView) launchActivityHeaderView.findViewById(R.id.header_userhome_activity_alltv);
        ll_item_launchActivity = (LinearLayout) launchActivityHeaderView.findViewById(R.id.header_userhome_activity_item_ll);
        iv_launchActivity = (ImageView) launchActivityHeaderView.findViewById(R.id.header_userhome_activity_iv);
        tv_actname_lauchActivity = (TextView) launchActivityHeaderView.findViewById(R.id.header_userhome_activity_nametv);
        tv_actprice_lauchActivity = (TextView) launchActivityHeaderView.findViewById(R.id.header_userhome_activity_pricetv);
        tv_actdate_lauchActivity = (TextView) launchActivityHeaderView.findViewById(R.id.header_userhome_activity_datetv);

        tv_all_lauchActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiscoverWeekWelfareActivity.startDiscoverWeekWelfareActivity(UserHomepageActivity.this, 36, userHome.uid);
            }
        });
    }

    private void initRecyclerView() {
        mEmptyLayout = (EmptyLayout) findViewById(R.id.activity_user_homepage_empty);
        // Retry goes through loadData, the profile request, whose success then reloads the feed as
        // well.
        mEmptyLayout.setErrorNetWorkLoadData(new EmptyLayout.ErrorNetWorkLoadData() {
            @Override
            public void loadAgain() {
                loadData();
            }
        });

        rv = (RecyclerView) findViewById(R.id.activity_user_homepage_rv);
        layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        // 关闭条目更新时的闪烁动画
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);

        // Feed indices passed to this activity by the adapter's callbacks exclude headers; the
        // notifyItemChanged calls below add getHeaderViewCount() to turn them into adapter
        // positions.
        saltDiscoverAdapter = new UserHomePageAdapter(this);
        saltDiscoverAdapter.setOnSocialListener(this);
        rv.setAdapter(saltDiscoverAdapter);

        // Scroll listener that calls loadMoreData when another page is due; when offline it sets
        // the footer's network-error state and does not call the presenter.
        recyclerViewLoadData = new RecyclerViewLoadCommon(layoutManager) {

            @Override
            public void loadMoreData(RecyclerView mRecyclerView) {
                if (!NetworkUtils.isConnected(getApplicationContext())) {
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, FooterView.NetWorkError);
                    return;
                }
                loadDataSaltMore();
            }
        };

        // This order fixes adapter positions 0 to 3 as profile, launched events, attended events
        // and youyan title; the scroll to position 3 in onSuccessSalt and onEndSalt depends on it.
        saltDiscoverAdapter.addHeaderView(headView);
        saltDiscoverAdapter.addHeaderView(launchActivityHeaderView);
        saltDiscoverAdapter.addHeaderView(attendActivityHeaderView);
        saltDiscoverAdapter.addHeaderView(youyanTitleHeaderView);
        saltDiscoverAdapter.addFooterView(footerView);
        rv.addOnScrollListener(recyclerViewLoadData);

        // Both presenters are attached here and detached in onDestroy; their results come back
        // through the view callbacks implemented below.
        userHomePagePresenter = new UserHomePagePresenterImpl();
        userHomePagePresenter.attach(this, new UserHomePageModelImpl());
        socialPresenter = new SocialPresenterImpl();
        socialPresenter.attach(this, new SocialModelImpl());
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // Without an intent the fields keep their initial values: own homepage true and uid null.
        Intent intent = getIntent();
        if (intent != null) {
            isMyHomePage = intent.getBooleanExtra(IS_MY_HOMEPAGE, false);
            uid = intent.getStringExtra(USER_UID);
            isSaltClick = intent.getBooleanExtra(IS_SALT_CLICK, false);
        }
        // Starts the chain: the profile is requested first, and onSuccessUserHome then requests
        // the first feed page.
        loadData();
    }

    /**
     * Fills the header from a freshly loaded UserHome and stores it for later clicks. On the
     * owner's page the follow button is hidden and the edit icon shown, and the contact row is
     * hidden only when both contact fields are empty.
     */
    private void loadHeader(UserHome userHome) {
        this.userHome = userHome;
        // 头显示
        if (isMyHomePage) {
            titleCommon.setRightVisible();
            rl_head_follow.setVisibility(View.GONE);
            // 没有微信号和微博就不显示
            if (TextUtils.isEmpty(userHome.subscription) && TextUtils.isEmpty(userHome.weibo))
                ll_head_bottom.setVisibility(View.GONE);
        } else {
            titleCommon.setRightGone();
            rl_head_follow.setVisibility(View.VISIBLE);
            ll_head_bottom.setVisibility(View.VISIBLE);
        }
        // sex is compared to the codes held in string resources; any other value hides the icon.
        if (userHome.sex.equals(getResources().getString(R.string.man_code))) {
            iv_head_sex.setImageResource(R.drawable.ic_male);
        } else if (userHome.sex.equals(getString(R.string.woman_code))) {
            iv_head_sex.setImageResource(R.drawable.ic_female);
        } else {
            iv_head_sex.setVisibility(View.GONE);
        }

        // Styles the follow button from follow_status before the rest of the header text is
        // filled.
        loadFollowType(userHome);

        tv_head_username.setText(userHome.uname);
        tv_head_user_follower.setText(userHome.followers);
        tv_head_user_follows.setText(userHome.follows);
        if (!TextUtils.isEmpty(userHome.intro)){
            tv_head_user_intro.setText(userHome.intro);
            tv_head_user_intro.setVisibility(View.VISIBLE);
        }
        else
            tv_head_user_intro.setVisibility(View.GONE);
        // A non-empty verified_type shows the badge and verified_info; the person badge is used
        // when it equals verified_lifeGroupId, and any other value gets the company badge.
        if (!TextUtils.isEmpty(userHome.verified_type)) {
            iv_head_avatar_marking.setVisibility(View.VISIBLE);
            tv_head_user_content.setVisibility(View.VISIBLE);
            tv_head_user_content.setText(userHome.verified_info);
            // 个人认证
            if (userHome.verified_type.equals(userHome.verified_lifeGroupId))
                iv_head_avatar_marking.setImageResource(R.drawable.ic_marking_person);
            else
                iv_head_avatar_marking.setImageResource(R.drawable.ic_marking_company);
        } else {
            iv_head_avatar_marking.setVisibility(View.GONE);
            tv_head_user_content.setVisibility(View.GONE);
        }
        // The avatar is fetched asynchronously with divider_color as placeholder, and the callback
        // sets the bitmap when it arrives.
        ImageManager.getImageManager().getBitmp(ci_head_avatar, R.color.divider_color, userHome.avatar_url, new ImageInterface.ImageCallback() {
            @Override
            public void getBitmap(Bitmap bitmap) {
                ci_head_avatar.setImageBitmap(bitmap);
            }
        });

        // Each contact button depends only on its own field, so on another user's page the row can
        // be visible with one of its two buttons hidden.
        if (!TextUtils.isEmpty(userHome.weibo))
            ll_head_weibo.setVisibility(View.VISIBLE);
        else
            ll_head_weibo.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(userHome.subscription))
            ll_head_wechat.setVisibility(View.VISIBLE);
        else
            ll_head_wechat.setVisibility(View.GONE);

        // 我参与的头部活动
        initUserAttendActivites(userHome);
        // 我发起的头部活动
        initUserInitiatedActivites(userHome);

    }

    // 我的首页修改信息后的头响应
    private void loadHeader() {
        // Refreshes the header text from LoginInfo after the user_info_change broadcast; the event
        // cards, verification badge and follow state are left as loadHeader(UserHome) set them.
        if (isMyHomePage) {
            titleCommon.setRightVisible();
            rl_head_follow.setVisibility(View.GONE);
        } else {
            titleCommon.setRightGone();
            rl_head_follow.setVisibility(View.VISIBLE);
        }
        LoginInfo loginInfo = LoginManager.getInstance().getLoginInfo();
        // Made visible before the check, so an icon hidden by an earlier unknown code reappears
        // when a known code is set.
        iv_head_sex.setVisibility(View.VISIBLE);
        if (loginInfo.sex.equals(getResources().getString(R.string.man_code))) {
            iv_head_sex.setImageResource(R.drawable.ic_male);
        } else if (loginInfo.sex.equals(getString(R.string.woman_code))) {
            iv_head_sex.setImageResource(R.drawable.ic_female);
        } else {
            iv_head_sex.setVisibility(View.GONE);
        }

        tv_head_username.setText(loginInfo.uname);
        // Counts come from LoginInfo's nested number object, so userHome's own follower count is
        // not updated here.
        tv_head_user_follower.setText(loginInfo.number.followers);
        tv_head_user_follows.setText(loginInfo.number.follows);
        if (!TextUtils.isEmpty(loginInfo.intro)){
            tv_head_user_intro.setText(loginInfo.intro);
            tv_head_user_intro.setVisibility(View.VISIBLE);
    }
        else
            tv_head_user_intro.setVisibility(View.GONE);
        // Uses the original-size avatar URL held in LoginInfo.
        ImageManager.getImageManager().getBitmp(ci_head_avatar, R.color.divider_color, loginInfo.avatar_url.original, new ImageInterface.ImageCallback() {
            @Override
            public void getBitmap(Bitmap bitmap) {
                ci_head_avatar.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Header request; its success callback triggers loadSaltList, so the empty-layout retry calls
     * this to rebuild the whole page.
     */
    private void loadData() {
        userHomePagePresenter.loadUserHead(uid, isMyHomePage);
    }

    /**
     * First page of the feed, requested after the profile loads and on pull-to-refresh; results
     * arrive in onSuccessSalt, onEndSalt, onEmptySalt or onFailedSalt.
     */
    private void loadSaltList() {
        userHomePagePresenter.loadSalt(uid);
    }

    /**
     * Next page, requested by the scroll listener; results arrive in onSuccessMoreSalt,
     * onEndMoreSalt or onFailedMoreSalt.
     */
    private void loadDataSaltMore() {
        userHomePagePresenter.loadSaltMore(uid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the receiver registered in initReceiver and detaches both presenters attached in
        // initRecyclerView.
        if (mReceiver != null)
            AppBroadcastManager.unregister(mReceiver);
        if (userHomePagePresenter != null)
            userHomePagePresenter.detach();
        if (socialPresenter != null)
            socialPresenter.detach();
    }

    @Override
    public void onRefresh() {
        // Only the feed is reloaded; the spinner stays on until the presenter calls
        // hideMoreProgressBar.
        srl.setRefreshing(true);
        loadSaltList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_headview_user_follows_ll:
                // The two branches differ only in the last argument, which always equals
                // isMyHomePage; the follows row passes true as the third argument and the
                // followers row passes false.
                if (isMyHomePage)
                    FollowActivity.startFollowActivity(this, userHome.uid, true, true);
                else
                    FollowActivity.startFollowActivity(this, userHome.uid, true, false);
                break;
            case R.id.user_headview_user_follower_ll:
                if (isMyHomePage)
                    FollowActivity.startFollowActivity(this, userHome.uid, false, true);
                else
                    FollowActivity.startFollowActivity(this, userHome.uid, false, false);
                break;
            // Shows the page owner's contact value in a dialog that also carries the profile name,
            // avatar and badge.
            case R.id.user_headview_user_btn_wechat_ll:
                showNumberDialog(getString(R.string.wechat_num), userHome.subscription);
                break;
            case R.id.user_headview_user_btn_weibo_ll:
                showNumberDialog(getString(R.string.weibo), userHome.weibo);
                break;
            case R.id.user_headview_user_btnfollow_rl:
                // When not signed in, the follow is deferred by opening login with request code 1,
                // and onActivityResult replays it.
                if (!LoginManager.getInstance().isLogin()) {// 未登录
                    LoginActivity.startLoginActivityForResult(this, 1);
                } else {
                    // follow_status "1" means already followed, so the tap unfollows; position 0
                    // is passed because the header follow is not tied to a feed row.
                    if (userHome.follow_status.equals("1"))// 取关
                        socialPresenter.toCancelFollowUser(uid, 0);
                    else// 关注
                        socialPresenter.toFollowUser(uid, 0);
                }
                break;
        }
    }

    public void showNumberDialog(String type, String number) {
        // The dialog is shown before the setters run, and they then fill the visible dialog from
        // userHome.
        final UserHomeDialog userHomeDialog = new UserHomeDialog(this, R.style.Normal_Dialog);
        userHomeDialog.show();
        userHomeDialog.setUserName(userHome.uname);
        userHomeDialog.setImageAvatar(userHome.avatar_url);
        userHomeDialog.setImageMarking(userHome.verified_type);
        userHomeDialog.setTypeAndNumber(type, number);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK replays the action that was waiting on login or a detail screen, chosen by
        // request code; result code 303 removes the current row instead.
        if (resultCode == Activity.RESULT_OK) {
            // 关注主页用户时不涉及列表条目，列表可能为空
            Feed item = requestCode == 1 ? null : saltDiscoverAdapter.getList().get(socialPosition);
            // Codes 239, 240, 233, 234 and 236 match the login requests made in toGood,
            // cancelGood, follow, cancelFollow and share; 301 returns from CommentDigActivity or
            // ArticleActivity, and 1 comes from the header follow button.
            switch (requestCode) {
                case 239:// 点赞
                    // The like is replayed the same way as in toGood: request first, then an
                    // immediate local count change.
                    socialPresenter.toGood(item.feed_id, socialPosition);
                    good(true, socialPosition);
                    break;
                case 240:// 取消点赞
                    socialPresenter.cancelGood(item.feed_id, socialPosition);
                    good(false, socialPosition);
                    break;
                case 301:
                    // Row fields are refreshed from the returned extras only when is_interest is
                    // present; the row is then redrawn at socialPosition plus the header count,
                    // for example index 2 with four headers redraws adapter position 6.
                    if (!TextUtils.isEmpty(data.getStringExtra("is_interest"))) {
                        item.dig.is_digg = data.getStringExtra("is_dig");
                        item.dig.count = data.getStringExtra("dig_count");
                        item.comment_count = data.getStringExtra("comment_count");
                        item.collection.is_coll = data.getStringExtra("is_interest");
                        saltDiscoverAdapter.notifyItemChanged(socialPosition + saltDiscoverAdapter.getHeaderViewCount());
                    }
                    break;
                case 236:
                    showShareDialog();
                    break;
                case 233:
                    socialPresenter.toFollowUser(item.uid, socialPosition);
                    break;
                case 234:
                    socialPresenter.toCancelFollowUser(item.uid, socialPosition);
                    break;
                case 1:
                    // After login the signed-in user may turn out to be the page owner; then the
                    // follow button is hidden rather than following oneself.
                    if (LoginManager.getInstance().getLoginInfo().uid.equals(uid)) {
                        rl_head_follow.setVisibility(View.GONE);
                    } else {
                        rl_head_follow.setVisibility(View.VISIBLE);
                        if (userHome.follow_status.equals("1"))// 取关
                            socialPresenter.toCancelFollowUser(uid, 0);
                        else// 关注
                            socialPresenter.toFollowUser(uid, 0);
                    }
                    break;
            }
        } else if (resultCode == 303) {
            // The count drops by one and the row at socialPosition is removed, for example "12"
            // becomes "11" in the title.
            setFeedCount(Integer.valueOf(mYouyanCount) - 1 + "");
            saltDiscoverAdapter.deleteItem(socialPosition);
        }
    }

    @Override
    public void onSuccessUserHome(UserHome userHome) {
        loadHeader(userHome);
        loadSaltList();
    }

    @Override
    public void onFailUserHome(String error) {
        // The network-error state's retry button calls loadData through the listener set in
        // initRecyclerView.
        mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
        shortToast(error);
    }

    @Override
    public void hideProgressBar() {
        mEmptyLayout.setState(EmptyLayout.STATE_HIDE);
    }

    /**
     * Full-screen loading state used for the profile request; feed paging uses the footer states
     * instead.
     */
    @Override
    public void showProgressBar() {
        mEmptyLayout.setState(EmptyLayout.STATE_LOADING);
    }

    @Override
    public void showMoreProgressBar() {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
    }

    @Override
    public void hideMoreProgressBar() {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        // Also ends any pull-to-refresh spinner started in onRefresh.
        srl.setRefreshing(false);
    }

    @Override
    public void onSuccessFeedCount(String mYouyanCount) {
        setFeedCount(mYouyanCount);
    }

    @Override
    public void onSuccessSalt(List<Feed> feedList) {
        // setList replaces the rows, so a refresh shows only the first page again.
        saltDiscoverAdapter.setList(feedList);
        if (isSaltClick){
            // With the four headers, adapter position 3 is the youyan title; offset 0 puts it at
            // the top so the feed fills the rest of the screen.
            layoutManager.scrollToPositionWithOffset(3, 0);
        }
    }

    @Override
    public void onFailedSalt(String error) {
        // Retry from the footer requests the first page again.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                userHomePagePresenter.loadSalt(uid);
            }
        });
    }

    @Override
    public void onEmptySalt() {
        // No rows: the footer shows the end state and the current list is left unchanged.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
    }

    @Override
    public void onEndSalt(List<Feed> feedList) {
        // The first request already reached the last page, so the footer is set to the end state
        // and the rows are still set.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        saltDiscoverAdapter.setList(feedList);
        if (isSaltClick){
            layoutManager.scrollToPositionWithOffset(3, 0);
        }
    }

    @Override
    public void onSuccessMoreSalt(List<Feed> feedList) {
        // setListMore appends this page to the rows already shown.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        saltDiscoverAdapter.setListMore(feedList);
    }

    @Override
    public void onFailedMoreSalt(String error) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                userHomePagePresenter.loadSaltMore(uid);
            }
        });
    }

    @Override
    public void onEndMoreSalt(List<Feed> feedList) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        saltDiscoverAdapter.setListMore(feedList);
    }

    /**************************************** 关注接口 ***********************************/

    @Override
    public void showFollowProgress(boolean isFollow, int position) {
        pb_head_follow.setVisibility(View.VISIBLE);
        tv_head_follow.setVisibility(View.GONE);

    }

    @Override
    public void hideFollowProgress(int position) {
        pb_head_follow.setVisibility(View.GONE);
        tv_head_follow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccessFollow(int position) {
        // position is not read: the page owner's follow_status and follower count change, for
        // example followers "10" becomes "11", then a home_follow broadcast is sent and the button
        // is restyled.
        shortToast(getString(R.string.follow_success));
        userHome.follow_status = "1";
        userHome.followers = (Integer.valueOf(userHome.followers) + 1) + "";
        tv_head_user_follower.setText(userHome.followers);

        // 发送广播
        Intent intent = new Intent();
        intent.setAction("home_follow");
        AppBroadcastManager.sendBroadcast(intent);
        loadFollowType(userHome);
    }

    @Override
    public void onSuccessCancelFollow(int position) {
        // Mirror of onSuccessFollow: follow_status becomes "0", followers "10" becomes "9", and a
        // home_cancel_follow broadcast is sent.
        shortToast(getString(R.string.cancel_follow_success));
        userHome.follow_status = "0";
        userHome.followers = (Integer.valueOf(userHome.followers) - 1) + "";
        tv_head_user_follower.setText(userHome.followers);

        // 发送广播
        Intent intent = new Intent();
        intent.setAction("home_cancel_follow");
        AppBroadcastManager.sendBroadcast(intent);
        loadFollowType(userHome);
    }

    @Override
    public void onFailFollow(String error) {
        // Only a toast; follow_status and the button style stay as they were.
        shortToast(error);
    }


    @Override
    public void commentActivitesSuccess(Comment comment) {

    }

    @Override
    public void deleteFeedSuccess() {

    }

    @Override
    public void commentDeleteSuccess(Comment comment) {

    }

    @Override
    public void toFailSocial(String error) {
        // Only a toast; like counts already changed locally by good() are left as they are.
        shortToast(error);
    }

    /***********************************
     * 点赞评论的接口
     ***************************************/
    @Override
    public void clickItem(int viewId) {
        // viewId is a feed index and is stored so the 301 result can update this row.
        socialPosition = viewId;
        Feed item = saltDiscoverAdapter.getList().get(viewId);
        CommentDigActivity.startCommentDigForResultActivity(this, item.feed_id, 301);
    }

    @Override
    public void clickUserAvatar(int viewId, String uid) {
        // Opens another homepage, marked as the viewer's own only when signed in and the tapped
        // uid equals the signed-in uid; the uid parameter shadows the field of the same name.
        socialPosition = viewId;
        if (LoginManager.getInstance().isLogin()) {
            if (LoginManager.getInstance().getLoginInfo().uid.equals(uid)) {
                startUserHomepageActivity(this, uid, true);
            } else {
                startUserHomepageActivity(this, uid, false);
            }
        } else {
            startUserHomepageActivity(this, uid, false);
        }
    }

    @Override
    public void clickAboutActivites(int viewId) {
        // Opens the event linked to this feed row by its event_id.
        Feed item = saltDiscoverAdapter.getList().get(viewId);
        ActivitesActivity.startHuodongActivity(this, item.event.event_id);
    }


    @Override
    public void clickImage(int viewId, int imagePosition) {
        // Request code 11 has no case in onActivityResult, so the preview's result does not change
        // this screen.
        Feed item = saltDiscoverAdapter.getList().get(viewId);
        PreviewPicActivity.startPreviewPicActivityForResult(this, item.feed_image, imagePosition, 11, false);
    }

    @Override
    public void clickBigPic(int viewId) {
        // The article screen returns with request code 301, which is handled the same way as a
        // comment screen's result.
        socialPosition = viewId;
        Feed item = saltDiscoverAdapter.getList().get(viewId);
        ArticleActivity.startArticleForResultActivity(this, item, 301);
    }

    @Override
    public void follow(int viewId, String uid) {
        // Stored before the login check so that the 233 replay in onActivityResult acts on the
        // same row.
        socialPosition = viewId;

        if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.startLoginActivityForResult(this, 233);
        } else {
            socialPresenter.toFollowUser(uid, viewId);
        }
    }

    @Override
    public void cancelFollow(int viewId, String uid) {
        // When not signed in, the unfollow is deferred through request 234; otherwise the request
        // carries the row index.
        socialPosition = viewId;

        if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.startLoginActivityForResult(this, 234);
        } else {
            socialPresenter.toCancelFollowUser(uid, viewId);
        }
    }

    @Override
    public void share(int viewId) {
        // Stored so that showShareDialog, called now or after the 236 login result, shares this
        // row.
        socialPosition = viewId;
        if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.startLoginActivityForResult(this, 236);
        } else {
            showShareDialog();
        }
    }

    @Override
    public void commentEmpty(int viewId, String feedId) {
        // Same call as commentHave; feedId is not read, and the id is taken from the row instead.
        socialPosition = viewId;
        Feed item = saltDiscoverAdapter.getList().get(viewId);
        CommentDigActivity.startCommentDigForResultActivity(this, item.feed_id, 301, true);
    }

    @Override
    public void commentHave(int viewId) {
        socialPosition = viewId;
        Feed item = saltDiscoverAdapter.getList().get(viewId);
        CommentDigActivity.startCommentDigForResultActivity(this, item.feed_id, 301, true);
    }

    @Override
    public void toGood(int viewId, String feedId) {
        socialPosition = viewId;

        // 判断当前用户是否是登录状态
        if (!LoginManager.getInstance().isLogin()) {// 未登录
            LoginActivity.startLoginActivityForResult(this, 239);
        } else {
            // The request goes out and the count is bumped at once through good(), without waiting
            // for the reply.
            socialPresenter.toGood(feedId, viewId);
            good(true, viewId);
        }
    }

    @Override
    public void cancelGood(int viewId, String feedId) {
        socialPosition = viewId;

        // 判断当前用户是否是登录状态
        if (!LoginManager.getInstance().isLogin()) {// 未登录
            LoginActivity.startLoginActivityForResult(this, 240);
        } else {
            // Same pattern as toGood: cancel request, then an immediate local decrement.
            socialPresenter.cancelGood(feedId, viewId);
            good(false, viewId);
        }
    }

    /**
     * The dialog and its listener are built once; the listener reads the shareFeed field, so a
     * reused dialog shares the row chosen last.
     */
    private void showShareDialog() {
        // Refreshed on every call, before either branch, so a reused dialog picks up the newly
        // chosen row.
        shareFeed = saltDiscoverAdapter.getList().get(socialPosition);
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, R.style.Normal_Dialog);
            // Shown first and then configured; later calls go to the else branch and only show it
            // again.
            shareDialog.show();
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setCancelable(true);
            shareDialog.setShareListener(new ShareDialog.ShareListener() {
                @Override
                public void shareWithWechat() {

                    // When this returns null, nothing is sent and the dialog stays open.
                    WeChatShare weChatShare = ShareManager.getInstance().shareWithWechat(UserHomepageActivity.this, new ShareStatusCallBack() {
                        @Override
                        public void onShareSuccess() {
                            Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareFailed() {
                            Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareCanceled() {
                            Toast.makeText(getApplicationContext(), "分享取消", Toast.LENGTH_SHORT).show();
                            shareDialog.dismiss();
                        }
                    });
                    if (weChatShare != null) {
                        // Posts get a title built from the author's name, and a post without
                        // images falls back to the launcher icon bitmap; other types use the
                        // feed's own title and first image URL.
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
                    // Same as shareWithWechat except that the final sendWebpage argument is 1
                    // instead of 0.
                    WeChatShare weChatShare = ShareManager.getInstance().shareWithWechat(UserHomepageActivity.this, new ShareStatusCallBack() {
                        @Override
                        public void onShareSuccess() {
                            Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareFailed() {
                            Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareCanceled() {
                            Toast.makeText(getApplicationContext(), "分享取消", Toast.LENGTH_SHORT).show();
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
                    QQShare qqShare = ShareManager.getInstance().shareWithQQ(UserHomepageActivity.this, new ShareStatusCallBack() {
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
                        // QQ always uses the title built from the author's name; a post without
                        // images uses the author's avatar URL as its picture.
                        if (shareFeed.type.equals("post")) {
                            if (shareFeed.feed_image.isEmpty()) {
                                qqShare.shareToQQWithNetworkImage(UserHomepageActivity.this, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, shareFeed.avatar);
                            } else {
                                qqShare.shareToQQWithNetworkImage(UserHomepageActivity.this, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, shareFeed.feed_image.get(0));
                            }

                        } else {
                            qqShare.shareToQQWithNetworkImage(UserHomepageActivity.this, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, shareFeed.feed_image.get(0));

                        }

                    }
                }

                @Override
                public void shareWithQQZone() {
                    // Qzone takes a list of image URLs; exactly one is added, either the first
                    // feed image or, for an imageless post, the avatar.
                    ArrayList<String> imageList = new ArrayList<>();
                    QQShare qqShare = ShareManager.getInstance().shareWithQQ(UserHomepageActivity.this, new ShareStatusCallBack() {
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
                                imageList.add(shareFeed.avatar);
                                qqShare.shareToQzoneWithNetWorkImages(UserHomepageActivity.this, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, imageList);
                            } else {
                                imageList.add(shareFeed.feed_image.get(0));
                                qqShare.shareToQzoneWithNetWorkImages(UserHomepageActivity.this, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, imageList);

                            }

                        } else {
                            imageList.add(shareFeed.feed_image.get(0));
                            qqShare.shareToQzoneWithNetWorkImages(UserHomepageActivity.this, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, imageList);

                        }

                    }
                }

                @Override
                public void shareWithWeibo() {
                    WeiboShare weiboShare = ShareManager.getInstance().shareWithWeibo(UserHomepageActivity.this, new ShareStatusCallBack() {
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
                        // Weibo uses the feed's own title in every case; only the picture follows
                        // the post and no-image rule.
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
                    // Copies the feed link to the clipboard, then closes the dialog.
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(shareFeed.feed_link);
                    shortToast(R.string.copy_success);
                    shareDialog.dismiss();
                }

            });

        } else {
            // Reuse path: the existing dialog and listener are shown again for the new shareFeed.
            shareDialog.show();
        }
    }

    /**
     * Changes the like state locally. The count is parsed from a string and written back, for
     * example "5" becomes "6" with is_digg "1" on like, or "4" with "0" on cancel; the row is then
     * redrawn at position plus the header count.
     */
    public void good(boolean isGood, int position) {
        Feed feedItem = saltDiscoverAdapter.getList().get(position);
        int count = Integer.valueOf(feedItem.dig.count);

        if (isGood) {
            feedItem.dig.count = ++count + "";
            feedItem.dig.is_digg = "1";
        } else {
            feedItem.dig.count = --count + "";
            feedItem.dig.is_digg = "0";
        }

        saltDiscoverAdapter.notifyItemChanged(saltDiscoverAdapter.getHeaderViewCount() + position);
    }

    public void follow(boolean isFollow, int position) {

        Feed feedItem = saltDiscoverAdapter.getList().get(position);
        if (isFollow) {
            feedItem.is_following = "1";
        } else {
            feedItem.is_following = "0";
        }

        saltDiscoverAdapter.notifyItemChanged(saltDiscoverAdapter.getHeaderViewCount() + position);
    }

    /**
     * Hides or shows a header row. The row's params are also set to zero size so that the list
     * reserves no space for a hidden header, and new params are created when the view has none
     * yet, since headers are inflated without a parent.
     */
    public void setHeadViewVisibility(View headView, boolean isVisible) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) headView.getLayoutParams();
        if (param == null) {
            param = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }

        if (isVisible) {
            //设置view可见
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            headView.setVisibility(View.VISIBLE);
        } else {
            //设置view不可见
            param.height = 0;
            param.width = 0;
            headView.setVisibility(View.GONE);
        }
        headView.setLayoutParams(param);
    }

    private void initUserInitiatedActivites(final UserHome userHome) {
        // A null event name means there is nothing to show, and the whole launch card is
        // collapsed.
        if (userHome.initiated_event.name != null) {
            // The title gets the count in parentheses, for example count 3 gives the title string
            // followed by (3).
            tv_name_lauchActivity.setText(getString(R.string.initiated_activites) + "(" + userHome.initiated_count + ")");
            // Image corners are rounded by 4dp, converted to pixels for this screen.
            ImageManager.getImageManager().getImageRoundConcerCenterCrop(iv_launchActivity, R.color.common_background_color, userHome.initiated_event.image, DisplayUtil.dip2px(this, 4));
            ll_item_launchActivity.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ActivitesActivity.startHuodongActivity(UserHomepageActivity.this, userHome.initiated_event.event_id);
                }
            });
            tv_actname_lauchActivity.setText(userHome.initiated_event.name);
            tv_actdate_lauchActivity.setText(userHome.initiated_event.date_time);

            TicketInterval ticketInterval = userHome.initiated_event.ticket;
            // Price text by ticket type: "1" shows the free label, "3" shows ¥, then start_ticket,
            // then 起, and any other type shows ¥ with current_price; with a null type the price
            // view is left unchanged.
            if (ticketInterval.type != null) {
                tv_actprice_lauchActivity.setVisibility(View.VISIBLE);
                // 免费
                if (ticketInterval.type.equals("1"))
                    tv_actprice_lauchActivity.setText(getString(R.string.price_free));
                else if (ticketInterval.type.equals("3"))
                    tv_actprice_lauchActivity.setText("¥" + ticketInterval.start_ticket + "起");
                else
                    tv_actprice_lauchActivity.setText("¥" + ticketInterval.current_price);

            }
        } else {
            setHeadViewVisibility(launchActivityHeaderView, false);
        }
    }

    private void initUserAttendActivites(final UserHome userHome) {
        // Same rules as initUserInitiatedActivites, applied to attend_event and the
        // attended-events card.
        if (userHome.attend_event.name != null) {
            tv_name_attendActivity.setText(getString(R.string.attend_activites) + "(" + userHome.attend_count + ")");
            ImageManager.getImageManager().getImageRoundConcerCenterCrop(iv_attendActivity, R.color.common_background_color, userHome.attend_event.image, DisplayUtil.dip2px(this, 4));
            ll_item_attendActivity.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ActivitesActivity.startHuodongActivity(UserHomepageActivity.this, userHome.attend_event.event_id);
                }
            });
            tv_actname_attendActivity.setText(userHome.attend_event.name);
            tv_actdate_attendActivity.setText(userHome.attend_event.date_time);

            TicketInterval ticketInterval = userHome.attend_event.ticket;
            if (ticketInterval.type != null) {
                tv_actprice_attendActivity.setVisibility(View.VISIBLE);
                // 免费
                if (ticketInterval.type.equals("1"))
                    tv_actprice_attendActivity.setText(getString(R.string.price_free));
                else if (ticketInterval.type.equals("3"))
                    tv_actprice_attendActivity.setText("¥" + ticketInterval.start_ticket + "起");
                else
                    tv_actprice_attendActivity.setText("¥" + ticketInterval.current_price);

            }
        } else {
            setHeadViewVisibility(attendActivityHeaderView, false);
        }
    }

    /**
     * follow_status "1" styles the button as already followed; every other value, including "0",
     * shows the follow prompt style.
     */
    public void loadFollowType(UserHome userHome){
        if (userHome.follow_status.equals("1")){
            tv_head_follow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_follow_btn));
            tv_head_follow.setText(getResources().getString(R.string.is_follow));
            tv_head_follow.setTextColor(ContextCompat.getColor(this, R.color.important_indicative_btndisabletext_color));
        }
        else{
            tv_head_follow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_common_weak_press));
            tv_head_follow.setText(getResources().getString(R.string.follows));
            tv_head_follow.setTextColor(ContextCompat.getColor(this, R.color.color_common_weak_press));
        }
    }

    /**
     * Stores the count for a later decrement. Empty input leaves the title text unchanged, "0"
     * shows the plain title, and "12" shows the title followed by (12).
     */
    private void setFeedCount(String mFeedCount){
        mYouyanCount = mFeedCount;
        if (!TextUtils.isEmpty(mFeedCount)) {
            if (mFeedCount.equals("0")) {
                tv_youyan_title.setText(getString(R.string.salt_zone));
            } else {
                tv_youyan_title.setText(getString(R.string.salt_zone) + "(" + mFeedCount + ")");
            }
        }
    }
}
