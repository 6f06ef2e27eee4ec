/*
 * Shows one paged list of activities whose source is chosen by an integer type code taken from the
 * launching intent, and picks the title, the first-page presenter call and the load-more presenter
 * call from that same code. setUpView reads the intent extras, wires the title bar, empty layout
 * and swipe refresh, and attaches the presenter. setUpData then builds the list and its scroll
 * listener and starts the first load. The presenter answers through the view callbacks, and the
 * isFirst flag set by loadData decides whether progress and errors appear in the full-screen empty
 * layout or as the refresh spinner and a toast. The footer view carries the paging state: Normal,
 * Loading, TheEnd, or NetWorkError with a retry.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.adapter.CollectionActivitesAdapter;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.common.widget.recyclerview.FooterView;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewLoadCommon;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewStateUtils;
import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.user.collectactivites.CollectActivitesContract;
import com.tortemex.art.mvp.user.collectactivites.CollectActivitesModelImpl;
import com.tortemex.art.mvp.user.collectactivites.CollectActivitesPresenterImpl;

import java.util.List;

public class DiscoverWeekWelfareActivity extends BaseSocialActivty implements EmptyLayout.ErrorNetWorkLoadData, SwipeRefreshLayout.OnRefreshListener, CollectActivitesContract.CollectActivitesView {

    /**
     * Intent extra key for the type code. A missing value reads back as 0 in setUpView, which
     * falls into the attended-activities branch everywhere.
     */
    public static final String EVENT_TYPE = "event_type";

    public static final String USER_ID = "user_id";


    TitleCommon titleCommon;

    EmptyLayout mEmptyLayout;

    SwipeRefreshLayout srl;

    RecyclerView rv;

    RecyclerViewLoadCommon recyclerViewLoadCommon;
    LinearLayoutManager layoutManager;

    FooterView footerView;

    CollectionActivitesAdapter collectionActivitesAdapter;


    // 34: this week, 35: welfare, 36: activities created by the user, otherwise: activities the user attends
    int type;

    /**
     * True for the initial load and for retries from the empty layout, so progress and failure use
     * full-screen states; false for pull-to-refresh, which uses the spinner and a toast.
     */
    private boolean isFirst;

    CollectActivitesContract.CollectActivitesPresenter collectActivitesPresenter;

    /**
     * User whose activities are listed for type 36 and the default branch; it is also compared
     * with the logged-in uid to choose a "mine" or "his" title.
     */
    String uid;

    public static void startDiscoverWeekWelfareActivity(Activity activity, int type) {
        // Passes a fixed default uid so the USER_ID extra is always present. Types 34 and 35 never
        // read uid.
        startDiscoverWeekWelfareActivity(activity, type, "无id");

    }

    public static void startDiscoverWeekWelfareActivity(Activity activity, int type, String uid) {
        Intent intent = new Intent(activity, DiscoverWeekWelfareActivity.class);
        intent.putExtra(EVENT_TYPE, type);
        intent.putExtra(USER_ID, uid);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_discover_week_welfare);
    }

    @Override
    protected void setUpView() {
        // getIntExtra returns 0 when the extra is absent, and 0 matches none of 34, 35 or 36.
        type = getIntent().getIntExtra(EVENT_TYPE, 0);
        uid = getIntent().getStringExtra(USER_ID);

        titleCommon = (TitleCommon) findViewById(R.id.activity_discover_weekwelfare_tc);
        if (type == 34) {
            titleCommon.setMiddleText(getString(R.string.this_week));
        } else if (type == 35) {
            titleCommon.setMiddleText(getString(R.string.welfare));
        } else if (type == 36) {
            // Only a logged-in user whose uid equals the extra gets the "mine" title. A logged-out
            // viewer, or one viewing a different uid, gets the "his" title.
            if (LoginManager.getInstance().isLogin()) {
                if (LoginManager.getInstance().getLoginInfo().uid.equals(uid)) {
                    titleCommon.setMiddleText(getString(R.string.mine_activites));
                } else {
                    titleCommon.setMiddleText(getString(R.string.his_activites));
                }
            } else {
                titleCommon.setMiddleText(getString(R.string.his_activites));
            }
        } else {
            if (LoginManager.getInstance().isLogin()) {
                if (LoginManager.getInstance().getLoginInfo().uid.equals(uid)) {
                    titleCommon.setMiddleText(getString(R.string.mine_attend_activites));
                } else {
                    titleCommon.setMiddleText(getString(R.string.his_attend_activites));
                }
            } else {
                titleCommon.setMiddleText(getString(R.string.his_attend_activites));
            }
        }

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

        mEmptyLayout = (EmptyLayout) findViewById(R.id.activity_discover_weekwelfare_em);
        mEmptyLayout.setErrorNetWorkLoadData(this);

        srl = (SwipeRefreshLayout) findViewById(R.id.activity_discover_weekwelfare_srl);
        srl.setColorSchemeResources(R.color.important_indicative_btn_color);
        srl.setOnRefreshListener(this);
        footerView = new FooterView(this);

        rv = (RecyclerView) findViewById(R.id.activity_discover_weekwelfare_rv);
        // loadData and the scroll listener built in setUpData both call this presenter and use rv,
        // so both must be set before setUpData runs.
        collectActivitesPresenter = new CollectActivitesPresenterImpl();
        collectActivitesPresenter.attach(this, new CollectActivitesModelImpl());


    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        collectionActivitesAdapter = new CollectionActivitesAdapter(this);
        rv.setAdapter(collectionActivitesAdapter);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);

        // The footer is added once here. Later, RecyclerViewStateUtils only switches its state and
        // does not add or remove it.
        collectionActivitesAdapter.addFooterView(footerView);
        collectionActivitesAdapter.setOnClickItem(new CollectionActivitesAdapter.OnClickItem() {
            @Override
            public void onClickActivitesItem(CollectionActivites collectionActivites) {
                ActivitesActivity.startHuodongActivity(DiscoverWeekWelfareActivity.this, collectionActivites.event_id);
            }
        });


        // Uses the same type branches as loadData but calls the ...More methods. When a type code
        // is added, both chains and the footer retry in onFailedMoreActivities must be kept in
        // step.
        recyclerViewLoadCommon = new RecyclerViewLoadCommon(layoutManager) {
            @Override
            public void loadMoreData(RecyclerView recyclerView) {

                if (type == 34) {
                    collectActivitesPresenter.loadThisWeekActivitesMore();
                } else if (type == 35) {
                    collectActivitesPresenter.loadWelfareActivitesMore();
                } else if(type == 36) {
                    collectActivitesPresenter.loadUserActivitesMore(uid);
                }else {
                    collectActivitesPresenter.loadUserAttendActivitesMore(uid);
                }
            }
        };

        rv.addOnScrollListener(recyclerViewLoadCommon);
        // The first load passes true, so its progress and any failure fill the screen through
        // mEmptyLayout instead of the refresh spinner.
        loadData(true);
    }

    public void loadData(boolean isFirst) {

        this.isFirst = isFirst;

        // Resets the footer to Normal so that a TheEnd or NetWorkError state left by an earlier
        // page does not stay on a fresh first-page load.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);

        if (type == 34) {
            collectActivitesPresenter.loadThisWeekActivites();
        } else if (type == 35) {
            collectActivitesPresenter.loadWelfareActivites();
        }else if (type == 36){
            collectActivitesPresenter.loadUserActivites(uid);
        } else {
            collectActivitesPresenter.loadUserAttendActivites(uid);
        }
    }

    @Override
    public void loadAgain() {
        // A retry from the network-error screen counts as a first load, so a second failure shows
        // the error screen again instead of a toast.
        loadData(true);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh passes false, so progress shows as the spinner and a failure keeps the
        // current list and shows a toast.
        loadData(false);
    }


    @Override
    public void showMoreProgressBar() {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
    }

    @Override
    public void onSuccessActivities(List<CollectionActivites> list) {
        // Replaces the whole list with the first page. The footer stays Normal from loadData, so
        // scrolling can still trigger load-more.
        collectionActivitesAdapter.setList(list);
    }

    @Override
    public void onFailedActivities(String msg) {
        // For example, if the initial load fails, the error screen with its reload action replaces
        // the list. If a refresh fails, only msg is toasted.
        if (isFirst) {
            mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
        } else {
            shortToast(msg);
        }
    }

    @Override
    public void onEmptyActivites() {

        // The empty text depends on the type: 36 gets the created-activities message, and every
        // other type gets the attended-activities message.
        mEmptyLayout.setState(EmptyLayout.STATE_EMPTY);
        if (type == 36) {
            mEmptyLayout.setImageViewBackGround(R.drawable.no_attend_activites);
            mEmptyLayout.setEmptyText(getString(R.string.no_activites_yet));
        } else {
            mEmptyLayout.setImageViewBackGround(R.drawable.no_attend_activites);
            mEmptyLayout.setEmptyText(getString(R.string.no_attend_activites_yet));
        }
    }

    @Override
    public void onEndActivites(List<CollectionActivites> list) {
        // The first page is also the last one, so the footer is set to TheEnd before the list is
        // filled.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        collectionActivitesAdapter.setList(list);
    }


    @Override
    public void onSuccessMoreActivities(List<CollectionActivites> list) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        // Appends the next page and returns the footer from Loading to Normal so that further
        // scrolling can load again.
        collectionActivitesAdapter.setListMore(list);
    }

    @Override
    public void onFailedMoreActivities(String message) {
        // The footer's error state offers a retry that repeats the same type-specific load-more
        // call as the scroll listener.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                if (type == 34) {
                    collectActivitesPresenter.loadThisWeekActivitesMore();
                } else if (type == 35) {
                    collectActivitesPresenter.loadWelfareActivitesMore();
                } else if (type == 36) {
                    collectActivitesPresenter.loadUserActivitesMore(uid);
                } else {
                    collectActivitesPresenter.loadUserAttendActivitesMore(uid);
                }
            }
        });
    }

    @Override
    public void onEndMoreActivites(List<CollectionActivites> list) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        // The last page is appended and the footer is marked TheEnd.
        collectionActivitesAdapter.setListMore(list);
    }

    @Override
    public void hideProgressBar() {
        // Ends whichever indicator showProgressBar started, chosen by the same isFirst value.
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
    public void onDestroy() {
        super.onDestroy();

        // The null check covers destruction before setUpView has created the presenter. Detaching
        // stops later callbacks from reaching this destroyed view.
        if (collectActivitesPresenter != null) {
            collectActivitesPresenter.detach();
        }
    }
}
