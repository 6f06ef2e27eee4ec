/*
 * Shows a discovery screen: an AMap map with a bottom-sheet list of activities, whose header holds
 * shortcut tiles and a row of user cards with follow buttons. onCreateView builds the views,
 * attaches two presenters and starts the first activity load. onActivityCreated then passes the
 * saved state to the MapView and sets up the map once. Presenter callbacks set the list footer
 * state and fill the header, and lifeUsers, ll_head and mLifeUserPosition pair each user with its
 * card by index. Subclasses hook in through onInit, setupCommon, onInitFinish, getInitPoint,
 * getDefaultLevel and locate, and onDestroy releases the presenters, receiver and map.
 */
package com.tortemex.art.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.tortemex.art.R;
import com.tortemex.art.activity.ActivitesActivity;
import com.tortemex.art.activity.CalendarActivity;
import com.tortemex.art.activity.DiscoverWeekWelfareActivity;
import com.tortemex.art.activity.LoginActivity;
import com.tortemex.art.activity.SeminarListActivity;
import com.tortemex.art.activity.UserHomepageActivity;
import com.tortemex.art.adapter.CollectionActivitesAdapter;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.common.widget.DisLifeUserView;
import com.tortemex.art.common.widget.TitleBarTranform;
import com.tortemex.art.common.widget.recyclerview.FooterView;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewStateUtils;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewTitleBar;
import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.Comment;
import com.tortemex.art.entity.activites.LifeUser;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.discover.DiscoverActivitesContract;
import com.tortemex.art.mvp.discover.DiscoverActivitesModelImpl;
import com.tortemex.art.mvp.discover.DiscoverActivitesPresenterImpl;
import com.tortemex.art.mvp.social.SocialContract;
import com.tortemex.art.mvp.social.SocialModelImpl;
import com.tortemex.art.mvp.social.SocialPresenterImpl;

import java.util.List;

public class BaseMapFragment extends BaseFragment implements
        AMap.OnMapLoadedListener,
        AMap.OnCameraChangeListener,
        View.OnClickListener,
        DiscoverActivitesContract.DiscoverActivitesView,
        SocialContract.SocialView {
    /**
     * Zoom level that onMapLoaded uses through getDefaultLevel; subclasses change the zoom by
     * overriding getDefaultLevel rather than this constant.
     */
    protected static final int DEFAULT_LEVEL = 14;

    protected MapView mMapView;
    /**
     * Stays null until onActivityCreated takes it from mMapView; that null check keeps initMap and
     * onInitFinish from running twice on the same fragment instance.
     */
    protected AMap mMap;
    /**
     * Users from the latest onSuccessHeader; the user at index i belongs to the i-th child of
     * ll_head, and changeLifeFollowState and follow rely on that match to update data and card
     * together.
     */
    private List<LifeUser> lifeUsers;
    protected ProgressBar mMapProgress;
    LinearLayout ll_arrow_up, ll_canclender, ll_seminar, ll_this_week, ll_welfare, ll_head, item_dis_life_ll;//热向下的上、日历、大师讲堂、本周活动、公益、查看热心会员
    TitleBarTranform titleBarTranform;
    RecyclerView rv;
    View headView;
    RecyclerViewTitleBar recyclerViewXY;
    CollectionActivitesAdapter collectionActivitesAdapter;
    FooterView footerView;
    /**
     * Bottom-sheet behaviour of rv; hiding the sheet shrinks the title bar, and showBottomSheet
     * brings it back to the collapsed state.
     */
    BottomSheetBehavior behavior;
    LinearLayoutManager layoutManager;
    ImageView iv_locate;

    /**
     * Both presenters are created and attached in initRecylerView and detached in onDestroy, so
     * their callbacks can only reach this fragment in between.
     */
    DiscoverActivitesContract.DiscoverActivitesPresenter discoverActivitesPresenter;
    SocialContract.SocialPresenter socialPresenter;

    /**
     * "discover_change" reloads the activity list. The follow actions set the follow flag of the
     * user at mLifeUserPosition, the card last tapped, so a follow change broadcast elsewhere
     * updates that card here.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("discover_change".equals(action)) {
                discoverActivitesPresenter.loadDiscoverActivities();
            }

            if ("home_follow".equals(action)) {
                changeLifeFollowState(true);
            }
            if ("home_cancel_follow".equals(action)) {
                changeLifeFollowState(false);
            }
        }
    };
    /**
     * Index of the last user card tapped in onClickItem; it is 0 until the first tap and indexes
     * both lifeUsers and ll_head.
     */
    private int mLifeUserPosition;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_map, container, false);
        initView(view);
        setupCommon(view);
        initReceiver();
        return view;
    }

    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("discover_change");
        filter.addAction("home_follow");
        filter.addAction("home_cancel_follow");
        AppBroadcastManager.register(mReceiver, filter);
    }

    /**
     * Guards against a broadcast that arrives before the header has loaded or after an empty one.
     * Following is stored as the strings "1" and "0", the same values that follow() writes, and
     * the card is redrawn from the changed user.
     */
    private void changeLifeFollowState(boolean isFollow) {
        if (ll_head != null && lifeUsers != null && !lifeUsers.isEmpty()) {
            DisLifeUserView disLifeUserView = (DisLifeUserView) ll_head.getChildAt(mLifeUserPosition);
            LifeUser lifeUser = lifeUsers.get(mLifeUserPosition);
            if (isFollow) {
                lifeUser.is_following = "1";
            } else {
                lifeUser.is_following = "0";
            }
            disLifeUserView.setFollow(lifeUser);
        }
    }

    /**
     * Returning false skips MapView.onCreate and all map setup in onActivityCreated.
     */
    protected boolean onInit() {
        return true;
    }

    protected void setupCommon(View view) {
    }

    protected void onInitFinish() {
    }

    /**
     * Finds the title bar, map and buttons, then builds the bottom sheet. initRecylerView must run
     * before the header and footer are added, because it creates the adapter and the footer view
     * those two calls use.
     */
    public void initView(View view) {
        titleBarTranform = (TitleBarTranform) view.findViewById(R.id.fragment_map_title);
        titleBarTranform.setSmallTitleVisible(false);
        titleBarTranform.setBigTitle(getString(R.string.main_navbar_discover));
        titleBarTranform.setRightGone();

        mMapView = (MapView) view.findViewById(R.id.map_view);
        mMapProgress = (ProgressBar) view.findViewById(R.id.map_progress);
        ll_arrow_up = (LinearLayout) view.findViewById(R.id.fragment_arrow_up_discover_ll);
        iv_locate = (ImageView) view.findViewById(R.id.map_locate);

        ll_arrow_up.setOnClickListener(this);
        iv_locate.setOnClickListener(this);

        rv = (RecyclerView) view.findViewById(R.id.fragment_map_rv);
        behavior = BottomSheetBehavior.from(rv);
        // Peek height is two fifths of the stored screen height, for example 1920 * 2 / 5 = 768
        // pixels; if the preference was never stored, the default 0 gives a peek height of 0.
        int height = (int) (PreferenceUtil.getFloat("screen_height", 0) * 2 / 5);
        behavior.setPeekHeight(height);
        // Only the hidden state is handled; the title bar shrinks when the sheet hides, and
        // showBottomSheet grows it again on reopen.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    titleBarTranform.setToReduce();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        initRecylerView();

        initHeaderView();
        collectionActivitesAdapter.addHeaderView(headView);
        collectionActivitesAdapter.addFooterView(footerView);
    }

    private void initHeaderView() {
        // Inflated with rv as the parent only so its layout params resolve; the adapter, not rv,
        // holds the header.
        headView = LayoutInflater.from(mActivity).inflate(R.layout.discover_fragment_header, rv, false);
        ll_head = (LinearLayout) headView.findViewById(R.id.item_dis_ll);
        item_dis_life_ll = (LinearLayout) headView.findViewById(R.id.item_dis_life_ll);

        ll_canclender = (LinearLayout) headView.findViewById(R.id.item_canlender);
        ll_canclender.setOnClickListener(this);
        ll_this_week = (LinearLayout) headView.findViewById(R.id.item_this_week);
        ll_this_week.setOnClickListener(this);
        ll_welfare = (LinearLayout) headView.findViewById(R.id.item_welfare);
        ll_welfare.setOnClickListener(this);
        ll_seminar = (LinearLayout) headView.findViewById(R.id.item_seminar);
        ll_seminar.setOnClickListener(this);
    }

    /**
     * Wires the list: a tapped item opens its activity by event_id. The scroll listener asks the
     * presenter for the next page and shrinks or grows the title bar. The presenters are attached
     * with this fragment as their view before the first page is requested, so the load's callbacks
     * have a view to reach.
     */
    private void initRecylerView() {
        layoutManager = new LinearLayoutManager(mActivity);
        rv.setLayoutManager(layoutManager);
        collectionActivitesAdapter = new CollectionActivitesAdapter(mActivity);
        rv.setAdapter(collectionActivitesAdapter);
        footerView = new FooterView(mActivity);
        collectionActivitesAdapter.setOnClickItem(new CollectionActivitesAdapter.OnClickItem() {
            @Override
            public void onClickActivitesItem(CollectionActivites collectionActivites) {
                ActivitesActivity.startHuodongActivity(mActivity, collectionActivites.event_id);
            }
        });
        recyclerViewXY = new RecyclerViewTitleBar(layoutManager, mActivity, 0) {
            @Override
            public void loadMoreData(RecyclerView recyclerView) {
                discoverActivitesPresenter.loadDiscoverActivitiesMore();
            }

            @Override
            public void titleHeightToShort() {
                titleBarTranform.setToReduce();
            }

            @Override
            public void titleHeightToLong() {
                titleBarTranform.setToAdd();
            }
        };
        rv.addOnScrollListener(recyclerViewXY);
        socialPresenter = new SocialPresenterImpl();
        socialPresenter.attach(this, new SocialModelImpl());
        discoverActivitesPresenter = new DiscoverActivitesPresenterImpl();
        discoverActivitesPresenter.attach(this, new DiscoverActivitesModelImpl());
        discoverActivitesPresenter.loadDiscoverActivities();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (onInit()) {
            mMapView.onCreate(savedInstanceState);
            if (mMap == null) {
                mMap = mMapView.getMap();

                initMap();
                onInitFinish();
            }
        }
    }

    /**
     * The fragment itself receives load and camera events. The my-location button, scale and zoom
     * controls are turned off and the compass is shown.
     */
    private void initMap() {
        mMap.setOnMapLoadedListener(this);
        mMap.setOnCameraChangeListener(this);

        UiSettings uiSettings = mMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setCompassEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoPosition(2);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (discoverActivitesPresenter != null) {
            discoverActivitesPresenter.detach();
        }
        if (socialPresenter != null) {
            socialPresenter.detach();
        }
        if (mReceiver != null) {
            AppBroadcastManager.unregister(mReceiver);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onMapLoaded() {
        LatLng point = getInitPoint();
        if (null != point) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(point, getDefaultLevel()));
        }
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * Default starting point for onMapLoaded; subclasses override it to centre somewhere else.
     */
    protected LatLng getInitPoint() {
        return new LatLng(39.9346592164, 116.4737302065);
    }

    protected int getDefaultLevel() {
        return DEFAULT_LEVEL;
    }

    /**
     * Acts only when the sheet is hidden: collapsing it shows the peek height set in initView, and
     * the title bar grows to match.
     */
    private void showBottomSheet() {
        if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            titleBarTranform.setToAdd();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_arrow_up_discover_ll:
                showBottomSheet();
                break;
            case R.id.item_canlender:
                CalendarActivity.startCalendarActivity(mActivity);
                break;
            case R.id.item_seminar:
                SeminarListActivity.startSeminarListActivity(mActivity);
                break;
            case R.id.item_this_week:
                DiscoverWeekWelfareActivity.startDiscoverWeekWelfareActivity(mActivity, 34);
                break;
            case R.id.item_welfare:
                DiscoverWeekWelfareActivity.startDiscoverWeekWelfareActivity(mActivity, 35);
                break;
            case R.id.map_locate:
                locate();
                break;
        }
    }

    /**
     * Empty hook for the locate button; subclasses supply the behaviour.
     */
    protected void locate() {
    }

    @Override
    public void showMoreProgressBar() {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
    }

    @Override
    public void onSuccessActivities(List<CollectionActivites> activitesList) {
        collectionActivitesAdapter.setList(activitesList);
    }

    @Override
    public void onFailedActivities(String msg) {
        shortToast(msg);
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                discoverActivitesPresenter.loadDiscoverActivitiesMore();
            }
        });
    }

    @Override
    public void onEmptyActivites() {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
    }

    @Override
    public void onEndActivites(List<CollectionActivites> activitesList) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        collectionActivitesAdapter.setList(activitesList);
    }

    @Override
    public void onSuccessMoreActivities(List<CollectionActivites> activitesList) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        collectionActivitesAdapter.setListMore(activitesList);
    }

    @Override
    public void onFailedMoreActivities(String msg) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                discoverActivitesPresenter.loadDiscoverActivitiesMore();
            }
        });
    }

    @Override
    public void onEndMoreActivites(List<CollectionActivites> activitesList) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        collectionActivitesAdapter.setListMore(activitesList);
    }

    @Override
    public void onNoHeader() {
        item_dis_life_ll.setVisibility(View.GONE);
    }

    @Override
    public void onSuccessHeader(List<LifeUser> lifeUserList) {
        item_dis_life_ll.setVisibility(View.VISIBLE);
        lifeUsers = lifeUserList;
        // A reload (discover_change) replaces the users, so the views of the last load go first.
        ll_head.removeAllViews();
        for (int i = 0; i < lifeUserList.size(); i++) {
            final LifeUser lifeUser = lifeUserList.get(i);
            DisLifeUserView disLifeUserView = new DisLifeUserView(mActivity);
            disLifeUserView.setMarginRight(i);
            disLifeUserView.setAvatar(lifeUser.avatar_url);
            disLifeUserView.setImageMarking(lifeUser);
            disLifeUserView.setUserInfo(lifeUser.uname, lifeUser.verified_info, lifeUser.intro);
            disLifeUserView.setFollow(lifeUser);
            final int currentPosition = i;
            disLifeUserView.setOnClickListener(new DisLifeUserView.OnClickListener() {
                @Override
                public void onClickItem() {
                    // Stored so that a later home_follow or home_cancel_follow broadcast updates
                    // this card.
                    mLifeUserPosition = currentPosition;
                    if (LoginManager.getInstance().isLogin()) {
                        // The homepage flag is true only when the logged-in uid equals this card's
                        // uid; logged-out users and other users get false.
                        if (LoginManager.getInstance().getLoginInfo().uid.equals(lifeUser.uid)) {
                            UserHomepageActivity.startUserHomepageActivity(mActivity, lifeUser.uid, true);
                        } else {
                            UserHomepageActivity.startUserHomepageActivity(mActivity, lifeUser.uid, false);
                        }
                    } else {
                        UserHomepageActivity.startUserHomepageActivity(mActivity, lifeUser.uid, false);
                    }
                }

                @Override
                public void onClickFollow() {
                    // Following needs a login; without one the login screen opens for a result
                    // instead. A flag of "0" sends a follow request and any other value a cancel,
                    // and the position travels with the request so the callbacks find this card
                    // again.
                    if (LoginManager.getInstance().isLogin()) {
                        if (lifeUser.is_following.equals("0")) {
                            socialPresenter.toFollowUser(lifeUser.uid, currentPosition);
                        } else {
                            socialPresenter.toCancelFollowUser(lifeUser.uid, currentPosition);
                        }
                    } else {
                        LoginActivity.startLoginActivityForResult(mActivity, 300);
                    }
                }
            });
            ll_head.addView(disLifeUserView);
        }
    }

    @Override
    public void hideProgressBar() {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
    }

    @Override
    public void showProgressBar() {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
    }

    @Override
    public void showFollowProgress(boolean isLoginUser, int position) {
        // The position is the one passed to toFollowUser or toCancelFollowUser, so the spinner
        // appears on the card that was tapped.
        DisLifeUserView disLifeUserView = (DisLifeUserView) ll_head.getChildAt(position);
        disLifeUserView.setFollowProgress();
    }

    @Override
    public void hideFollowProgress(int position) {
        DisLifeUserView disLifeUserView = (DisLifeUserView) ll_head.getChildAt(position);
        disLifeUserView.setFollowProgressGone();
    }

    @Override
    public void onSuccessFollow(int position) {
        follow(true, position);
    }

    @Override
    public void onSuccessCancelFollow(int position) {
        follow(false, position);
    }

    @Override
    public void onFailFollow(String msg) {
        shortToast(msg);
    }

    /**
     * Sets the follow flag of the user at position to "1" or "0" and redraws the matching card in
     * ll_head.
     */
    public void follow(boolean isFollow, int position) {
        LifeUser lifeUser = lifeUsers.get(position);
        DisLifeUserView disLifeUserView = (DisLifeUserView) ll_head.getChildAt(position);
        if (lifeUser != null) {
            if (isFollow) {
                lifeUser.is_following = "1";
            } else {
                lifeUser.is_following = "0";
            }
            disLifeUserView.setFollow(lifeUser);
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
    public void toFailSocial(String msg) {

    }
}
