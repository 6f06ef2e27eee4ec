/*
 * Shows the questions posted for one event in a list that supports pull-to-refresh and paging.
 * Every request sends the event id taken from the intent. The first page arrives through
 * onSuccess, onEnd, onEmpty or onFail. Later pages are fetched by requestMore from the scroll
 * listener, and the footer row shows normal, loading, end or retry. isFirst decides whether
 * progress and errors use the full-screen EmptyLayout, or the swipe spinner and a toast.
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
import com.tortemex.art.adapter.ActivitesQuestionAdapter;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.common.widget.recyclerview.FooterView;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewLoadCommon;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewStateUtils;
import com.tortemex.art.entity.activites.Question;
import com.tortemex.art.mvp.activites.activitesquestion.ActivitesQuestionContract;
import com.tortemex.art.mvp.activites.activitesquestion.ActivitesQuestionModelImpl;
import com.tortemex.art.mvp.activites.activitesquestion.ActivitesQuestionPresenterImpl;

import java.util.List;

/**
 * 活动问题列表界面
 */
public class ActivitesQuestionActivity extends BaseSocialActivty implements SwipeRefreshLayout.OnRefreshListener, ActivitesQuestionContract.ActivitesQuestionView, EmptyLayout.ErrorNetWorkLoadData {
    /**
     * Intent extra key for the event id; ActivitesReleaseActivity uses the same key.
     */
    public static final String EVENT_ID = "event_id";
    RecyclerView rv;
    LinearLayoutManager layoutManager;
    ActivitesQuestionAdapter activitesQuestionAdapter;
    RecyclerViewLoadCommon recyclerViewLoadCommon;
    SwipeRefreshLayout srl;
    EmptyLayout mEmptyLayout;
    FooterView footerView;
    ActivitesQuestionPresenterImpl activitesQuestionPresenter;
    String event_id;
    /**
     * True for the initial load and for EmptyLayout retries, false for pull-to-refresh. loadData
     * sets it, and the progress and failure callbacks read it.
     */
    boolean isFirst;
    TitleCommon titleCommon;

    public static void startActivitesQuestionActivity(Activity activity, String event_id) {
        Intent intent = new Intent(activity, ActivitesQuestionActivity.class);
        intent.putExtra(EVENT_ID, event_id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_activites_question);
    }

    @Override
    protected void setUpView() {
        event_id = getIntent().getStringExtra(EVENT_ID);
        titleCommon = (TitleCommon) findViewById(R.id.activity_activitesquestion_tc);
        titleCommon.setMiddleText(getResources().getString(R.string.activites_question));
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View view) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View view) {
            }
        });
        mEmptyLayout = (EmptyLayout) findViewById(R.id.activity_activitesquestion_el);
        mEmptyLayout.setErrorNetWorkLoadData(this);
        srl = (SwipeRefreshLayout) findViewById(R.id.activity_activitesquestion_srl);
        srl.setColorSchemeResources(R.color.important_indicative_btn_color);
        srl.setOnRefreshListener(this);
        footerView = new FooterView(this);
        rv = (RecyclerView) findViewById(R.id.activity_activitesquestion_rv);
        activitesQuestionPresenter = new ActivitesQuestionPresenterImpl();
        activitesQuestionPresenter.attach(this, new ActivitesQuestionModelImpl());
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        activitesQuestionAdapter = new ActivitesQuestionAdapter(this);
        rv.setAdapter(activitesQuestionAdapter);
        // The footer is the row that RecyclerViewStateUtils switches between the Normal, Loading,
        // TheEnd and NetWorkError states.
        activitesQuestionAdapter.addFooterView(footerView);
        // The scroll listener's loadMoreData hook asks the presenter for the next page of the same
        // event.
        recyclerViewLoadCommon = new RecyclerViewLoadCommon(layoutManager) {
            @Override
            public void loadMoreData(RecyclerView recyclerView) {
                activitesQuestionPresenter.requestMore(event_id);
            }
        };
        rv.addOnScrollListener(recyclerViewLoadCommon);
        loadData(true);
    }

    public void loadData(boolean isFirst) {
        this.isFirst = isFirst;
        // Resets the footer to Normal before the first page is fetched again, so a TheEnd or error
        // state from the previous list does not carry over.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        activitesQuestionPresenter.request(event_id);
    }

    @Override
    public void loadAgain() {
        loadData(true);
    }

    @Override
    public void onRefresh() {
        // Passing false sends progress to the swipe spinner and leaves the current list on screen.
        loadData(false);
    }

    @Override
    public void onSuccess(List<Question> list) {
        activitesQuestionAdapter.setList(list);
    }

    @Override
    public void onFail(String message) {
        // A failed first load covers the screen with the network-error view, whose retry calls
        // loadAgain. A failed refresh keeps the list and only shows a toast.
        if (isFirst) mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
        else shortToast(message);
    }

    @Override
    public void onEmpty() {
        mEmptyLayout.setState(EmptyLayout.STATE_EMPTY);
    }

    @Override
    public void onSuccessMore(List<Question> list) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        // Adds the page to the end of the list; the footer goes back to Normal so scrolling can
        // load the next page.
        activitesQuestionAdapter.setListMore(list);
    }

    @Override
    public void onFailMore() {
        // The footer shows an error, and tapping it repeats the same requestMore for this event.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                activitesQuestionPresenter.requestMore(event_id);
            }
        });
    }

    @Override
    public void onEndMore(List<Question> list) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        activitesQuestionAdapter.setListMore(list);
    }

    @Override
    public void onEnd(List<Question> list) {
        // The first page is also the last, so the footer goes straight to TheEnd and the list is
        // replaced.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        activitesQuestionAdapter.setList(list);
    }

    @Override
    public void showMoreProgressBar() {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
    }

    @Override
    public void hideProgressBar() {
        // Mirrors showProgressBar: it hides whichever indicator isFirst chose.
        if (isFirst) mEmptyLayout.setState(EmptyLayout.STATE_HIDE);
        else srl.setRefreshing(false);
    }

    @Override
    public void showProgressBar() {
        if (isFirst) mEmptyLayout.setState(EmptyLayout.STATE_LOADING);
        else srl.setRefreshing(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activitesQuestionPresenter != null) activitesQuestionPresenter.detach();
    }
}
