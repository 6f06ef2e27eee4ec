/*
 * Shows the detail page for one event. The page reads an event id from the launching intent and
 * asks the activites presenter for that event. On success, refreshLayout fills the header, price,
 * date, venue, seller, participants, HTML description, story cards, specials, may-like list and
 * bottom bar. A second, social presenter sends follow and like requests from the story cards, and
 * each card is updated on screen before the request returns. The fields mFeed and mView remember
 * the card the user last acted on, so sharing, onActivityResult and the like and follow handlers
 * all work on that one card. The first load, pull-to-refresh and the error retry all go through
 * loadData, whose flag decides where progress is shown.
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
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.adapter.ActivitesLikeAdapter;
import com.tortemex.art.adapter.ActivitesPartenerAdapter;
import com.tortemex.art.adapter.ActivitesSeminarAdapter;
import com.tortemex.art.common.utils.HtmlFormat;
import com.tortemex.art.common.widget.ActivitesArticleView;
import com.tortemex.art.common.widget.ActivitesImageView;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.GetYScrollview;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.common.widget.dialog.ShareDialog;
import com.tortemex.art.entity.Activites;
import com.tortemex.art.entity.Comment;
import com.tortemex.art.entity.TopicInfo;
import com.tortemex.art.entity.activites.Collection;
import com.tortemex.art.entity.activites.Event;
import com.tortemex.art.entity.activites.EventSpecial;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.entity.activites.MayLike;
import com.tortemex.art.entity.activites.Seller;
import com.tortemex.art.entity.activites.TicketInterval;
import com.tortemex.art.entity.activites.UserBean;
import com.tortemex.art.image.ImageManager;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.activites.ActivitesContract;
import com.tortemex.art.mvp.activites.ActivitesModelImpl;
import com.tortemex.art.mvp.activites.ActivitesPresenterImpl;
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
 *  activity of activites detail
 */

public class ActivitesActivity extends BaseSocialActivty implements View.OnClickListener,
        ActivitesContract.ActivitesView,
        SwipeRefreshLayout.OnRefreshListener,
        ActivityLifeListener,SocialContract.SocialView{

    /**
     *  intent extra key of the event id used for the request
     */
    public static final String EVENT_ACTIVITES_ID = "event_activites_id";
    /**
     * Opens this page from an activity, with the event id in the EVENT_ACTIVITES_ID extra, and
     * plays a slide-in transition. This overload takes an Activity because
     * overridePendingTransition exists only on Activity.
     */
    public static void startHuodongActivity(Activity context, String event_id){
        Intent intent = new Intent(context,ActivitesActivity.class);
        intent.putExtra(EVENT_ACTIVITES_ID,event_id);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
    /**
     * Overload for callers that hold only a Context. FLAG_ACTIVITY_NEW_TASK is added because
     * Android requires a new task when an activity is started from a non-activity context. No
     * transition animation is set on this path.
     */
    public static void startHuodongActivity(Context ctx, String event_id){
        Intent intent = new Intent(ctx,ActivitesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EVENT_ACTIVITES_ID,event_id);
        ctx.startActivity(intent);
    }
    /**
     * Event id read from the intent in setUpView. Every presenter request made by loadData sends
     * this value.
     */
    private String event_id;
    /**
     *  update, and base views
     */
    SwipeRefreshLayout srl;
    /**
     * Full-screen loading and error layout, used only while isFirst is true. Its retry callback
     * calls loadData(true), so a retry again shows full-screen progress rather than the swipe
     * spinner.
     */
    EmptyLayout mEmptyLayout;
    /**
     * Title bar whose alpha follows the scroll offset. It starts fully transparent in setUpView,
     * so only the back arrow shows over the header.
     */
    TitleCommon titleCommon;
    /**
     * Scroll view that reports its vertical offset. setUpData uses that offset to fade the title
     * bar in and to switch the back icon.
     */
    GetYScrollview sv;

    /**
     * activites details
     */
    RelativeLayout rl_activites_name;
    /**
     * Header image, loaded from event.image with a gray placeholder color.
     */
    ImageView iv_name_avatar;
    TextView tv_name_name;
    /**
     * tv_name_price shows the main price and also starts the buy flow when tapped. tv_name_prices
     * shows a struck-through original price and is visible only when the ticket type is not 1, 2
     * or 3.
     */
    TextView tv_name_price;
    TextView tv_name_prices;
    LinearLayout ll_date;
    TextView tv_date_month;
    TextView tv_date_time;
    LinearLayout ll_address;
    TextView tv_address_location;
    TextView tv_address_city;
    LinearLayout ll_seller;
    TextView tv_seller_name;
    ImageView iv_seller_image;
    LinearLayout ll_partener;
    TextView tv_no_partener;
    TextView tv_more_partener;
    RecyclerView rv_partener;
    /**
     * Adapter for the horizontal list of participant avatars. refreshLayout replaces its list and
     * its avatar-click listener only when the server returns a non-empty user list.
     */
    ActivitesPartenerAdapter activitesPartenerAdapter;
    LinearLayoutManager partenerLayouManager;
    /**
     * Renders the event's HTML description. openOrCloseWebView switches its height between a fixed
     * collapsed size and MATCH_PARENT, and onDestroy sets it to null after destroying it.
     */
    WebView mWebView;
    LinearLayout ll_more_detail_info;
    ImageView  iv_more_detail_info;
    /**
     * Arrow and label of the expand/collapse control. They switch between the up/"pack up" and
     * down/"read more" states together with isWebViewOpen.
     */
    TextView tv_more_detail_info;

    /**
     * Shows the event's signup notice text, set from event.event_notice in refreshLayout.
     */
    TextView tv_sign_toknow;

    /**
     * Question section. ll_question_more opens the question list and ll_question_want_ask opens
     * the posting screen, both keyed by the loaded event's id.
     */
    LinearLayout ll_question_more;
    LinearLayout ll_question_info;
    LinearLayout ll_question_want_ask;
    TextView tv_question_no_info;

    /**
     * The parent container is hidden when the feed list is null or empty. initExperiencestory
     * clears the inner container and fills it with one card per article or post.
     */
    LinearLayout ll_experiencestory_parent;
    LinearLayout ll_experiencestory_info;

    /**
     * Section for related specials. It is visible only when event_special is non-empty, and an
     * item tap opens SeminarActivity with the special's id and title.
     */
    LinearLayout ll__seminar;
    RecyclerView rv_seminar;
    ActivitesSeminarAdapter activitesSeminarAdapter;
    LinearLayoutManager siminarLayouManager;

    /**
     * May-like section. It is hidden when may_like has size 0; otherwise its adapter gets the new
     * list.
     */
    LinearLayout ll_your_like;
    RecyclerView rv_your_like;
    ActivitesLikeAdapter activitesLikeAdapter;
    LinearLayoutManager yourLikeLayouManager;

    /**
     * Bottom bar views. ll_buy's visibility and tv_buy's enabled state come from
     * event.signup_stat, and iv_interest's selected state mirrors collection.is_coll.
     */
    RelativeLayout ll_share;
    LinearLayout ll_buy;
    TextView tv_buy;
    RelativeLayout ll_interest;
    ImageView iv_interest;


    /**
     * webview open state and first-load flag
     */
    boolean isWebViewOpen;
    /**
     * Set by every loadData call. When true, progress and errors go to mEmptyLayout; when false,
     * they go to the swipe spinner. onSuccess, onFail, showProgressBar and hideProgressBar all
     * read this value.
     */
    boolean isFirst;

    /**
     *  data model
     */
    ActivitesContract.ActivitesPresenter activitesPresenter;
    /**
     * Sends follow, unfollow, like and unlike requests from the story cards. Each call passes
     * position 0, because the cards are plain views and not items of a list.
     */
    SocialContract.SocialPresenter socialPresenter;
    /**
     * Last event loaded, stored by refreshLayout. onClick, the share listeners,
     * cancelInterestSuccess, interestFail and the login result for code 16 all read from it, so
     * they expect a load to have succeeded first.
     */
    Activites activites;
    /**
     * Created the first time showShareDialog runs and reused after that. Its listener reads
     * isShareActivites and mFeed when a target is tapped, so one dialog serves both event sharing
     * and card sharing.
     */
    ShareDialog shareDialog;
    /**
     * True when the share button in the bottom bar opened the dialog, so the event is shared.
     * False when a story card's share action opened it, so mFeed is shared.
     */
    private boolean isShareActivites;
    /**
     * Login state used by the three buy entry points in onClick. Other code in this class calls
     * LoginManager.getInstance() directly each time.
     */
    private LoginManager loginManager;
    /**
     * Sets the layout that every findViewById call in setUpView depends on.
     */
    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_activites);
    }

    /**
     * Binds all views, configures the three horizontal lists, routes clicks to onClick, attaches
     * both presenters and registers the receiver for the end of payment. The activites presenter
     * must be attached before loadData runs, because loadData calls request on it straight away.
     */
    @Override
    protected void setUpView() {
        event_id = getIntent().getStringExtra(EVENT_ACTIVITES_ID);
        srl = (SwipeRefreshLayout) findViewById(R.id.activity_activites_srl);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.activity_activites_error_layout);
        titleCommon = (TitleCommon) findViewById(R.id.activity_activites_titlecommon);
        // Sets up the title bar: white back arrow, no middle text, right button and shadow hidden,
        // alpha 0. The white arrow is replaced by a black one in the scroll listener once the
        // header has scrolled past.
        titleCommon.setLeftImage(R.drawable.ic_back_white);
        titleCommon.setMiddleText("");
        titleCommon.setRightGone();
        titleCommon.setShadowVisible(View.GONE);
        titleCommon.setAlpha(0.0f);
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View view) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View view) {

            }
        });
        sv = (GetYScrollview) findViewById(R.id.activity_activites_sv);
        rl_activites_name = (RelativeLayout) findViewById(R.id.activity_activites_name_rl);
        iv_name_avatar = (ImageView) findViewById(R.id.activity_activites_name_avatar_iv);
        tv_name_name = (TextView) findViewById(R.id.activity_activites_name_name_tv);
        tv_name_price = (TextView) findViewById(R.id.activity_activites_name_price_tv);
        tv_name_prices = (TextView) findViewById(R.id.activity_activites_names_price_tv);

        ll_date = (LinearLayout) findViewById(R.id.activity_activites_date_ll);
        tv_date_month = (TextView) findViewById(R.id.activity_activites_date_month);
        tv_date_time = (TextView) findViewById(R.id.activity_activites_date_time);

        ll_address = (LinearLayout) findViewById(R.id.activity_activites_address_ll);
        tv_address_location = (TextView) findViewById(R.id.activity_activites_address_location);
        tv_address_city = (TextView) findViewById(R.id.activity_activites_address_city);
        ll_seller = (LinearLayout) findViewById(R.id.activity_activites_seller_ll);
        tv_seller_name = (TextView) findViewById(R.id.activity_activites_seller_name);
        iv_seller_image = (ImageView) findViewById(R.id.activity_activites_seller_iv);

        ll_partener = (LinearLayout) findViewById(R.id.activity_activites_partener_ll);
        tv_no_partener = (TextView) findViewById(R.id.activity_activites_partener_no_tv);
        tv_more_partener = (TextView) findViewById(R.id.activity_activites_partener_more_tv);
        rv_partener = (RecyclerView) findViewById(R.id.activity_activites_partener_rv);
        // Each RecyclerView gets its own LinearLayoutManager, because RecyclerView does not accept
        // a layout manager that is already attached to another list. HORIZONTAL makes the avatars
        // scroll sideways.
        partenerLayouManager = new LinearLayoutManager(this);
        partenerLayouManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_partener.setLayoutManager(partenerLayouManager);
        activitesPartenerAdapter = new ActivitesPartenerAdapter(this);
        rv_partener.setAdapter(activitesPartenerAdapter);


        mWebView = (WebView) findViewById(R.id.activity_activites_info_webview);
        ll_more_detail_info = (LinearLayout) findViewById(R.id.activity_activites_info_more_ll);
        iv_more_detail_info = (ImageView) findViewById(R.id.activity_activites_info_more_iv);
        tv_more_detail_info = (TextView) findViewById(R.id.activity_activites_info_more_tv);

        tv_sign_toknow = (TextView) findViewById(R.id.activity_activites_sign_toknow_tv);

        ll_question_more = (LinearLayout) findViewById(R.id.activity_activites_question_more_ll);
        ll_question_info = (LinearLayout) findViewById(R.id.activity_activites_question_info_ll);
        ll_question_want_ask = (LinearLayout) findViewById(R.id.activity_activites_question_want_ll);
        tv_question_no_info = (TextView) findViewById(R.id.activity_activites_no_question_tv);

        ll_experiencestory_parent = (LinearLayout) findViewById(R.id.activity_activites_experiencestory_ll_parent);
        ll_experiencestory_info = (LinearLayout) findViewById(R.id.activity_activites_experiencestory_ll);

        ll__seminar = (LinearLayout) findViewById(R.id.activity_activites_about_seminar_ll);
        rv_seminar = (RecyclerView) findViewById(R.id.activity_activites_about_seminar_rv);
        siminarLayouManager = new LinearLayoutManager(this);
        siminarLayouManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_seminar.setLayoutManager(siminarLayouManager);
        activitesSeminarAdapter = new ActivitesSeminarAdapter(this);
        // An item tap passes the special's id and title straight to SeminarActivity; this activity
        // keeps no state for it.
        activitesSeminarAdapter.setOnClickItem(new ActivitesSeminarAdapter.OnClickItem() {
            @Override
            public void onItemClick(String seminar_id, String titles) {
                SeminarActivity.startSeminarActivity(ActivitesActivity.this,seminar_id,titles);
            }
        });
        rv_seminar.setAdapter(activitesSeminarAdapter);

        ll_your_like = (LinearLayout) findViewById(R.id.activity_activites_your_like_ll);
        rv_your_like = (RecyclerView) findViewById(R.id.activity_activites_your_like_rv);
        yourLikeLayouManager = new LinearLayoutManager(this);
        yourLikeLayouManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_your_like.setLayoutManager(yourLikeLayouManager);
        activitesLikeAdapter = new ActivitesLikeAdapter(this);
        rv_your_like.setAdapter(activitesLikeAdapter);

        ll_share = (RelativeLayout) findViewById(R.id.activity_activites_bottom_share_ll);
        tv_buy = (TextView) findViewById(R.id.activity_activites_bottom_buyticket_tv);
        ll_buy = (LinearLayout) findViewById(R.id.activity_activites_bottom_buy_ll);
        ll_interest = (RelativeLayout) findViewById(R.id.activity_activites_bottom_collect_ll);
        iv_interest = (ImageView) findViewById(R.id.activity_activites_bottom_collect_iv);

        // Passes this activity to the base class as its ActivityLifeListener.
        setActivityLife(this);

        // All of these views are handled by the single onClick switch on the view id.
        // tv_name_price, tv_buy and ll_buy all lead to the same login-then-buy flow.
        tv_name_price.setOnClickListener(this);
        ll_date.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_seller.setOnClickListener(this);
        ll_more_detail_info.setOnClickListener(this);
        ll_question_more.setOnClickListener(this);
        ll_question_want_ask.setOnClickListener(this);
        tv_more_partener.setOnClickListener(this);
        ll_interest.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_buy.setOnClickListener(this);
        // The presenter gets this view and a new model. Its callbacks (onSuccess, onFail, the
        // progress methods and the interest methods) come back to this activity.
        activitesPresenter = new ActivitesPresenterImpl();
        activitesPresenter.attach(this,new ActivitesModelImpl());

        socialPresenter = new SocialPresenterImpl();
        socialPresenter.attach(this,new SocialModelImpl());

        loginManager = LoginManager.getInstance();
        // Registers for the "pay_is_end" broadcast. onDestroy unregisters the same receiver.
        initReceiver();

    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // Retry from the network-error screen reloads in first-load mode, so the empty layout
        // shows loading again instead of the swipe spinner.
        mEmptyLayout.setErrorNetWorkLoadData(new EmptyLayout.ErrorNetWorkLoadData() {
            @Override
            public void loadAgain() {
                loadData(true);
            }
        });
        srl.setColorSchemeResources(R.color.important_indicative_btn_color);
        srl.setOnRefreshListener(this);
        // Title alpha is the scroll offset divided by the header height. For example, a 400px
        // header scrolled by 100px gives alpha 0.25. Once y exceeds the header height, the back
        // icon changes to black for contrast on the now opaque title.
        sv.setOnScrollListener(new GetYScrollview.OnScrollListener() {
            @Override
            public void onScroll(int y) {
                titleCommon.setAlpha((float) y / rl_activites_name.getHeight());
                if (y > rl_activites_name.getHeight()) {
                    titleCommon.setLeftImage(R.drawable.ic_back_black);
                } else {
                    titleCommon.setLeftImage(R.drawable.ic_back_white);
                }
            }
        });
        // The WebView is configured here, before loadData, so its settings are in place by the
        // time refreshLayout loads the event HTML.
        initWebView();
        loadData(true);
    }


    /**
     * Gives the description WebView a transparent background, JavaScript, DOM storage and database
     * support, a cache-first mode with an app cache under the cache directory, no zoom controls,
     * and single-column layout.
     */
    private void initWebView() {
        mWebView.setBackgroundColor(0); // 设置背景色
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
        // network only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // Sets the default size for fixed-width (monospace) fonts in the page to 28.
        settings.setDefaultFixedFontSize(28);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // App-cache folder under the app's private cache directory, in a webViewCache subfolder.
        String cacheDir = getCacheDir().getAbsolutePath()+"/webViewCache";
        settings.setAppCachePath(cacheDir);
        settings.setAppCacheEnabled(true);
        // SINGLE_COLUMN lays page content out to the WebView's width, so the description needs no
        // horizontal scrolling.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // A default WebChromeClient is set so that JavaScript dialogs, progress and similar
        // browser-side features get a client.
        mWebView.setWebChromeClient(new WebChromeClient());

    }

    /**
     *  refresh layout
      * @param mActivites
     */
    private void refreshLayout(Activites mActivites) {
        // Stored so that later clicks, shares, login results and interest callbacks act on this
        // event.
        this.activites = mActivites;
        ImageManager.getImageManager().getImage(iv_name_avatar,R.color.activity_background_gray,mActivites.event.image);
        tv_name_name.setText(mActivites.event.name);
        TicketInterval ticketInterval = mActivites.ticket_interval;
        // The price views change only when ticket_interval.type is non-null. With a null type, the
        // text from the previous load stays.
        if(ticketInterval.type != null){
            tv_name_prices.setVisibility(View.GONE);
            // Type 1 shows the free label. Type 2 shows one price, for example "¥50". Type 3 shows
            // a range, for example start 50 and end 200 give "¥50-200". Any other type shows the
            // struck-through start_ticket above current_price, for example "¥100" crossed out with
            // "¥80" below it.
            if(ticketInterval.type.equals("1")){//Free
                tv_name_price.setText(getString(R.string.price_free));
            }else if(ticketInterval.type.equals("2")){
                tv_name_price.setText("¥" + ticketInterval.start_ticket);
            }else if(ticketInterval.type.equals("3")){
                tv_name_price.setText("¥" + ticketInterval.start_ticket + "-" + ticketInterval.end_ticket);
            }else{
                tv_name_prices.setVisibility(View.VISIBLE);
                tv_name_prices.setText("¥" + ticketInterval.start_ticket);
                // ORs in the strike-through flag so the paint flags already on the view are kept.
                tv_name_prices.setPaintFlags(tv_name_prices.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_name_price.setText("¥" + ticketInterval.current_price);
            }
        }

        Event event = mActivites.event;
        // Made visible again first because a previous refresh with date_type 2 or another type may
        // have hidden it.
        tv_date_time.setVisibility(View.VISIBLE);
        // date_type "1" shows start date and weekday, plus the start~end time. "2" shows a
        // start~end date range and hides the time line. Any other value shows start date and
        // weekday only.
        if(event.date_type.equals("1")){
            tv_date_month.setText(event.start_date + " " + event.week);
            tv_date_time.setText(event.start_time + "~" + event.end_time);
        } else if(event.date_type.equals("2")){
            tv_date_month.setText(event.start_date + "~" + event.end_date);
            tv_date_time.setVisibility(View.GONE);
        }else{
            tv_date_month.setText(event.start_date + " " + event.week);
            tv_date_time.setVisibility(View.GONE);
        }

        // Venue name and location. onClick also uses the event's lon and lat to open the map.
        tv_address_location.setText(event.arena_name);
        tv_address_city.setText(event.arena_location);

        Seller seller = mActivites.seller;
        tv_seller_name.setText(seller.uname);
        // The seller row is clickable only when verified_type is non-empty. It is set here after
        // setOnClickListener in setUpView, because that call had made the row clickable, so the
        // false set here holds until the next refresh.
        if (!TextUtils.isEmpty(seller.verified_type)){
            ll_seller.setClickable(true);
            // A verified_type equal to verified_lifeGroupId gets the person badge; any other
            // non-empty type gets the company badge.
            if (seller.verified_type.equals(seller.verified_lifeGroupId)){
                iv_seller_image.setImageResource(R.drawable.ic_marking_person);
            }else {
                iv_seller_image.setImageResource(R.drawable.ic_marking_company);
            }
        }else {
            ll_seller.setClickable(false);
        }
        Collection collection = mActivites.collection;
        // collection.total is compared as a string. "0" shows the no-participant placeholder and
        // hides the avatar list. Any other value shows the list and a label with the total.
        if(collection.total.equals("0")){
            tv_no_partener.setVisibility(View.VISIBLE);
            rv_partener.setVisibility(View.GONE);
            tv_more_partener.setText(collection.total + "人");
        }else{
            tv_no_partener.setVisibility(View.GONE);
            rv_partener.setVisibility(View.VISIBLE);
            tv_more_partener.setText("全部"+collection.total + "人");
        }
        List<UserBean> mListUP = collection.user;
        // The adapter is updated only for a non-empty user list; a null or empty list leaves the
        // previous avatars in the adapter.
        if(mListUP != null && !mListUP.isEmpty()) {
            activitesPartenerAdapter.setList(mListUP);
            activitesPartenerAdapter.setOnClickAvatar(new ActivitesPartenerAdapter.OnClickAvatar() {
                @Override
                public void onClick(String uid) {
                    // Passes true to the homepage only when the tapped uid matches the logged-in
                    // user's uid, so the user's own page opens in its own mode. Logged-out users
                    // always get false.
                    if (LoginManager.getInstance().isLogin()){
                        if (LoginManager.getInstance().getLoginInfo().uid.equals(uid)){
                            UserHomepageActivity.startUserHomepageActivity(ActivitesActivity.this, uid, true);
                        }else {
                            UserHomepageActivity.startUserHomepageActivity(ActivitesActivity.this, uid, false);
                        }
                    }else {
                        UserHomepageActivity.startUserHomepageActivity(ActivitesActivity.this, uid, false);
                    }
                }
            });
        }
        String json = HtmlFormat.getNewContent(mActivites.event.event_content);
        String con = "<body style=\"margin: 0; padding: 0\" >  "+json;
        mWebView.loadDataWithBaseURL("file:///android_asset/",con,  "text/html",  "utf-8", "");

        tv_sign_toknow.setText(mActivites.event.event_notice);

        // Rebuilds the story cards from the event's feed list on every load.
        initExperiencestory(mActivites.feed);


        List<EventSpecial> mListA = mActivites.event_special;
        if(mListA != null && !mListA.isEmpty()){
            ll__seminar.setVisibility(View.VISIBLE);
            activitesSeminarAdapter.setList(mListA);
        }else{
            ll__seminar.setVisibility(View.GONE);
        }

        /*
            data for the may-like adapter
         */
        List<MayLike> mListML = mActivites.may_like;
        // An empty may_like list hides the whole section; otherwise the adapter gets the new list.
        if (mListML.size() == 0) {
            ll_your_like.setVisibility(View.GONE);
        } else {
            ll_your_like.setVisibility(View.VISIBLE);
            activitesLikeAdapter.setList(mListML);
        }
        // is_coll "0" means not collected, so the heart is unselected. Any other value selects it.
        // onClick and interestFail flip this same field.
        if(mActivites.collection.is_coll.equals("0")){
            iv_interest.setSelected(false);
        }else{
            iv_interest.setSelected(true);
        }

        // Made visible first because an earlier refresh may have hidden it. signup_stat "1"
        // enables buying. "2" and "3" disable the button with different labels and styles. Any
        // other value makes the bar INVISIBLE, so it still takes up space.
        ll_buy.setVisibility(View.VISIBLE);
        if(mActivites.event.signup_stat.equals("1")){
            tv_buy.setEnabled(true);
            tv_buy.setText(getString(R.string.buy_ticket_now));
            tv_buy.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_common_weak_press));
            tv_buy.setTextColor(getResources().getColor(R.color.color_common_weak_press));
        }else if(mActivites.event.signup_stat.equals("2")){
            tv_buy.setEnabled(false);
            tv_buy.setText(getString(R.string.stop_buy_ticket));
            tv_buy.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_common_disable));
            tv_buy.setTextColor(getResources().getColor(R.color.important_indicative_btndisabletext_color));
        }else if(mActivites.event.signup_stat.equals("3")){
            tv_buy.setEnabled(false);
            tv_buy.setText(getString(R.string.is_end));
            tv_buy.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_common_disable));
            tv_buy.setTextColor(getResources().getColor(R.color.important_indicative_btndisabletext_color));
        }else{
            ll_buy.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 体验故事的数据处理，文章或者帖子
     */
    private View mView;
    /**
     * mFeed and mView hold the feed item and card the user last acted on. The card listeners set
     * them before starting another screen or the share dialog, and onActivityResult, goodHandler,
     * followHandler and the share targets read them afterwards.
     */
    private Feed mFeed;
    /**
     * Rebuilds the experience-story cards. Type "article" gets a card with one large image and
     * type "post" gets a card with an image grid; items of other types add no view.
     */
    private void initExperiencestory(List<Feed> feed){
        // Clears old cards first so that a refresh does not add the new cards below the previous
        // ones.
        ll_experiencestory_info.removeAllViews();
        if (feed == null || feed.isEmpty()){
            ll_experiencestory_parent.setVisibility(View.GONE);
        }else {
            ll_experiencestory_parent.setVisibility(View.VISIBLE);
            for (int i = 0; i < feed.size(); i++) {
                final Feed feed1 = feed.get(i);
                if (feed1.type.equals("article")){
                    final ActivitesArticleView activitesArticleView = new ActivitesArticleView(this);
                    activitesArticleView.setAboutLLGone();
                    activitesArticleView.setAvatar(feed1.avatar);
                    // Only the first card keeps its divider line, and only when there is more than
                    // one card. With three cards, cards 1 and 2 hide it. With a single card, that
                    // card hides it too.
                    if (i != 0 || feed.size() == 1){
                        activitesArticleView.setLineGone();
                    }

                    activitesArticleView.setUserName(feed1.uname);
                    activitesArticleView.setDate(feed1);
                    activitesArticleView.setImageMarking(feed1);
                    activitesArticleView.setShare(feed1.repost_count);
                    activitesArticleView.setComment(false,feed1.comment_count);
                    // is_digg "0" shows the like button as not liked; any other value shows it as
                    // liked. Both cases show the server count.
                    if (feed1.dig.is_digg.equals("0")){
                        activitesArticleView.setGood(false,feed1.dig.count);
                    }else {
                        activitesArticleView.setGood(true,feed1.dig.count);
                    }
                    // The follow button is hidden on the logged-in user's own items. Otherwise it
                    // shows the server's is_following state, also for logged-out users.
                    if (LoginManager.getInstance().isLogin()){
                        if (LoginManager.getInstance().getLoginInfo().uid.equals(feed1.uid)){
                            activitesArticleView.setFollowGone();
                        }else {
                            if (feed1.is_following.equals("0")){
                                activitesArticleView.setFollowType(false);
                            }else {
                                activitesArticleView.setFollowType(true);
                            }
                        }
                    }else {
                        if (feed1.is_following.equals("0")){
                            activitesArticleView.setFollowType(false);
                        }else {
                            activitesArticleView.setFollowType(true);
                        }
                    }
                    activitesArticleView.setContent(feed1.feed_title,feed1.feed_content);
                    // The article card shows only the first image of feed_image.
                    activitesArticleView.setImageBig(feed1.feed_image.get(0));
                    // Each callback captures this feed item and this card, so every action is tied
                    // to the card that was tapped, even though mFeed and mView are shared by all
                    // cards.
                    activitesArticleView.setOnClickBtnListener(new ActivitesArticleView.OnClickBtnListener() {
                        @Override
                        public void clickItem() {
                            mFeed = feed1;
                            mView = activitesArticleView;
                            // Request code 301 lets onActivityResult copy the like, comment and
                            // collect results back into mFeed and this card.
                            CommentDigActivity.startCommentDigForResultActivity(ActivitesActivity.this, feed1.feed_id, 301);
                        }

                        @Override
                        public void clickAvatar() {
                            mFeed = feed1;
                            if (LoginManager.getInstance().isLogin()){
                                if (LoginManager.getInstance().getLoginInfo().uid.equals(feed1.uid)){
                                    UserHomepageActivity.startUserHomepageActivity(ActivitesActivity.this, feed1.uid, true);
                                }else {
                                    UserHomepageActivity.startUserHomepageActivity(ActivitesActivity.this, feed1.uid, false);
                                }
                            }else {
                                UserHomepageActivity.startUserHomepageActivity(ActivitesActivity.this, feed1.uid,false);
                            }
                        }

                        @Override
                        public void clickAboutActivites() {
                            // Opens another instance of this page for the event linked to the feed
                            // item.
                            ActivitesActivity.startHuodongActivity(ActivitesActivity.this,feed1.event.event_id);
                        }

                        @Override
                        public void bigPic() {
                            mFeed = feed1;
                            mView = activitesArticleView;
                            // The article screen is opened for result with code 301 and receives
                            // the whole feed object.
                            ArticleActivity.startArticleForResultActivity(ActivitesActivity.this,feed1, 301);
                        }

                        @Override
                        public void follow() {
                            mFeed = feed1;
                            if (!LoginManager.getInstance().isLogin()){
                                // Logged-out users are sent to login with request code 300, and
                                // the follow is not sent.
                                LoginActivity.startLoginActivityForResult(ActivitesActivity.this, 300);
                            }else {
                                if (feed1.is_following.equals("0")){//1为是关注，0为没有关注
                                    // The card and mFeed are switched to the new follow state
                                    // before the request is sent. If the request fails,
                                    // onFailFollow only shows a toast.
                                    followHandler(true,activitesArticleView);
                                    socialPresenter.toFollowUser(feed1.uid,0);
                                }else {
                                    followHandler(false,activitesArticleView);
                                    socialPresenter.toCancelFollowUser(feed1.uid,0);
                                }
                            }
                        }
                        @Override
                        public void share() {
                            mFeed = feed1;
                            mView = activitesArticleView;
                            if (!LoginManager.getInstance().isLogin()){
                                LoginActivity.startLoginActivityForResult(ActivitesActivity.this, 300);
                            }else {
                                // Marks the dialog's next share as this card's content and not the
                                // event.
                                isShareActivites = false;
                                showShareDialog();
                            }
                        }

                        @Override
                        public void comment() {
                            mFeed = feed1;
                            mView = activitesArticleView;
                            // With no comments yet, opening the comment screen needs a login. If
                            // comments exist, anyone can open it to read them.
                            if (feed1.comment_count.equals("0")){//无评论
                                if (!LoginManager.getInstance().isLogin()){
                                    LoginActivity.startLoginActivityForResult(ActivitesActivity.this,300);
                                }else {
                                    CommentDigActivity.startCommentDigForResultActivity(ActivitesActivity.this, feed1.feed_id, 301);
                                }
                            }else {
                                CommentDigActivity.startCommentDigForResultActivity(ActivitesActivity.this, feed1.feed_id, 301);
                            }
                        }

                        @Override
                        public void toGood() {
                            mFeed = feed1;
                            if (!LoginManager.getInstance().isLogin()){
                                LoginActivity.startLoginActivityForResult(ActivitesActivity.this, 300);
                            }else {
                                // Sends like or unlike based on the current is_digg, then
                                // goodHandler changes the count and state on mFeed and on this
                                // card.
                                if (feed1.dig.is_digg.equals("0")){
                                    socialPresenter.toGood(feed1.feed_id,0);
                                    goodHandler(true,activitesArticleView);
                                }else {
                                    socialPresenter.cancelGood(feed1.feed_id,0);
                                    goodHandler(false,activitesArticleView);
                                }
                            }
                        }
                    });
                    ll_experiencestory_info.addView(activitesArticleView);
                }
                if (feed1.type.equals("post")){
                    final ActivitesImageView activitesImage = new ActivitesImageView(this);
                    activitesImage.setAboutLLGone();
                    activitesImage.setAvatar(feed1.avatar);
                    activitesImage.setUserName(feed1.uname);
                    // Same divider rule as the article cards: only the first of several cards
                    // keeps its line.
                    if (i != 0 || feed.size() == 1){
                        activitesImage.setLineGone();
                    }
                    activitesImage.setImageMarking(feed1);
                    activitesImage.setDate(feed1);
                    activitesImage.setShare(feed1.repost_count);
                    activitesImage.setComment(false, feed1.comment_count);
                    if (feed1.dig.is_digg.equals("0")){
                        activitesImage.setGood(false,feed1.dig.count);
                    }else {
                        activitesImage.setGood(true,feed1.dig.count);
                    }
                    if (LoginManager.getInstance().isLogin()){
                        if (LoginManager.getInstance().getLoginInfo().uid.equals(feed1.uid)){
                            activitesImage.setFollowGone();
                        }else {
                            if (feed1.is_following.equals("0")){
                                activitesImage.setFollowType(false);
                            }else {
                                activitesImage.setFollowType(true);
                            }
                        }
                    }else {
                        if (feed1.is_following.equals("0")){
                            activitesImage.setFollowType(false);
                        }else {
                            activitesImage.setFollowType(true);
                        }
                    }
                    activitesImage.setContent(feed1.feed_content);
                    // The post card shows the full image list in a grid.
                    activitesImage.setNineLayoutPic(feed1.feed_image);
                    activitesImage.setOnClickBtnListener(new ActivitesImageView.OnClickBtnListener() {
                        @Override
                        public void clickItem() {
                            mFeed = feed1;
                            mView = activitesImage;
                            CommentDigActivity.startCommentDigForResultActivity(ActivitesActivity.this, feed1.feed_id, 301);
                        }

                        @Override
                        public void clickAvatar() {
                            mFeed = feed1;
                            if (LoginManager.getInstance().isLogin()){
                                if (LoginManager.getInstance().getLoginInfo().uid.equals(feed1.uid)){
                                    UserHomepageActivity.startUserHomepageActivity(ActivitesActivity.this, feed1.uid, true);
                                }else {
                                    UserHomepageActivity.startUserHomepageActivity(ActivitesActivity.this, feed1.uid, false);
                                }
                            }else {
                                UserHomepageActivity.startUserHomepageActivity(ActivitesActivity.this, feed1.uid,false);
                            }
                        }

                        @Override
                        public void clickAboutActivites() {
                            ActivitesActivity.startHuodongActivity(ActivitesActivity.this,feed1.event.event_id);
                        }

                        @Override
                        public void clickImage(int position) {
                            // Opens the image preview at the tapped grid position, with request
                            // code 123.
                            PreviewPicActivity.startPreviewPicActivityForResult(ActivitesActivity.this,feed1.feed_image,position,123, false);
                        }

                        @Override
                        public void follow() {
                            mFeed = feed1;
                            if (!LoginManager.getInstance().isLogin()){
                                LoginActivity.startLoginActivityForResult(ActivitesActivity.this, 300);
                            }else {
                                if (feed1.is_following.equals("0")){//1为是关注，0为没有关注

                                    followHandler(true,activitesImage);
                                    socialPresenter.toFollowUser(feed1.uid,0);
                                }else {

                                    followHandler(false,activitesImage);
                                    socialPresenter.toCancelFollowUser(feed1.uid,0);
                                }
                            }
                        }

                        @Override
                        public void share() {
                            mFeed = feed1;
                            mView = activitesImage;
                            if (!LoginManager.getInstance().isLogin()){
                                LoginActivity.startLoginActivityForResult(ActivitesActivity.this, 300);
                            }else {
                                isShareActivites = false;
                                showShareDialog();
                            }
                        }

                        @Override
                        public void comment() {
                            mFeed = feed1;
                            mView = activitesImage;
                            if (feed1.comment_count.equals("0")){//无评论
                                if (!LoginManager.getInstance().isLogin()){
                                    LoginActivity.startLoginActivityForResult(ActivitesActivity.this,300);
                                }else {
                                    CommentDigActivity.startCommentDigForResultActivity(ActivitesActivity.this, feed1.feed_id,301);
                                }
                            }else {
                                CommentDigActivity.startCommentDigForResultActivity(ActivitesActivity.this, feed1.feed_id, 301);
                            }
                        }

                        @Override
                        public void toGood() {
                            mFeed = feed1;
                            if (!LoginManager.getInstance().isLogin()){
                                LoginActivity.startLoginActivityForResult(ActivitesActivity.this, 300);
                            }else {
                                if (feed1.dig.is_digg.equals("0")){
                                    socialPresenter.toGood(feed1.feed_id,0);
                                    goodHandler(true,activitesImage);
                                }else {
                                    socialPresenter.cancelGood(feed1.feed_id,0);
                                    goodHandler(false,activitesImage);
                                }
                            }
                        }

                        @Override
                        public void clickTopic(String content) {
                            // Drops the first and last characters of the tapped topic text, so
                            // "#art#" becomes "art". It opens the first topic_info entry whose
                            // name matches: HotTopicActivity when recommend is "1", otherwise
                            // TopicActivity. If nothing matches, nothing opens.
                            String con = content.substring(1, content.length() - 1);
                            List<TopicInfo> topic_info = feed1.topic_info;
                            for (TopicInfo info:topic_info) {
                                if(info.topic_name.equals(con)){
                                    if(info.recommend.equals("1")){
                                        HotTopicActivity.startHotTopicActivity(ActivitesActivity.this, con);
                                    }else {
                                        TopicActivity.startTopicActivity(ActivitesActivity.this, con);
                                    }
                                    break;
                                }
                            }
                        }
                    });
                    ll_experiencestory_info.addView(activitesImage);
                }
            }
        }

    }

    /**
     * Only RESULT_OK and the custom code 303 are handled. For RESULT_OK, request 301 syncs the
     * last card and request 16 continues the buy flow after login. For 303, the card in mView is
     * hidden whatever the request code was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 301:
                    // Values are copied only when the is_interest extra is non-empty. This uses
                    // mFeed and mView as they were left by the card action that started the
                    // screen.
                    if (!TextUtils.isEmpty(data.getStringExtra("is_interest"))){
                        mFeed.dig.is_digg = data.getStringExtra("is_dig");
                        mFeed.dig.count = data.getStringExtra("dig_count");
                        mFeed.comment_count = data.getStringExtra("comment_count");
                        mFeed.collection.is_coll = data.getStringExtra("is_interest");
                        boolean isDigB;
                        // is_digg "0" means not liked; any other value means liked. The resulting
                        // flag and count go to whichever card type mView holds.
                        if (mFeed.dig.is_digg.equals("0")){//0为未点赞，非0点赞
                            isDigB = false;
                        }else {
                            isDigB = true;
                        }
                        if (mView instanceof ActivitesArticleView){
                            ((ActivitesArticleView)mView).setGood(isDigB,mFeed.dig.count);
                            ((ActivitesArticleView)mView).setComment(false,mFeed.comment_count);
                        }
                        if (mView instanceof ActivitesImageView){
                            ((ActivitesImageView)mView).setGood(isDigB,mFeed.dig.count);
                            ((ActivitesImageView)mView).setComment(false,mFeed.comment_count);
                        }
                    }
                    break;

                case 16:
                    // Request 16 is the login started by a buy entry point, so a successful login
                    // goes straight on to the buy screen with the loaded event's details.
                    ActivitesBuyActivity.startActivitesBuyActivity(ActivitesActivity.this, activites.event.event_id, activites.event.name,
                            activites.event.image, activites.event.start_date, activites.event.arena_name, activites.event.signup_audit);
                    break;
            }
        }else if(resultCode == 303){

            // The result code 303 hides the last-touched card.
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * 请求数据
     */
    private void loadData(boolean loadData) {
        // Stores which progress style to use; the presenter's progress and result callbacks read
        // it later. The request always uses the event_id read from the intent.
        isFirst = loadData;
        activitesPresenter.request(event_id);
    }

    /**
     * Every branch except the share, expand and address cases reads activites.event.event_id or
     * other fields of activites, so these clicks depend on a load having succeeded.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_activites_address_ll:
                Event event = activites.event;
                // lon and lat arrive as strings and are parsed to doubles before they go to the
                // map screen.
                double longitude = Double.parseDouble(event.lon);
                double latitudu = Double.parseDouble(event.lat);
                MapAcitivity.goMapAcitivity(this, event.arena_name, event.arena_location, longitude, latitudu);
                break;
            case R.id.activity_activites_bottom_buy_ll:
                // Logged-out users go to login with request code 16. onActivityResult then opens
                // the buy screen, so the purchase continues after login.
                if(!loginManager.isLogin()){
                    LoginActivity.startLoginActivityForResult(ActivitesActivity.this, 16);
                }else {
                    ActivitesBuyActivity.startActivitesBuyActivity(ActivitesActivity.this, activites.event.event_id, activites.event.name,
                            activites.event.image, activites.event.start_date, activites.event.arena_name, activites.event.signup_audit);
                }
                break;
            case R.id.activity_activites_bottom_buyticket_tv:
                if(!loginManager.isLogin()){
                    LoginActivity.startLoginActivityForResult(ActivitesActivity.this, 16);
                }else {
                    ActivitesBuyActivity.startActivitesBuyActivity(ActivitesActivity.this, activites.event.event_id, activites.event.name,
                            activites.event.image, activites.event.start_date, activites.event.arena_name, activites.event.signup_audit);
                }
                break;
            case R.id.activity_activites_bottom_collect_ll:
                // The heart and is_coll change before the server answers. interestFail flips both
                // back, and a successful cancel also sends a broadcast through
                // cancelInterestSuccess.
                if(activites.collection.is_coll.equals("0")){
                    activitesPresenter.toInterest(activites.event.event_id);
                    iv_interest.setSelected(true);
                    activites.collection.is_coll = "1";
                }else{
                    activitesPresenter.cancelInterest(activites.event.event_id);
                    iv_interest.setSelected(false);
                    activites.collection.is_coll = "0";
                }
                break;
            case R.id.activity_activites_bottom_share_ll:
                // Marks the share as the event, so the dialog listeners use the event link, name,
                // venue and image.
                isShareActivites = true;
                showShareDialog();
                break;
            case R.id.activity_activites_info_more_ll:
                openOrCloseWebView();
                break;
            case R.id.activity_activites_name_price_tv:
                if(!loginManager.isLogin()){
                    LoginActivity.startLoginActivityForResult(ActivitesActivity.this, 16);
                }else {
                    ActivitesBuyActivity.startActivitesBuyActivity(ActivitesActivity.this, activites.event.event_id, activites.event.name,
                            activites.event.image, activites.event.start_date, activites.event.arena_name, activites.event.signup_audit);
                }
                break;
            case R.id.activity_activites_partener_more_tv:
                // Opens the full participant list for this event.
                ActiviitesPartenerActivity.startActiviitesPartenerActivity(ActivitesActivity.this, activites.event.event_id);
                break;
            case R.id.activity_activites_question_more_ll:
                ActivitesQuestionActivity.startActivitesQuestionActivity(ActivitesActivity.this, activites.event.event_id);
                break;
            case R.id.activity_activites_question_want_ll:
                ActivitesReleaseActivity.startActivitesReleaseActivity(ActivitesActivity.this, activites.event.event_id);
                break;
            // Only reachable when the seller row is clickable, which refreshLayout allows only for
            // a non-empty verified_type.
            case R.id.activity_activites_seller_ll:
                Seller seller = activites.seller;
                if (LoginManager.getInstance().isLogin()){
                    if (LoginManager.getInstance().getLoginInfo().uid.equals(seller.uid)){
                        UserHomepageActivity.startUserHomepageActivity(ActivitesActivity.this, seller.uid, true);
                    }else {
                        UserHomepageActivity.startUserHomepageActivity(ActivitesActivity.this, seller.uid, false);
                    }
                }else {
                    UserHomepageActivity.startUserHomepageActivity(ActivitesActivity.this, seller.uid, false);
                }
                break;
        }
    }

    /**
     * 打开和关闭WebView
     */
    private void openOrCloseWebView(){
        // The cast requires the WebView's parent to be a LinearLayout. The height change takes
        // effect through setLayoutParams, which requests a new layout.
        LinearLayout.LayoutParams webViewParams = (LinearLayout.LayoutParams) mWebView.getLayoutParams();
        if(!isWebViewOpen){
            iv_more_detail_info.setImageResource(R.drawable.ic_arrow_up);
            tv_more_detail_info.setText(getString(R.string.pack_up));
            webViewParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            mWebView.setLayoutParams(webViewParams);
            isWebViewOpen = true;
        }else{
            iv_more_detail_info.setImageResource(R.drawable.ic_arrow_down);
            tv_more_detail_info.setText(getString(R.string.read_more));
            // The collapsed height comes from the dimens_200px resource.
            webViewParams.height = (int) getResources().getDimension(R.dimen.dimens_200px);
            mWebView.setLayoutParams(webViewParams);
            isWebViewOpen = false;
        }
    }

    /**
     * 提示用户分享
     */
    private void showShareDialog(){
        // The dialog is built and its listener set only on the first call; later calls only show
        // it again. All listener logic reads isShareActivites and mFeed at tap time, not at
        // creation time.
        if(shareDialog == null){
            shareDialog = new ShareDialog(this, R.style.Normal_Dialog);
            shareDialog.show();
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setCancelable(true);
            shareDialog.setShareListener(new ShareDialog.ShareListener() {
                @Override
                public void shareWithWechat() {
                    // Each share target toasts the result and dismisses the dialog on success,
                    // failure or cancel. When the share manager returns null, nothing is sent and
                    // the dialog stays open.
                    WeChatShare weChatShare = ShareManager.getInstance().shareWithWechat(ActivitesActivity.this, new ShareStatusCallBack() {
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
                    if (weChatShare != null){
                        if (isShareActivites){
                            // The two WeChat handlers differ only in the last sendWebpage
                            // argument, 0 here and 1 in shareWithWeChatLine.
                            weChatShare.sendWebpage(activites.event.event_link,
                                    activites.event.name, activites.event.arena_name,
                                    activites.event.image, 0);
                        }else {
                            // A post with no images falls back to the app launcher icon as the
                            // thumbnail; a post with images uses the first image URL. Posts get a
                            // fixed title built around the author's name, and articles use their
                            // own title and first image.
                            if (mFeed.type.equals("post")){
                                if (mFeed.feed_image.isEmpty()){
                                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                                    weChatShare.sendWebpage(mFeed.feed_link, "我分享了" +
                                            mFeed.uname + "的有言,快来围观", mFeed.feed_content, bitmap, 0);
                                }else {
                                    weChatShare.sendWebpage(mFeed.feed_link, "我分享了" +
                                            mFeed.uname + "的有言,快来围观", mFeed.feed_content, mFeed.feed_image.get(0), 0);
                                }
                            }else {
                                weChatShare.sendWebpage(mFeed.feed_link, mFeed.feed_title, mFeed.feed_content, mFeed.feed_image.get(0), 0);
                            }
                        }
                    }
                }

                @Override
                public void shareWithWeChatLine() {
                    WeChatShare weChatShare = ShareManager.getInstance().shareWithWechat(ActivitesActivity.this, new ShareStatusCallBack() {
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
                    if (weChatShare != null){
                        if (isShareActivites){
                            weChatShare.sendWebpage(activites.event.event_link,
                                    activites.event.name, activites.event.arena_name,
                                    activites.event.image, 1);
                        }else {
                            if (mFeed.type.equals("post")){
                                if (mFeed.feed_image.isEmpty()){
                                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                                    weChatShare.sendWebpage(mFeed.feed_link, "我分享了" +
                                            mFeed.uname + "的有言,快来围观", mFeed.feed_content, bitmap, 1);
                                }else {
                                    weChatShare.sendWebpage(mFeed.feed_link, "我分享了" +
                                            mFeed.uname + "的有言,快来围观", mFeed.feed_content, mFeed.feed_image.get(0), 1);
                                }
                            }else {
                                weChatShare.sendWebpage(mFeed.feed_link, mFeed.feed_title, mFeed.feed_content, mFeed.feed_image.get(0), 1);
                            }
                        }
                    }
                }

                @Override
                public void shareWithQQFriend() {
                    QQShare qqShare = ShareManager.getInstance().shareWithQQ(ActivitesActivity.this, new ShareStatusCallBack() {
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
                    if (qqShare != null){
                        if (isShareActivites){
                            // The event is shared with its name as the title, the venue as the
                            // summary, its link and its network image.
                            qqShare.shareToQQWithNetworkImage(ActivitesActivity.this, activites.event.name,
                                    activites.event.arena_name, activites.event.event_link, activites.event.image);
                        }else {
                            if (mFeed.type.equals("post")){
                                if (mFeed.feed_image.isEmpty()){
                                    // For QQ, a post without images uses the author's avatar URL
                                    // as the picture instead of a bitmap.
                                    qqShare.shareToQQWithNetworkImage(ActivitesActivity.this, "我分享了" +
                                                    mFeed.uname + "的有言,快来围观", mFeed.feed_content, mFeed.feed_link, mFeed.avatar);
                                }else {
                                    qqShare.shareToQQWithNetworkImage(ActivitesActivity.this, "我分享了" +
                                                    mFeed.uname + "的有言,快来围观", mFeed.feed_content, mFeed.feed_link, mFeed.feed_image.get(0));
                                }
                            }else {
                                qqShare.shareToQQWithNetworkImage(ActivitesActivity.this, "我分享了" +
                                    mFeed.uname + "的有言,快来围观", mFeed.feed_content, mFeed.feed_link, mFeed.feed_image.get(0));
                            }
                        }
                    }
                }

                @Override
                public void shareWithQQZone() {
                    // A fresh one-item image list is built on each call: the event image, the
                    // post's first image, or the author's avatar when the post has no images.
                    ArrayList<String> images = new ArrayList<>();
                    QQShare qqShare = ShareManager.getInstance().shareWithQQ(ActivitesActivity.this, new ShareStatusCallBack() {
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
                    if (qqShare != null){
                        if (isShareActivites){
                            images.add(activites.event.image);
                            qqShare.shareToQzoneWithNetWorkImages(ActivitesActivity.this, activites.event.name,
                                    activites.event.arena_name, activites.event.event_link, images);
                        }else {
                            if (mFeed.type.equals("post")){
                                if (mFeed.feed_image.isEmpty()){
                                    images.add(mFeed.avatar);
                                    qqShare.shareToQzoneWithNetWorkImages(ActivitesActivity.this, "我分享了" +
                                                    mFeed.uname + "的有言,快来围观", mFeed.feed_content, mFeed.feed_link, images);
                                }else {
                                    images.add(mFeed.feed_image.get(0));
                                    qqShare.shareToQzoneWithNetWorkImages(ActivitesActivity.this, "我分享了" +
                                                    mFeed.uname + "的有言,快来围观", mFeed.feed_content, mFeed.feed_link, images);
                                }
                            }else {
                                images.add(mFeed.feed_image.get(0));
                                qqShare.shareToQzoneWithNetWorkImages(ActivitesActivity.this, "我分享了" +
                                        mFeed.uname + "的有言,快来围观", mFeed.feed_content, mFeed.feed_link, images);
                            }
                        }
                    }
                }

                @Override
                public void shareWithWeibo() {
                    WeiboShare weiboShare = ShareManager.getInstance().shareWithWeibo(ActivitesActivity.this, new ShareStatusCallBack() {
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
                    if (weiboShare != null){
                        if (isShareActivites){
                            // Weibo uses feed_title for both posts and articles. A post without
                            // images falls back to the launcher icon bitmap, as with WeChat.
                            weiboShare.sendWebPage(activites.event.name, activites.event.arena_name, activites.event.image, activites.event.event_link);
                        }else {
                            if (mFeed.type.equals("post")){
                                if (mFeed.feed_image.isEmpty()){
                                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                                    weiboShare.sendWebPage(mFeed.feed_title, mFeed.feed_content, bitmap, mFeed.feed_link);
                                }else {
                                    weiboShare.sendWebPage(mFeed.feed_title, mFeed.feed_content, mFeed.feed_image.get(0), mFeed.feed_link);
                                }
                            }else {
                                weiboShare.sendWebPage(mFeed.feed_title, mFeed.feed_content, mFeed.feed_image.get(0), mFeed.feed_link);
                            }
                        }
                    }
                }

                @Override
                public void shareWithCopy() {
                    // Copies the event link or the card's link to the clipboard. The success toast
                    // and dismiss follow without any check on the copy.
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    if (isShareActivites){
                        cm.setText(activites.event.event_link);
                    }else {
                        cm.setText(mFeed.feed_link);
                    }
                    shortToast(R.string.copy_success);
                    shareDialog.dismiss();
                }
            });
        }else {
            // Reuses the existing dialog; its listener reads the current isShareActivites and
            // mFeed.
            shareDialog.show();
        }
    }

    /**
     *  activites callback
     * @param mActivites
     */
    @Override
    public void onSuccess(Activites mActivites) {
        // On the first load the full-screen state is hidden; after a pull-to-refresh the spinner
        // stops. In both cases the page is then rebuilt from the new data.
        if(isFirst){
            mEmptyLayout.setState(EmptyLayout.STATE_HIDE);
        }else{
            srl.setRefreshing(false);
        }
        refreshLayout(mActivites);
    }

    @Override
    public void onFail(String message) {
        // A failed first load shows the network-error layout with its retry. A failed refresh only
        // shows the message, leaving the old content in place.
        if(isFirst){
            mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
        }
        shortToast(message);
    }

    /*
        social
     */
    @Override
    public void showFollowProgress(boolean isFollow,int position) {

    }

    /**
     * These follow callbacks are empty because followHandler already changed the card and mFeed
     * before the request was sent.
     */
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
    public void onFailFollow(String message) {
        // Shows the error only. The follow state already shown on the card is left as it is.
        shortToast(message);
    }

    @Override
    public void commentActivitesSuccess(Comment mComment) {

    }

    @Override
    public void commentDeleteSuccess(Comment mComment) {

    }

    @Override
    public void deleteFeedSuccess() {

    }

    @Override
    public void toFailSocial(String message) {
        // Shows a social request error. The like state set earlier by goodHandler is not changed
        // here.
        shortToast(message);
    }

    /**
     * Parses mFeed's like count, adds or removes one, and stores it back as a string together with
     * is_digg. For example, count "12" becomes "13" with is_digg "1" on like, and "11" with "0" on
     * unlike. It then updates the card passed in, whether an image card or an article card.
     */
    public void goodHandler(boolean isGood,View view){
        int goodCount = Integer.valueOf(mFeed.dig.count);

        boolean goodType;
        if (isGood){
            mFeed.dig.count = (goodCount += 1) + "";
            mFeed.dig.is_digg = "1";//是否点赞，1是点赞，0没有点赞
            goodType = true;
        }else {
            mFeed.dig.count = (goodCount -= 1) + "";
            mFeed.dig.is_digg = "0";
            goodType = false;
        }
        if (view instanceof ActivitesImageView){
            ((ActivitesImageView)view).setGood(goodType,mFeed.dig.count);
        }
        if (view instanceof ActivitesArticleView){
            ((ActivitesArticleView)view).setGood(goodType,mFeed.dig.count);
        }
    }
    /**
     * Sets mFeed.is_following to "1" or "0" and shows the same state on the given card. It is
     * called before the follow or unfollow request, so the card changes at once.
     */
    public void followHandler(boolean isFollow,View view){
        boolean followType;
        if (isFollow){
            mFeed.is_following = "1";//1为是关注，0为没有关注
            followType = true;
        }else {
            mFeed.is_following = "0";
            followType = false;
        }
        if (view instanceof ActivitesImageView){
            ((ActivitesImageView)view).setFollowType(followType);
        }
        if (view instanceof ActivitesArticleView){
            ((ActivitesArticleView)view).setFollowType(followType);
        }
    }
    /*
        closes this page once the payment has ended
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Goes back when the "pay_is_end" broadcast arrives, so this page is left once payment has
        // finished.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if ("pay_is_end".equals(action)){
                onBackPressed();
            }
        }
    };
    /**
     * Registers mReceiver for the "pay_is_end" action through AppBroadcastManager. It is called
     * once from setUpView, and onDestroy removes it.
     */
    private void initReceiver(){
        IntentFilter filter=new IntentFilter();
        filter.addAction("pay_is_end");
        AppBroadcastManager.register(mReceiver,filter);
    }
    /**
     * After a successful cancel, broadcasts "cancel_collection" with this event's id, so other
     * receivers of that action can drop the event.
     */
    @Override
    public void cancelInterestSuccess() {
        Intent intent = new Intent();
        intent.setAction("cancel_collection");
        intent.putExtra("cancel_collection_id",activites.event.event_id);
        AppBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Reverses the change onClick made before the request. If is_coll is now "0", a cancel failed,
     * so "1" and the selected heart come back; otherwise a collect failed and both go back to "0".
     */
    @Override
    public void interestFail(String message) {
        shortToast(message);
        if(activites.collection.is_coll.equals("0")){
            iv_interest.setSelected(true);
            activites.collection.is_coll = "1";
        }else{
            iv_interest.setSelected(false);
            activites.collection.is_coll = "0";
        }
    }

    @Override
    public void hideProgressBar() {
        // Hides whichever indicator showProgressBar used, chosen by the same isFirst flag.
        if(isFirst){
            mEmptyLayout.setState(EmptyLayout.STATE_HIDE);
        }else{
            srl.setRefreshing(false);
        }
    }

    @Override
    public void showProgressBar() {
        // The first load shows the full-screen loading state; a refresh shows the swipe spinner
        // instead.
        if(isFirst){
            mEmptyLayout.setState(EmptyLayout.STATE_LOADING);
        }else{
            srl.setRefreshing(true);
        }
    }



    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with isFirst false, so progress and errors stay in the spinner
        // and toasts.
        loadData(false);
    }

    @Override
    protected void onDestroy() {
        // The WebView is taken out of its parent before destroy and then set to null, so the null
        // checks in onResume and onPause skip it. Then the receiver is unregistered and both
        // presenters are detached.
        super.onDestroy();
        if(mWebView != null){
            ((ViewGroup)mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (mReceiver != null) {
            AppBroadcastManager.unregister(mReceiver);
        }
        if(activitesPresenter != null){
            activitesPresenter.detach();
        }
        if(socialPresenter != null){
            socialPresenter.detach();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the WebView, for as long as onDestroy has not set it to null.
        if(mWebView != null){
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to the WebView, which lets it pause its page processing while the
        // activity is in the background.
        if(mWebView != null){
            mWebView.onPause();
        }
    }
}
