/*
 * Shows one topic's feeds in two tabs, a hot list and a new list, inside a single RecyclerView.
 * The adapter is switched between two cached lists. A topic header and an in-list tab bar sit
 * above the feeds as header views, with a paging footer below. setUpView builds the views and
 * attaches the two presenters, then setUpData reads the topic name from the Intent and starts the
 * first hot-list load. The presenters answer through the HotTopicView and SocialView callbacks;
 * these fill mListHotTopic or mListNewTopic and hand the list to the adapter only while that tab
 * is showing. socialPosition records which item the last user action targeted, so onActivityResult
 * can replay a follow, like or share after a login, or merge changes back from a detail screen.
 * Each tab keeps its own end-of-data flag and saved scroll position, and the pinned tab bar (head)
 * and the in-list bar (headViewTab) keep each other's selection in sync.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.adapter.SaltDiscoverAdapter;
import com.tortemex.art.common.utils.LogUtils;
import com.tortemex.art.common.utils.NetworkUtils;
import com.tortemex.art.common.widget.ActivitesArticleView;
import com.tortemex.art.common.widget.ActivitesImageView;
import com.tortemex.art.common.widget.CommonTabTitle;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.common.widget.dialog.ShareDialog;
import com.tortemex.art.common.widget.recyclerview.FooterView;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewLoadData;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewStateUtils;
import com.tortemex.art.entity.Comment;
import com.tortemex.art.entity.HotTopic;
import com.tortemex.art.entity.TopicListBean;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.image.ImageManager;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.hottopic.HotTopicContract;
import com.tortemex.art.mvp.hottopic.HotTopicModelImpl;
import com.tortemex.art.mvp.hottopic.HotTopicPresenterImpl;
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

import me.chensir.expandabletextview.ExpandableTextView;

/**
 * Receives item clicks through the adapter's SocialListener and presenter replies through the two
 * view contracts. The list-facing callbacks all take adapter-list indexes without the header
 * offset.
 */
public class HotTopicActivity extends BaseSocialActivty implements
        SwipeRefreshLayout.OnRefreshListener, EmptyLayout.ErrorNetWorkLoadData,
        SaltDiscoverAdapter.SocialListener,
        SocialContract.SocialView,
        HotTopicContract.HotTopicView,
        ActivityLifeListener {

    /**
     * Extra key for the topic name. setUpData reads the same literal "topic_name", so the two must
     * stay equal.
     */
    public static final String TOPIC_NAME = "topic_name";

    /**
     * Opens this screen from an Activity with a slide transition. overridePendingTransition only
     * takes effect when called right after startActivity, so the order matters.
     */
    public static void startHotTopicActivity(Activity activity, String topicName) {
        Intent intent = new Intent(activity, HotTopicActivity.class);
        intent.putExtra(TOPIC_NAME, topicName);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Variant for any Context. FLAG_ACTIVITY_NEW_TASK is added because Android requires it when an
     * Activity is started from a non-Activity context. No custom transition is applied here.
     */
    public static void startHotTopicActivity(Context context, String topicName) {
        Intent intent = new Intent(context, HotTopicActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TOPIC_NAME, topicName);
        context.startActivity(intent);
    }

    //头部咨询
    ImageView head_image_iv;
    TextView head_title_tv;
    ExpandableTextView head_tv_expand;
    /**
     * Inflated header with the cover image, title and expandable description. It is the adapter's
     * first header view, so feed index i is shown at adapter position i + getHeaderViewCount().
     */
    View headView;
    /**
     * In-list tab bar, the adapter's second header view. It scrolls with the feeds, while head is
     * the pinned copy that showTab and hideTab reveal and hide.
     */
    CommonTabTitle headViewTab;
    //尾部咨询
    FooterView footerView;

    //界面
    TitleCommon titleCommon;
    SwipeRefreshLayout srl;
    /**
     * Full-screen loading and error state, driven only while isFirst is true. Its network-error
     * retry calls loadAgain.
     */
    EmptyLayout mEmptyLayout;
    /**
     * Scroll listener that requests more pages, records the first visible position and toggles the
     * pinned tab bar and title style.
     */
    RecyclerViewLoadData recyclerViewLoadData;
    /**
     * Pinned tab bar. It is looked up in setUpView, before the scroll callbacks and setUpData use
     * it.
     */
    CommonTabTitle head;
    LinearLayout bottom_article_ll;
    LinearLayout bottom_image_ll;

    //数据
    SaltDiscoverAdapter saltDiscoverAdapter;
    LinearLayoutManager layoutManager;
    RecyclerView rv;
    HotTopic hotTopic;
    /**
     * Cached hot-tab feeds. The adapter is pointed at this list or at mListNewTopic through
     * setList. The hidden tab's list keeps receiving replies, so switching back shows it without a
     * reload.
     */
    ArrayList<Feed> mListHotTopic = new ArrayList<>();
    /**
     * Cached new-tab feeds. Besides the presenter replies, the update_success broadcast inserts
     * published feeds at index 0 here.
     */
    ArrayList<Feed> mListNewTopic = new ArrayList<>();
    private String topicName;

    ShareDialog shareDialog;
    /**
     * Index in the adapter list, without the header offset, of the item last acted on.
     * onActivityResult, showShareDialog and the 303 delete result all read it, so the handlers
     * that can lead to one of these set it before launching anything.
     */
    int socialPosition;
    SocialContract.SocialPresenter socialPresenter;

    /**
     * Feed captured each time the item share dialog opens. The dialog's listener is created only
     * once and reads this field, so it always shares the most recently captured item.
     */
    private Feed shareFeed;

    HotTopicPresenterImpl hotTopicPresenter;

    /**
     * Exactly one of these two flags is true. setUpData and every tab click set them as a pair,
     * and the scroll, refresh and reply code branch on them.
     */
    private boolean tabIsHotTopic = true;
    private boolean tabIsNewTopic = false;

    /**
     * Set when a reply reports no further pages for that tab. loadMoreData does not page while it
     * is set, and the tab clicks use it to choose the TheEnd or Normal footer.
     */
    private boolean hotTopicEnd = false;
    private boolean newTopicEnd = false;

    /**
     * Guards a tab's first-page request while its list is empty. A tab click clears it just before
     * requesting. Every first-page callback for that tab (success, failure, empty or end) sets it
     * back to true, so it is false only while such a request is pending.
     */
    boolean isFirstLoadHotTopic = true;
    boolean isFirstLoadNewTopic = true;

    /**
     * True only for the initial hot-list load from setUpData or loadAgain. It routes progress to
     * mEmptyLayout instead of the swipe spinner, and it makes the hot-list replies fill the topic
     * header.
     */
    boolean isFirst;
    /**
     * First visible adapter position per tab, updated on scroll. The pinned bar restores it on a
     * tab click. A value of 0 means scroll to position 1, which puts the in-list tab bar at the
     * top just below the header.
     */
    private int visibleItemHotTopic;
    private int visibleItemNewTopic;
    /**
     * Dialog for sharing the whole topic, separate from shareDialog, which shares a single feed.
     * Both are created on first use and reused after that.
     */
    ShareDialog shareTopicDialog;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_hot_topic);
    }

    @Override
    protected void setUpView() {
        // setUpView must run the init steps in this order. initHeadAndFootView creates headView,
        // headViewTab and footerView before initRecyclerView adds them to the adapter.
        head = (CommonTabTitle) findViewById(R.id.activity_hottopic_ut);

        setActivityLife(this);

        initReceiver();
        initTitle();
        initSwipeRefreshLayout();
        initHeadAndFootView();
        initRecyclerView();
        initBottom();
    }

    /**
     * Registers for the "update_success" action through AppBroadcastManager. onDestroy unregisters
     * the same receiver.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_success");
        AppBroadcastManager.register(mReceiver, filter);
    }

    /**
     * Handles a newly published feed. The feed is prepended to the new-tab cache, and also to the
     * adapter when the new tab is showing. Nothing happens while the adapter's current list is
     * empty.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("update_success")
                    && saltDiscoverAdapter != null && !saltDiscoverAdapter.getList().isEmpty()) {
                Feed feed = intent.getExtras().getParcelable("update_success_feed");
                // The cache is updated even while the hot tab is showing, so the feed is already
                // in place when the user switches to the new tab.
                mListNewTopic.add(0, feed);
                if (tabIsNewTopic) {
                    saltDiscoverAdapter.addItem(0, feed);
                }
            }
        }
    };

    /**
     * Two publish buttons, for a long article and a short article. Without a login they start
     * LoginActivity with request codes 46 and 45; onActivityResult opens the matching editor once
     * the login returns RESULT_OK.
     */
    private void initBottom() {

        bottom_article_ll = (LinearLayout) findViewById(R.id.activity_hottopic_bottom_article_ll);
        bottom_image_ll = (LinearLayout) findViewById(R.id.activity_hottopic_bottom_image_ll);
        bottom_article_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    EditLongArticleActivity.startEditLongArticleActivity(HotTopicActivity.this);
                } else {
                    LoginActivity.startLoginActivityForResult(HotTopicActivity.this, 46);
                }

            }
        });
        bottom_image_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    EditShortArticleActitity.startEditShortArticleActitity(HotTopicActivity.this);
                } else {
                    LoginActivity.startLoginActivityForResult(HotTopicActivity.this, 45);
                }
            }
        });
    }

    /**
     * The title bar starts transparent, with no text and white icons over the cover image. showTab
     * switches it to the opaque style with the topic name and dark icons, and hideTab switches it
     * back.
     */
    private void initTitle() {
        titleCommon = (TitleCommon) findViewById(R.id.activity_hottopic_tc);
        titleCommon.setMiddleText("");
        titleCommon.setShadowVisible(View.GONE);
        titleCommon.setAlpha(0);
        titleCommon.setLeftImage(R.drawable.ic_back_white);
        titleCommon.setRightImage(R.drawable.ic_share_title_white);
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View view) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View view) {
                // Nothing opens until the header has loaded, because showShareDialogTopic returns
                // while hotTopic is null.
                showShareDialogTopic();
            }
        });
    }

    /**
     * Sets up the list, the adapter with its header and footer views, the paging scroll listener
     * and both presenters. It must run after initHeadAndFootView.
     */
    private void initRecyclerView() {
        mEmptyLayout = (EmptyLayout) findViewById(R.id.activity_hottopic_empty);
        mEmptyLayout.setErrorNetWorkLoadData(this);

        rv = (RecyclerView) findViewById(R.id.activity_hottopic_rv);
        layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        saltDiscoverAdapter = new SaltDiscoverAdapter(this);
        saltDiscoverAdapter.setOnSocialListener(this);
        rv.setAdapter(saltDiscoverAdapter);
        // Paging covers only the active tab, and only while its end flag is clear. When offline,
        // it just shows the network-error footer and does not call the presenter.
        recyclerViewLoadData = new RecyclerViewLoadData(layoutManager) {
            @Override
            public void loadMoreData(RecyclerView recyclerView) {
                if (!NetworkUtils.isConnected(getApplicationContext())) {
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, FooterView.NetWorkError);
                } else {
                    if (tabIsHotTopic && !hotTopicEnd) {
                        loadDataHotTopicMore();
                    } else if (tabIsNewTopic && !newTopicEnd) {
                        loadDataNewTopicMore();
                    }
                }
            }

            @Override
            public void getFirstVisiblePosition(int firstVisiblePosition) {
                if (tabIsHotTopic) {
                    visibleItemHotTopic = firstVisiblePosition;
                    LogUtils.i("visibleItemHotTopic---->", "" + visibleItemHotTopic);
                } else {
                    visibleItemNewTopic = firstVisiblePosition;
                    LogUtils.i("visibleItemNewTopic---->", "" + visibleItemNewTopic);
                }
            }

            @Override
            public void showTab() {
                head.setVisibility(View.VISIBLE);
                titleCommon.setMiddleText(hotTopic.topic_name);
                titleCommon.setShadowVisible(View.VISIBLE);
                titleCommon.setAlpha(1);
                titleCommon.setLeftImage(R.drawable.ic_back_black);
                titleCommon.setRightImage(R.drawable.ic_share_title_black);
            }

            @Override
            public void hideTab() {
                head.setVisibility(View.GONE);
                titleCommon.setMiddleText("");
                titleCommon.setShadowVisible(View.GONE);
                titleCommon.setAlpha(0);
                titleCommon.setLeftImage(R.drawable.ic_back_white);
                titleCommon.setRightImage(R.drawable.ic_share_title_white);
            }
        };
        // Header order fixes the positions: headView is adapter position 0 and headViewTab is
        // position 1. The scrollToPositionWithOffset(1, 0) calls rely on this order.
        saltDiscoverAdapter.addHeaderView(headView);
        saltDiscoverAdapter.addHeaderView(headViewTab);
        saltDiscoverAdapter.addFooterView(footerView);
        rv.addOnScrollListener(recyclerViewLoadData);
        // Both presenters are attached with this Activity as their view. onDestroy detaches them.
        hotTopicPresenter = new HotTopicPresenterImpl();
        hotTopicPresenter.attach(this, new HotTopicModelImpl());
        socialPresenter = new SocialPresenterImpl();
        socialPresenter.attach(this, new SocialModelImpl());

    }

    /**
     * Pull-to-refresh calls onRefresh, which reloads the first page of the tab that is showing.
     */
    private void initSwipeRefreshLayout() {
        srl = (SwipeRefreshLayout) findViewById(R.id.activity_hottopic_srl);
        srl.setColorSchemeResources(R.color.important_indicative_btn_color);
        srl.setOnRefreshListener(this);
    }

    /**
     * The tab bar and footer are built in code and the header is inflated from a layout. Because
     * initRecyclerView adds all three to the adapter, this method must run first.
     */
    private void initHeadAndFootView() {
        headView = LayoutInflater.from(this).inflate(R.layout.layout_header_hottopic, rv, false);
        head_image_iv = (ImageView) headView.findViewById(R.id.activity_hottopic_header_cover_iv);
        head_title_tv = (TextView) headView.findViewById(R.id.activity_hottopic_header_cover_title);
        head_tv_expand = (ExpandableTextView) headView.findViewById(R.id.activity_hottopic_header_arrow_tv);

        head_tv_expand.setTextSize(14f);
        head_tv_expand.setStateTextSize(12f);
        headViewTab = new CommonTabTitle(this);

        footerView = new FooterView(this);
    }

    /**
     * Starts on the hot tab in both tab bars and installs the tab listeners. It then requests the
     * first hot page with isFirst true, so progress shows in the empty layout and the reply fills
     * the header.
     */
    @Override
    protected void setUpData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, topicName stays null and is passed to every presenter call
            // as it is.
            topicName = intent.getStringExtra("topic_name");
        }
        tabIsHotTopic = true;
        tabIsNewTopic = false;
        head.setTabLeft();
        headViewTab.setTabLeft();
        head.setLeftTitleText(getString(R.string.hottopic));
        headViewTab.setLeftTitleText(getString(R.string.hottopic));
        head.setRightTitleText(getString(R.string.isnew));
        headViewTab.setRightTitleText(getString(R.string.isnew));
        loadTabListener();
        loadHotTopicList(true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // the publish requests (45, 46) do not need a feed, the list may be empty
            Feed feed = socialPosition < saltDiscoverAdapter.getList().size()
                    ? saltDiscoverAdapter.getList().get(socialPosition) : null;
            // The bounds check avoids an exception when socialPosition is past the end of the
            // current list, for example after a tab switch. For request codes other than 45 and
            // 46, a missing feed skips the whole switch.
            if (feed != null || requestCode == 45 || requestCode == 46) {
                switch (requestCode) {
                    case 45:
                        EditShortArticleActitity.startEditShortArticleActitity(this);
                        break;
                    case 46:
                        EditLongArticleActivity.startEditLongArticleActivity(this);
                        break;

                    // 236, 239, 240, 233 and 234 are the login request codes from share, toGood,
                    // cancelGood, follow and cancelFollow. After a successful login, the action the
                    // user first asked for is replayed.
                    case 236:
                        // showShareDialog reads the item from socialPosition itself, so no feed is
                        // passed in.
                        showShareDialog();
                        break;

                    case 233:
                        // After a login the user id comes from the stored item, not from the
                        // original click.
                        socialPresenter.toFollowUser(feed.uid, socialPosition);
                        break;

                    case 234:
                        socialPresenter.toCancelFollowUser(feed.uid, socialPosition);
                        break;

                    case 239:
                        socialPresenter.toGood(feed.feed_id, socialPosition);
                        // The local count changes right away, alongside the server request, as in
                        // toGood.
                        good(true, socialPosition);
                        break;

                    case 240:
                        socialPresenter.cancelGood(feed.feed_id, socialPosition);
                        good(false, socialPosition);
                        break;

                    case 301:
                        // Detail screens return the like state, like count, comment count and
                        // collection state. They are merged only when is_interest is present. The
                        // row is refreshed at socialPosition plus the header count; for example,
                        // item 3 with two headers refreshes adapter position 5.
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
            // 303 is checked as a result code, not a request code, so whichever screen returns it
            // removes the item at socialPosition.
            saltDiscoverAdapter.deleteItem(socialPosition);
        }
    }

    /**
     * Stores the topic for the share dialog and the title bar, loads the cover over a gray
     * placeholder and sets the title. The description is first made visible and then hidden only
     * when des is empty, so a later reply that has text shows it again.
     */
    private void initHeaderView(TopicListBean topicListBean) {
        hotTopic = topicListBean.topic;
        ImageManager.getImageManager().getImage(head_image_iv, R.color.activity_background_gray, topicListBean.topic.image);
        head_title_tv.setText(topicListBean.topic.topic_name);
        head_tv_expand.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(topicListBean.topic.des)) {
            head_tv_expand.setText(topicListBean.topic.des);
        } else {
            head_tv_expand.setVisibility(View.GONE);
        }
    }

    private void loadTabListener() {
        // Each bar's click handler also calls setTabLeft or setTabRight on the other bar, so both
        // show the same selection.
        headViewTab.setOnTitleClickListener(new CommonTabTitle.OnTitleClickListener() {
            @Override
            public void onClickLeft(View view) {
                // stopScroll comes first, so a running fling does not keep calling loadMoreData or
                // getFirstVisiblePosition under the old tab's flags once they change.
                rv.stopScroll();
                tabIsHotTopic = true;
                tabIsNewTopic = false;
                // A click on the in-list bar resets this tab's saved position to 0 and does not
                // scroll the list.
                visibleItemHotTopic = 0;
                head.setTabLeft();
                RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
                saltDiscoverAdapter.setList(mListHotTopic);
                // A first page is requested only when the cache is empty and no first-page request
                // is pending. The guard is cleared before the call, so repeated clicks do not
                // stack requests.
                if (mListHotTopic.size() == 0 && isFirstLoadHotTopic) {
                    isFirstLoadHotTopic = false;
                    RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
                    // false keeps the header as it is, and progress shows on the swipe spinner
                    // instead of the empty layout.
                    loadHotTopicList(false);
                }

                if (hotTopicEnd) {
                    RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
                }
            }

            @Override
            public void onClickRight(View view) {
                rv.stopScroll();
                tabIsNewTopic = true;
                tabIsHotTopic = false;
                visibleItemNewTopic = 0;
                head.setTabRight();
                RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
                saltDiscoverAdapter.setList(mListNewTopic);
                if (mListNewTopic.size() == 0 && isFirstLoadNewTopic) {
                    isFirstLoadNewTopic = false;
                    RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
                    loadNewTopicList();
                }

                if (newTopicEnd) {
                    RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
                }

            }
        });
        head.setOnTitleClickListener(new CommonTabTitle.OnTitleClickListener() {
            // The pinned bar also restores scrolling. An empty tab, or a saved position of 0,
            // scrolls to position 1 so the in-list bar sits at the top. Otherwise it jumps to the
            // saved position; for example, a saved 7 gives scrollToPositionWithOffset(7, 0).
            @Override
            public void onClickLeft(View view) {
                rv.stopScroll();
                tabIsHotTopic = true;
                tabIsNewTopic = false;
                headViewTab.setTabLeft();
                RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
                saltDiscoverAdapter.setList(mListHotTopic);
                if (mListHotTopic.size() == 0) {
                    layoutManager.scrollToPositionWithOffset(1, 0);
                    //当前列表中没有数据时，点击tab重新loadData
                    RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
                    // While a first-page request is pending (flag false), the footer stays on
                    // TheEnd. Otherwise it switches to Loading and a first page is requested.
                    if (isFirstLoadHotTopic) {
                        isFirstLoadHotTopic = false;
                        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
                        loadHotTopicList(false);
                    }
                } else {
                    if (visibleItemHotTopic == 0) {
                        layoutManager.scrollToPositionWithOffset(1, 0);
                    } else {
                        layoutManager.scrollToPositionWithOffset(visibleItemHotTopic, 0);
                        LogUtils.i("MyvisibleItem1---->", visibleItemHotTopic + "");
                    }

                    if (hotTopicEnd) {
                        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
                    }
                }
            }

            @Override
            public void onClickRight(View view) {
                rv.stopScroll();
                tabIsHotTopic = false;
                tabIsNewTopic = true;
                headViewTab.setTabRight();
                RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
                saltDiscoverAdapter.setList(mListNewTopic);
                if (mListNewTopic.size() == 0) {
                    layoutManager.scrollToPositionWithOffset(1, 0);
                    //当前列表中没有数据时，点击tab重新loadData
                    RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
                    // Same guard as the hot tab: a request is started only when none is pending
                    // for the new list.
                    if (isFirstLoadNewTopic) {
                        isFirstLoadNewTopic = false;
                        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
                        loadNewTopicList();
                    }
                } else {
                    if (visibleItemNewTopic == 0) {
                        layoutManager.scrollToPositionWithOffset(1, 0);
                    } else {
                        layoutManager.scrollToPositionWithOffset(visibleItemNewTopic, 0);
                        LogUtils.i("MyvisibleItem2---->", visibleItemNewTopic + "");
                    }

                    if (newTopicEnd) {
                        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
                    }
                }
            }
        });

    }

    /**
     * isFirst is stored before the request because the progress callbacks and the hot-list replies
     * read it. They use it to choose between the empty layout and the spinner, and to decide
     * whether to refill the header.
     */
    public void loadHotTopicList(boolean isFirst) {
        this.isFirst = isFirst;
        hotTopicPresenter.loadHotTopic(topicName);
    }

    private void loadNewTopicList() {
        hotTopicPresenter.loadNewTopic(topicName);
    }

    /**
     * Only the topic name is passed; which page comes next is left to the presenter.
     */
    private void loadDataHotTopicMore() {
        hotTopicPresenter.loadHotTopicsMore(topicName);
    }

    private void loadDataNewTopicMore() {
        hotTopicPresenter.loadNewTopicMore(topicName);
    }


    @Override
    public void loadAgain() {
        loadHotTopicList(true);
    }

    @Override
    public void onRefresh() {
        srl.setRefreshing(true);
        if (tabIsHotTopic) {
            loadHotTopicList(false);
        } else {
            loadNewTopicList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            AppBroadcastManager.unregister(mReceiver);
        }
        if (hotTopicPresenter != null) {
            hotTopicPresenter.detach();
        }
        if (socialPresenter != null) {
            socialPresenter.detach();
        }
    }

    /**
     * Shares the topic's link, name, note and cover image. The dialog and its listener are built
     * on first use and only re-shown after that. Every result callback shows a toast and dismisses
     * the dialog.
     */
    private void showShareDialogTopic() {
        if (hotTopic == null) {
            return;
        }
        if (shareTopicDialog == null) {
            shareTopicDialog = new ShareDialog(this, R.style.Normal_Dialog);
            shareTopicDialog.show();
            shareTopicDialog.setCanceledOnTouchOutside(true);
            shareTopicDialog.setCancelable(true);
            shareTopicDialog.setShareListener(new ShareDialog.ShareListener() {
                @Override
                public void shareWithWechat() {
                    // If shareWithWechat returns null, nothing is sent and the dialog stays open.
                    // The same holds for the other share targets.
                    WeChatShare weChatShare = ShareManager.getInstance().shareWithWechat(HotTopicActivity.this, new ShareStatusCallBack() {
                        @Override
                        public void onShareSuccess() {
                            Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
                            shareTopicDialog.dismiss();
                        }

                        @Override
                        public void onShareFailed() {
                            Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
                            shareTopicDialog.dismiss();
                        }

                        @Override
                        public void onShareCanceled() {
                            Toast.makeText(getApplicationContext(), "分享取消", Toast.LENGTH_SHORT).show();
                            shareTopicDialog.dismiss();
                        }
                    });
                    if (weChatShare != null) {
                        // The only difference from shareWithWeChatLine is this last argument: 0
                        // here, 1 there.
                        weChatShare.sendWebpage(hotTopic.topic_link, hotTopic.topic_name,
                                hotTopic.note, hotTopic.image, 0);

                    }
                }

                @Override
                public void shareWithWeChatLine() {
                    WeChatShare weChatShare = ShareManager.getInstance().shareWithWechat(HotTopicActivity.this, new ShareStatusCallBack() {
                        @Override
                        public void onShareSuccess() {
                            Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
                            shareTopicDialog.dismiss();
                        }

                        @Override
                        public void onShareFailed() {
                            Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
                            shareTopicDialog.dismiss();
                        }

                        @Override
                        public void onShareCanceled() {
                            Toast.makeText(getApplicationContext(), "分享取消", Toast.LENGTH_SHORT).show();
                            shareTopicDialog.dismiss();
                        }
                    });
                    if (weChatShare != null) {
                        weChatShare.sendWebpage(hotTopic.topic_link, hotTopic.topic_name,
                                hotTopic.note, hotTopic.image, 1);

                    }
                }

                @Override
                public void shareWithQQFriend() {
                    QQShare qqShare = ShareManager.getInstance().shareWithQQ(HotTopicActivity.this, new ShareStatusCallBack() {
                        @Override
                        public void onShareSuccess() {
                            shortToast(getString(R.string.share_success));
                            shareTopicDialog.dismiss();

                        }

                        @Override
                        public void onShareFailed() {
                            shortToast(getString(R.string.share_fail));
                            shareTopicDialog.dismiss();

                        }

                        @Override
                        public void onShareCanceled() {
                            shortToast(getString(R.string.share_cancel));
                            shareTopicDialog.dismiss();

                        }
                    });
                    if (qqShare != null) {
                        qqShare.shareToQQWithNetworkImage(HotTopicActivity.this, hotTopic.topic_name,
                                hotTopic.note, hotTopic.topic_link, hotTopic.image);

                    }
                }

                @Override
                public void shareWithQQZone() {
                    // Qzone takes a list of image URLs, so the single cover URL is wrapped in a
                    // one-element list before sending.
                    ArrayList<String> arrayList = new ArrayList<>();
                    QQShare qqShare = ShareManager.getInstance().shareWithQQ(HotTopicActivity.this, new ShareStatusCallBack() {
                        @Override
                        public void onShareSuccess() {
                            shortToast(getString(R.string.share_success));
                            shareTopicDialog.dismiss();

                        }

                        @Override
                        public void onShareFailed() {
                            shortToast(getString(R.string.share_fail));
                            shareTopicDialog.dismiss();

                        }

                        @Override
                        public void onShareCanceled() {
                            shortToast(getString(R.string.share_cancel));
                            shareTopicDialog.dismiss();

                        }
                    });
                    if (qqShare != null) {
                        //空间分享需要设置一个跳转到链接本身的地址
                        arrayList.add(hotTopic.image);
                        qqShare.shareToQzoneWithNetWorkImages(HotTopicActivity.this, hotTopic.topic_name,
                                hotTopic.note, hotTopic.topic_link, arrayList);
                    }
                }

                @Override
                public void shareWithWeibo() {
                    WeiboShare weiboShare = ShareManager.getInstance().shareWithWeibo(HotTopicActivity.this, new ShareStatusCallBack() {
                        @Override
                        public void onShareSuccess() {
                            shortToast(getString(R.string.share_success));
                            shareTopicDialog.dismiss();

                        }

                        @Override
                        public void onShareFailed() {
                            shortToast(getString(R.string.share_fail));
                            shareTopicDialog.dismiss();

                        }

                        @Override
                        public void onShareCanceled() {
                            shortToast(getString(R.string.share_cancel));
                            shareTopicDialog.dismiss();

                        }
                    });
                    if (weiboShare != null) {
                        weiboShare.sendWebPage(hotTopic.topic_name, hotTopic.note, hotTopic.image, hotTopic.topic_link);

                    }
                }

                @Override
                public void shareWithCopy() {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies only the topic link, then confirms with a toast and closes the
                    // dialog.
                    cm.setText(hotTopic.topic_link);
                    shortToast(R.string.copy_success);
                    shareTopicDialog.dismiss();
                }
            });
        } else {
            shareTopicDialog.show();
        }
    }


    /**
     * Captures the feed at socialPosition into shareFeed on every call, so the listener built the
     * first time shares whichever item opened the dialog last.
     */
    private void showShareDialog() {
        shareFeed = saltDiscoverAdapter.getList().get(socialPosition);
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, R.style.Normal_Dialog);
            shareDialog.show();
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setCancelable(true);
            shareDialog.setShareListener(new ShareDialog.ShareListener() {
                @Override
                public void shareWithWechat() {
                    WeChatShare weChatShare = ShareManager.getInstance().shareWithWechat(HotTopicActivity.this, new ShareStatusCallBack() {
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
                        // Feeds of type "post" get a fixed share title built around uname. A post
                        // with no images falls back to the launcher icon, decoded as a Bitmap.
                        // Other feed types use their own feed_title and the first image URL.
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
                    WeChatShare weChatShare = ShareManager.getInstance().shareWithWechat(HotTopicActivity.this, new ShareStatusCallBack() {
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
                        // Same choice as the chat share above, with 1 as the last argument.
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
                    QQShare qqShare = ShareManager.getInstance().shareWithQQ(HotTopicActivity.this, new ShareStatusCallBack() {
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
                        // QQ takes image URLs rather than a Bitmap, so an image-less post falls
                        // back to the author's avatar URL. Every feed type uses the fixed
                        // uname-based title here.
                        if (shareFeed.type.equals("post")) {
                            if (shareFeed.feed_image.isEmpty()) {
                                qqShare.shareToQQWithNetworkImage(HotTopicActivity.this, ("我分享了" + shareFeed.uname + "的有言,快来围观"),
                                        shareFeed.feed_content, shareFeed.feed_link, shareFeed.avatar);
                            } else {
                                qqShare.shareToQQWithNetworkImage(HotTopicActivity.this, ("我分享了" + shareFeed.uname + "的有言,快来围观"),
                                        shareFeed.feed_content, shareFeed.feed_link, shareFeed.feed_image.get(0));
                            }
                        } else {
                            qqShare.shareToQQWithNetworkImage(HotTopicActivity.this, ("我分享了" + shareFeed.uname + "的有言,快来围观"),
                                    shareFeed.feed_content, shareFeed.feed_link, shareFeed.feed_image.get(0));
                        }

                    }
                }

                @Override
                public void shareWithQQZone() {
                    ArrayList<String> arrayList = new ArrayList<>();
                    QQShare qqShare = ShareManager.getInstance().shareWithQQ(HotTopicActivity.this, new ShareStatusCallBack() {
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
                        // Same avatar fallback as the QQ friend share, wrapped in a one-element
                        // list for Qzone.
                        if (shareFeed.type.equals("post")) {
                            if (shareFeed.feed_image.isEmpty()) {
                                arrayList.add(shareFeed.avatar);
                                qqShare.shareToQzoneWithNetWorkImages(HotTopicActivity.this, ("我分享了" + shareFeed.uname + "的有言,快来围观"),
                                        shareFeed.feed_content, shareFeed.feed_link, arrayList);
                            } else {
                                arrayList.add(shareFeed.feed_image.get(0));
                                qqShare.shareToQzoneWithNetWorkImages(HotTopicActivity.this, ("我分享了" + shareFeed.uname + "的有言,快来围观"),
                                        shareFeed.feed_content, shareFeed.feed_link, arrayList);
                            }
                        } else {
                            arrayList.add(shareFeed.feed_image.get(0));
                            qqShare.shareToQzoneWithNetWorkImages(HotTopicActivity.this, ("我分享了" + shareFeed.uname + "的有言,快来围观"),
                                    shareFeed.feed_content, shareFeed.feed_link, arrayList);
                        }
                    }
                }

                @Override
                public void shareWithWeibo() {
                    WeiboShare weiboShare = ShareManager.getInstance().shareWithWeibo(HotTopicActivity.this, new ShareStatusCallBack() {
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
                        // Weibo uses feed_title for every type. Like the chat share, it falls back
                        // to the launcher Bitmap for a post with no images.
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
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies only the feed's link.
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
    public void clickItem(int position) {
        socialPosition = position;
        Feed feed = saltDiscoverAdapter.getList().get(position);
        CommentDigActivity.startCommentDigForResultActivity(this, feed.feed_id, 301);
    }

    @Override
    public void clickUserAvatar(int position, String suid) {
        socialPosition = position;
        if (LoginManager.getInstance().isLogin()) {
            if (LoginManager.getInstance().getLoginInfo().uid.equals(suid)) {
                UserHomepageActivity.startUserHomepageActivity(this, suid, true);
            } else {
                UserHomepageActivity.startUserHomepageActivity(this, suid, false);
            }
        } else {
            UserHomepageActivity.startUserHomepageActivity(this, suid, false);
        }
    }

    @Override
    public void clickAboutActivites(int position) {
        Feed feed = saltDiscoverAdapter.getList().get(position);
        ActivitesActivity.startHuodongActivity(this, feed.event.event_id);
    }

    @Override
    public void clickImage(int position, int picPosition) {
        Feed feed = saltDiscoverAdapter.getList().get(position);
        PreviewPicActivity.startPreviewPicActivityForResult(this, feed.feed_image, picPosition, 11, false);
    }

    @Override
    public void clickBigPic(int position) {
        socialPosition = position;
        Feed feed = saltDiscoverAdapter.getList().get(position);
        ArticleActivity.startArticleForResultActivity(this, feed, 301);
    }

    /**
     * Without a login, 233 is sent as the request code; onActivityResult follows after login.
     */
    @Override
    public void follow(int position, String suid) {
        // For a logged-in user the clicked suid is used. When the action is replayed after a
        // login, onActivityResult reads feed.uid from the item instead.
        socialPosition = position;
        if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.startLoginActivityForResult(this, 233);
        } else {
            socialPresenter.toFollowUser(suid, position);
        }
    }

    @Override
    public void cancelFollow(int position, String suid) {
        socialPosition = position;
        if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.startLoginActivityForResult(this, 234);
        } else {
            socialPresenter.toCancelFollowUser(suid, position);
        }
    }

    @Override
    public void share(int position) {
        socialPosition = position;
        if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.startLoginActivityForResult(this, 236);
        } else {
            showShareDialog();

        }
    }

    //跳评论
    @Override
    public void commentEmpty(int position, String feed_id) {
        socialPosition = position;
        Feed feed = saltDiscoverAdapter.getList().get(position);
        CommentDigActivity.startCommentDigForResultActivity(this, feed.feed_id, 301, true);
    }
    //跳评论
    @Override
    public void commentHave(int position) {
        socialPosition = position;
        Feed feed = saltDiscoverAdapter.getList().get(position);
        CommentDigActivity.startCommentDigForResultActivity(this, feed.feed_id, 301, true);
    }

    @Override
    public void toGood(int position, String feed_id) {
        socialPosition = position;
        if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.startLoginActivityForResult(this, 239);
        } else {
            socialPresenter.toGood(feed_id, position);
            good(true, position);
        }
    }

    @Override
    public void cancelGood(int position, String feed_id) {
        socialPosition = position;
        if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.startLoginActivityForResult(this, 240);
        } else {
            socialPresenter.cancelGood(feed_id, position);
            good(false, position);
        }
    }


    /**
     * This screen does nothing with a posted comment.
     */
    @Override
    public void commentActivitesSuccess(Comment comment) {

    }

    @Override
    public void toFailSocial(String message) {
        shortToast(message);
    }

    @Override
    public void showFollowProgress(boolean isFollow, int position) {
        View view = layoutManager.findViewByPosition(saltDiscoverAdapter.getHeaderViewCount() + position);
        if (saltDiscoverAdapter.getItemViewType(saltDiscoverAdapter.getHeaderViewCount() + position) == SaltDiscoverAdapter.TYPE_SALT_ARTICLE) {
            ActivitesArticleView activitesArticleView = (ActivitesArticleView) view.findViewById(R.id.item_activites_activitesarticle);
            activitesArticleView.setFollowProgress();
        } else {
            ActivitesImageView activitesImageView = (ActivitesImageView) view.findViewById(R.id.item_activites_activitesimage);
            activitesImageView.setFollowProgress();
        }
    }

    @Override
    public void hideFollowProgress(int position) {
        View view = layoutManager.findViewByPosition(saltDiscoverAdapter.getHeaderViewCount() + position);
        if (view == null) {
            return;
        }
        if (saltDiscoverAdapter.getItemViewType(saltDiscoverAdapter.getHeaderViewCount() + position) == SaltDiscoverAdapter.TYPE_SALT_ARTICLE) {
            ActivitesArticleView activitesArticleView = (ActivitesArticleView) view.findViewById(R.id.item_activites_activitesarticle);
            activitesArticleView.setFollowProgressGone();
        } else {
            ActivitesImageView activitesImageView = (ActivitesImageView) view.findViewById(R.id.item_activites_activitesimage);
            activitesImageView.setFollowProgressGone();
        }
    }

    @Override
    public void onSuccessFollow(int position) {
        follow(true, position);
    }

    @Override
    public void onFailFollow(String message) {
        shortToast(message);
    }

    @Override
    public void onSuccessCancelFollow(int position) {
        follow(false, position);
    }

    @Override
    public void deleteFeedSuccess() {

    }

    @Override
    public void commentDeleteSuccess(Comment comment) {

    }

    @Override
    public void hideProgressBar() {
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
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
    }

    @Override
    public void hideMoreProgressBar() {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        srl.setRefreshing(false);
    }

    @Override
    public void onSuccessHotTopic(TopicListBean topicListBean) {
        if (isFirst) {
            initHeaderView(topicListBean);
        }
        isFirstLoadHotTopic = true;
        mListHotTopic.clear();
        mListHotTopic.addAll(topicListBean.feed);
        hotTopicEnd = false;
        if (tabIsHotTopic) {
            saltDiscoverAdapter.setList(mListHotTopic);
        }
    }

    @Override
    public void onFailedHotTopic(String message) {
        if (isFirst) {
            mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
        } else {
            shortToast(message);
        }
        isFirstLoadHotTopic = true;
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                hotTopicPresenter.loadHotTopic(topicName);
            }
        });
        hotTopicEnd = false;
        if (tabIsHotTopic) {
            saltDiscoverAdapter.setList(mListHotTopic);
        }
    }

    @Override
    public void onEmptyHotTopic(TopicListBean topicListBean) {
        if (isFirst) {
            initHeaderView(topicListBean);
        }
        isFirstLoadHotTopic = true;
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        hotTopicEnd = true;
        if (tabIsHotTopic) {
            saltDiscoverAdapter.setList(mListHotTopic);
        }
    }

    @Override
    public void onEndHotTopic(TopicListBean topicListBean) {
        if (isFirst) {
            initHeaderView(topicListBean);
        }
        isFirstLoadHotTopic = true;
        mListHotTopic.clear();
        mListHotTopic.addAll(topicListBean.feed);
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        hotTopicEnd = true;
        if (tabIsHotTopic) {
            saltDiscoverAdapter.setList(mListHotTopic);
        }
    }

    @Override
    public void onSuccessMoreHotTopic(List<Feed> feedList) {
        mListHotTopic.addAll(feedList);
        hotTopicEnd = false;
        if (tabIsHotTopic) {
            saltDiscoverAdapter.setList(mListHotTopic);
        }
    }

    @Override
    public void onFailedMoreHotTopic(String message) {
        hotTopicEnd = false;
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                hotTopicPresenter.loadHotTopicsMore(topicName);
            }
        });

    }

    @Override
    public void onEndMoreHotTopic(List<Feed> feedList) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        mListHotTopic.addAll(feedList);
        hotTopicEnd = true;
        if (tabIsHotTopic) {
            saltDiscoverAdapter.setList(mListHotTopic);
        }
    }

    @Override
    public void onSuccessNewTopic(TopicListBean topicListBean) {
        isFirstLoadNewTopic = true;
        mListNewTopic.clear();
        mListNewTopic.addAll(topicListBean.feed);
        newTopicEnd = false;
        if (tabIsNewTopic) {
            saltDiscoverAdapter.setList(mListNewTopic);
        }
    }

    @Override
    public void onFailedNewTopic(String message) {
        isFirstLoadNewTopic = true;
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                hotTopicPresenter.loadNewTopic(topicName);
            }
        });

        newTopicEnd = false;
        if (tabIsNewTopic) {
            saltDiscoverAdapter.setList(mListNewTopic);
        }
    }

    @Override
    public void onEmptyNewTopic() {
        isFirstLoadNewTopic = true;
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        newTopicEnd = true;
        if (tabIsNewTopic) {
            saltDiscoverAdapter.setList(mListNewTopic);
        }
    }

    @Override
    public void onEndNewTopic(TopicListBean topicListBean) {
        isFirstLoadNewTopic = true;
        mListNewTopic.clear();
        mListNewTopic.addAll(topicListBean.feed);
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        newTopicEnd = true;
        if (tabIsNewTopic) {
            saltDiscoverAdapter.setList(mListNewTopic);
        }
    }

    @Override
    public void onSuccessMoreNewTopic(List<Feed> feedList) {
        mListNewTopic.addAll(feedList);
        newTopicEnd = false;
        if (tabIsNewTopic) {
            saltDiscoverAdapter.setList(mListNewTopic);
        }
    }

    @Override
    public void onFailedMoreNewTopic(String error) {
        newTopicEnd = false;
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                hotTopicPresenter.loadNewTopicMore(topicName);
            }
        });
    }

    @Override
    public void onEndMoreNewTopic(List<Feed> feedList) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        mListNewTopic.addAll(feedList);
        newTopicEnd = true;
        if (tabIsNewTopic) {
            saltDiscoverAdapter.setList(mListNewTopic);
        }
    }


    /**
     * Writes is_following as "1" or "0" on the item at the given adapter-list index, then
     * refreshes that row at the index plus the header count. For example, item 0 with two headers
     * refreshes adapter position 2.
     */
    public void follow(boolean isFollow, int position) {
        Feed feed = saltDiscoverAdapter.getList().get(position);
        if (feed != null) {
            if (isFollow) {
                feed.is_following = "1";
            } else {
                feed.is_following = "0";
            }
            saltDiscoverAdapter.notifyItemChanged(saltDiscoverAdapter.getHeaderViewCount() + position);
        }
    }

    /**
     * Parses dig.count as an integer, adds or subtracts one, stores the result back as a string
     * and sets is_digg to match. For example, "12" becomes "13" with is_digg "1" on a like, and
     * "11" with is_digg "0" on an unlike.
     */
    public void good(boolean isGood, int position) {
        Feed feed = saltDiscoverAdapter.getList().get(position);
        if (feed != null) {
            int goodCount = Integer.valueOf(feed.dig.count).intValue();
            if (isGood) {
                feed.dig.count = (goodCount + 1) + "";
                feed.dig.is_digg = "1";
            } else {
                feed.dig.count = (goodCount - 1) + "";
                feed.dig.is_digg = "0";
            }
            saltDiscoverAdapter.notifyItemChanged(saltDiscoverAdapter.getHeaderViewCount() + position);
        }
    }

}
