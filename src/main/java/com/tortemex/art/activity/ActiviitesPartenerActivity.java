/*
 * Lists the partners of one event in a paged, pull-to-refresh list driven by an MVP presenter. The
 * event id arrives as an intent extra, is read in setUpView, and is passed to every request and
 * requestMore call. setUpView wires the title, EmptyLayout and SwipeRefreshLayout and attaches the
 * presenter to this view and a new model. setUpData then builds the RecyclerView, footer and
 * scroll-driven paging and starts the first load. The presenter answers through the contract
 * callbacks, and the isFirst flag decides whether loading and failure appear as full-screen
 * EmptyLayout states or as the refresh spinner and a toast.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.adapter.ActivitesPartenerAAdapter;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.common.widget.recyclerview.FooterView;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewLoadCommon;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewStateUtils;
import com.tortemex.art.entity.activites.Partener;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.activites.activitespartener.ActivitesPartenerContract;
import com.tortemex.art.mvp.activites.activitespartener.ActivitesPartenerModelImpl;
import com.tortemex.art.mvp.activites.activitespartener.ActivitesPartenerPresenterImpl;

import java.util.List;

public class ActiviitesPartenerActivity extends BaseSocialActivty implements EmptyLayout.ErrorNetWorkLoadData
        , SwipeRefreshLayout.OnRefreshListener, ActivitesPartenerContract.ActivitesPartenerView {

    /**
     * Intent extra key for the event id; the start method writes it and setUpView reads it back.
     */
    public static final String EVENT_ID = "event_id";

    TitleCommon titleCommon;
    String event_id;
    EmptyLayout mEmptyLayout;
    SwipeRefreshLayout srl;
    RecyclerView rv;
    /**
     * True for the initial load or a retry from the error screen, false for pull-to-refresh;
     * paging requests leave it unchanged.
     */
    boolean isFirst;
    FooterView footerView;
    LinearLayoutManager layoutManager;
    ActivitesPartenerPresenterImpl activitesPartenerPresenter;
    ActivitesPartenerAAdapter activitesPartenerAAdapter;
    RecyclerViewLoadCommon recyclerViewLoadCommon;

    public static void startActiviitesPartenerActivity(Activity activity, String event_id) {
        Intent intent = new Intent(activity, ActiviitesPartenerActivity.class);
        intent.putExtra(EVENT_ID, event_id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_activiites_partener);
    }

    @Override
    protected void setUpView() {
        event_id = getIntent().getStringExtra(EVENT_ID);
        titleCommon = (TitleCommon) findViewById(R.id.activity_activitespartener_tc);
        titleCommon.setMiddleText(getResources().getString(R.string.activites_partener));
        titleCommon.setRightGone();
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View view) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View view) {

            }
        });
        mEmptyLayout = (EmptyLayout) findViewById(R.id.activity_activitespartener_el);
        mEmptyLayout.setErrorNetWorkLoadData(this);
        srl = (SwipeRefreshLayout) findViewById(R.id.activity_activitespartener_srl);
        srl.setColorSchemeResources(R.color.important_indicative_btn_color);
        srl.setOnRefreshListener(this);
        footerView = new FooterView(this);
        rv = (RecyclerView) findViewById(R.id.activity_activitespartener_rv);
        activitesPartenerPresenter = new ActivitesPartenerPresenterImpl();
        // The presenter has to be attached before loadData calls request, which first happens at
        // the end of setUpData.
        activitesPartenerPresenter.attach(this, new ActivitesPartenerModelImpl());
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        activitesPartenerAAdapter = new ActivitesPartenerAAdapter(this);
        rv.setAdapter(activitesPartenerAAdapter);
        activitesPartenerAAdapter.addFooterView(footerView);
        // The scroll listener asks for the next page of the same event whenever
        // RecyclerViewLoadCommon calls loadMoreData.
        recyclerViewLoadCommon = new RecyclerViewLoadCommon(layoutManager) {
            @Override
            public void loadMoreData(RecyclerView recyclerView) {
                activitesPartenerPresenter.requestMore(event_id);
            }
        };
        activitesPartenerAAdapter.setOnClickAvatar(new ActivitesPartenerAAdapter.OnClickAvatar() {
            @Override
            public void onClick(String uid) {
                // Passes true only when someone is logged in and the tapped uid equals their own
                // uid; guests and taps on other users pass false.
                if (LoginManager.getInstance().isLogin())
                    if (LoginManager.getInstance().getLoginInfo().uid.equals(uid))
                        UserHomepageActivity.startUserHomepageActivity(ActiviitesPartenerActivity.this, uid, true);
                    else
                        UserHomepageActivity.startUserHomepageActivity(ActiviitesPartenerActivity.this, uid, false);
                else
                    UserHomepageActivity.startUserHomepageActivity(ActiviitesPartenerActivity.this, uid, false);
            }
        });
        rv.addOnScrollListener(recyclerViewLoadCommon);
        loadData(true);
    }

    /**
     * Records which UI mode the callbacks should use and resets the footer from any earlier end or
     * error state, then requests the first page.
     */
    public void loadData(boolean isFirst) {
        this.isFirst = isFirst;
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        activitesPartenerPresenter.request(event_id);
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    public void onSuccess(List<Partener> list) {
        activitesPartenerAAdapter.setList(list);
    }

    @Override
    public void onFail(String msg) {
        // A failed first load switches the whole screen to the network-error state, whose retry
        // calls loadAgain; a failed refresh keeps the current list and only shows a toast.
        if (isFirst)
            mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
        else
            shortToast(msg);
    }

    @Override
    public void onEmpty() {
        // Shows the empty state whatever isFirst is, so an empty refresh result also covers the
        // list.
        mEmptyLayout.setState(EmptyLayout.STATE_EMPTY);
    }

    @Override
    public void onSuccessMore(List<Partener> list) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        activitesPartenerAAdapter.setListMore(list);
    }

    @Override
    public void onFailMore() {
        // Puts the footer into its error state, with a retry that requests the next page again.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                activitesPartenerPresenter.requestMore(event_id);
            }
        });
    }

    @Override
    public void onEndMore(List<Partener> list) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        activitesPartenerAAdapter.setListMore(list);
    }

    @Override
    public void onEnd(List<Partener> list) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        activitesPartenerAAdapter.setList(list);
    }

    @Override
    public void showMoreProgressBar() {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
    }

    @Override
    public void hideProgressBar() {
        // Ends whichever indicator showProgressBar started for the same isFirst mode.
        if (isFirst)
            mEmptyLayout.setState(EmptyLayout.STATE_HIDE);
        else
            srl.setRefreshing(false);
    }

    @Override
    public void showProgressBar() {
        if (isFirst)
            mEmptyLayout.setState(EmptyLayout.STATE_LOADING);
        else
            srl.setRefreshing(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before setUpView created the presenter.
        if (activitesPartenerPresenter != null)
            activitesPartenerPresenter.detach();
    }

    @Override
    public void loadAgain() {
        // A retry from the error screen reuses first-load mode, so progress is again shown
        // full-screen.
        loadData(true);
    }

}
