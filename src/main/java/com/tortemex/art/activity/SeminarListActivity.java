/*
 * Shows a paged, pull-to-refresh list of seminars and opens a seminar screen when a row is tapped.
 * setUpView binds the views and attaches a presenter to its model, and setUpData wires the
 * adapter, footer and scroll listener before starting the first load. The presenter answers
 * through the view callbacks. First-page results replace the adapter's list, more-page results are
 * appended to it, and the footer follows the loading, error and end states. The isFirst flag,
 * written on each loadData call, decides whether progress and failures appear in the full-screen
 * empty layout or in the swipe spinner and a toast.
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
import com.tortemex.art.adapter.SeminarListAdapter;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.common.widget.recyclerview.FooterView;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewLoadCommon;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewStateUtils;
import com.tortemex.art.entity.Seminar;
import com.tortemex.art.mvp.activites.activiteseminar.ActivitesSeminarContract;
import com.tortemex.art.mvp.activites.activiteseminar.ActivitesSeminarModelImpl;
import com.tortemex.art.mvp.activites.activiteseminar.ActivitesSeminarPresenterImpl;

import java.util.List;

public class SeminarListActivity extends BaseSocialActivty implements EmptyLayout.ErrorNetWorkLoadData, SwipeRefreshLayout.OnRefreshListener, ActivitesSeminarContract.ActivitesSeminarView {

    TitleCommon titleCommon;
    EmptyLayout mEmptyLayout;
    SwipeRefreshLayout srl;
    RecyclerView rv;
    FooterView footerView;
    RecyclerViewLoadCommon recyclerViewLoadCommon;
    LinearLayoutManager layoutManager;
    SeminarListAdapter seminarListAdapter;
    ActivitesSeminarContract.ActivitesSeminarPresenter activitesSeminarPresenter;


    /**
     * True when the current request is the initial load or a retry from the empty layout, and
     * false for a pull-to-refresh. showProgressBar, hideProgressBar and onFail read it to choose
     * where feedback appears.
     */
    private boolean isFirst;


    /**
     * Starts this screen from the given activity, with the new screen sliding in from the right.
     */
    public static void startSeminarListActivity(Activity activity) {
        Intent intent = new Intent(activity, SeminarListActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_seminar_list);
    }

    @Override
    protected void setUpView() {
        titleCommon = (TitleCommon) findViewById(R.id.activity_seminar_tc);
        titleCommon.setMiddleText(getString(R.string.special_seminar));
        titleCommon.setRightGone();
        titleCommon.setShadowVisible(View.GONE);
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View v) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View v) {

            }
        });
        mEmptyLayout = (EmptyLayout) findViewById(R.id.activity_discover_seminar_em);
        mEmptyLayout.setErrorNetWorkLoadData(this);

        srl = (SwipeRefreshLayout) findViewById(R.id.activity_discover_seminar_srl);
        srl.setColorSchemeResources(R.color.important_indicative_btn_color);
        srl.setOnRefreshListener(this);

        footerView = new FooterView(this);
        rv = (RecyclerView) findViewById(R.id.activity_discover_seminar_rv);

        // The presenter must be attached here, before setUpData calls loadData, because both
        // loadData and the load-more listener call it directly.
        activitesSeminarPresenter = new ActivitesSeminarPresenterImpl();
        activitesSeminarPresenter.attach(this, new ActivitesSeminarModelImpl());
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {

        layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);

        //这里禁止刷新的时候动画闪动
        seminarListAdapter = new SeminarListAdapter(this);
        // A tap on a row opens SeminarActivity with the action and name that the adapter passes
        // for that row.
        seminarListAdapter.setOnClickItem(new SeminarListAdapter.OnClickItem() {
            @Override
            public void onClickItemSeminar(String action, String name) {

                SeminarActivity.startSeminarActivity(SeminarListActivity.this, action, name);
            }
        });
        rv.setAdapter(seminarListAdapter);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);

        // The footer is added to the adapter so that RecyclerViewStateUtils can later switch it
        // between Normal, Loading, NetWorkError and TheEnd.
        seminarListAdapter.addFooterView(footerView);

        // The scroll listener uses layoutManager to detect the end of the list, and then asks the
        // presenter for the next page.
        recyclerViewLoadCommon = new RecyclerViewLoadCommon(layoutManager) {

            @Override
            public void loadMoreData(RecyclerView rv) {//加载更多
                activitesSeminarPresenter.requestMore();
            }
        };

        rv.addOnScrollListener(recyclerViewLoadCommon);

        // The first load passes true, so the empty layout covers the screen while loading and a
        // failure shows the network-error page rather than a toast.
        loadData(true);
    }

    /**
     * The mode is stored before the request so that callbacks arriving later read the matching
     * isFirst. The footer is reset to Normal so that a TheEnd or error state left from the
     * previous list does not carry over.
     */
    public void loadData(boolean isFirst) {
        this.isFirst = isFirst;
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        activitesSeminarPresenter.request();
    }

    @Override
    public void loadAgain() {
        loadData(true);
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    public void onSuccess(List<Seminar> seminarList) {
        seminarListAdapter.setList(seminarList);
    }

    @Override
    public void onFail(String error) {
        if (isFirst)
            mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
        else
            shortToast(error);
    }

    @Override
    public void onEmpty() {
        mEmptyLayout.setState(EmptyLayout.STATE_EMPTY);
    }

    @Override
    public void onEnd(List<Seminar> list) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        seminarListAdapter.setList(list);
    }

    @Override
    public void onSuccessMore(List<Seminar> list) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        seminarListAdapter.setListMore(list);
    }

    @Override
    public void onFailMore() {
        // The footer shows the error state, and its retry calls requestMore again for the same
        // next page.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                activitesSeminarPresenter.requestMore();
            }
        });
    }

    @Override
    public void onEndMore(List<Seminar> list) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        seminarListAdapter.setListMore(list);
    }

    @Override
    public void showMoreProgressBar() {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
    }

    @Override
    public void hideProgressBar() {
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
}
