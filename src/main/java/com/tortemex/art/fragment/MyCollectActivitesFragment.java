/*
 * Shows the logged-in user's collected activities as a paged list, acting as the view for a
 * presenter created and attached in initView. onCreateView binds the views, registers a receiver,
 * then builds the list and starts the first load. The presenter answers through the callbacks
 * below, which fill or extend the adapter and set the footer to normal, loading, error or end. The
 * isFirst flag from the latest loadData call decides whether progress and failure appear on the
 * full-screen EmptyLayout or as the swipe spinner and a toast. A cancel_collection broadcast
 * removes the matching item locally, and onDestroyView undoes both the receiver registration and
 * the presenter attachment.
 */
package com.tortemex.art.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortemex.art.R;
import com.tortemex.art.activity.ActivitesActivity;
import com.tortemex.art.adapter.CollectionActivitesAdapter;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.recyclerview.FooterView;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewLoadCommon;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewStateUtils;
import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.user.collectactivites.CollectActivitesContract;
import com.tortemex.art.mvp.user.collectactivites.CollectActivitesModelImpl;
import com.tortemex.art.mvp.user.collectactivites.CollectActivitesPresenterImpl;

import java.util.List;

public class MyCollectActivitesFragment extends BaseFragment implements EmptyLayout.ErrorNetWorkLoadData, SwipeRefreshLayout.OnRefreshListener, CollectActivitesContract.CollectActivitesView {
    EmptyLayout mEmptyLayout;
    RecyclerView rv;
    SwipeRefreshLayout srl;
    FooterView footerView;
    LinearLayoutManager layoutManager;
    CollectionActivitesAdapter collectionActivitesAdapter;
    RecyclerViewLoadCommon recyclerViewLoadCommon;

    CollectActivitesContract.CollectActivitesPresenter collectActivitesPresenter;

    /**
     * True for the initial load and the empty-layout retry, false for pull-to-refresh. Load-more
     * calls leave it unchanged, so their progress callbacks follow whatever the last full load
     * set.
     */
    private boolean isFirst;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_my_collect_activites, container, false);
        initView(view);
        initReceiver();
        requestList();
        return view;
    }


    /**
     * Must run before requestList, which uses rv and footerView, and before any load, since loads
     * go through the presenter attached here with a new model.
     */
    private void initView(View view) {
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.fragment_my_collection_activites_em);
        mEmptyLayout.setErrorNetWorkLoadData(this);
        srl = (SwipeRefreshLayout) view.findViewById(R.id.fragment_my_collection_activites_srl);
        srl.setColorSchemeResources(R.color.important_indicative_btn_color);
        srl.setOnRefreshListener(this);
        footerView = new FooterView(mActivity);
        rv = (RecyclerView) view.findViewById(R.id.fragment_my_collection_activites_rv);

        collectActivitesPresenter = new CollectActivitesPresenterImpl();
        collectActivitesPresenter.attach(this, new CollectActivitesModelImpl());
    }

    private void requestList() {
        layoutManager = new LinearLayoutManager(mActivity);
        rv.setLayoutManager(layoutManager);
        collectionActivitesAdapter = new CollectionActivitesAdapter(mActivity);
        rv.setAdapter(collectionActivitesAdapter);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        collectionActivitesAdapter.addFooterView(footerView);
        collectionActivitesAdapter.setOnClickItem(new CollectionActivitesAdapter.OnClickItem() {
            @Override
            public void onClickActivitesItem(CollectionActivites collectionActivites) {
                ActivitesActivity.startHuodongActivity(mActivity, collectionActivites.event_id);
            }
        });

        // When the scroll listener asks for more, this requests the next page for the current
        // user. The uid is read from LoginManager on each call rather than cached.
        recyclerViewLoadCommon = new RecyclerViewLoadCommon(layoutManager) {
            @Override
            public void loadMoreData(RecyclerView recyclerView) {
                collectActivitesPresenter.loadActivitiesMore(LoginManager.getInstance().getLoginInfo().uid);
            }
        };
        rv.addOnScrollListener(recyclerViewLoadCommon);
        loadData(true);
    }

    @Override
    public void loadAgain() {
        loadData(true);
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    /**
     * Each full load resets the footer to normal first, so an end or error footer from an earlier
     * pass does not remain after a reload or refresh.
     */
    public void loadData(boolean isFirst) {
        this.isFirst = isFirst;
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        collectActivitesPresenter.loadActivities(LoginManager.getInstance().getLoginInfo().uid);
    }

    @Override
    public void showMoreProgressBar() {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
    }

    @Override
    public void onSuccessActivities(List<CollectionActivites> collectionActivites) {
        collectionActivitesAdapter.setList(collectionActivites);
    }

    /**
     * On a first load, a failure replaces the screen with the network-error layout, whose retry
     * calls loadAgain. On a refresh, the current list stays and only the message is toasted.
     */
    @Override
    public void onFailedActivities(String message) {
        if (isFirst) {
            mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
        } else {
            shortToast(message);
        }
    }

    @Override
    public void onEmptyActivites() {
        mEmptyLayout.setState(EmptyLayout.STATE_EMPTY);
        mEmptyLayout.setImageViewBackGround(R.drawable.no_collection);
        mEmptyLayout.setEmptyText(getString(R.string.my_collection_empty));
    }

    /**
     * The end callbacks fill or extend the list like the success ones, but also mark the footer as
     * finished; that footer is what separates a last page from an ordinary one.
     */
    @Override
    public void onEndActivites(List<CollectionActivites> list) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        collectionActivitesAdapter.setList(list);
    }

    @Override
    public void onSuccessMoreActivities(List<CollectionActivites> collectionActivites) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        collectionActivitesAdapter.setListMore(collectionActivites);
    }

    @Override
    public void onFailedMoreActivities(String message) {
        // The error footer carries its own retry, which repeats the load-more request for the
        // current uid.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                collectActivitesPresenter.loadActivitiesMore(LoginManager.getInstance().getLoginInfo().uid);
            }
        });
    }

    @Override
    public void onEndMoreActivites(List<CollectionActivites> collectionActivites) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        collectionActivitesAdapter.setListMore(collectionActivites);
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

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Removes only the first item whose event_id equals the broadcast extra; if none
            // matches, the list is unchanged. When the removal empties the list, the same empty
            // state as onEmptyActivites is shown.
            if ("cancel_collection".equals(action)) {
                String event_id = intent.getStringExtra("cancel_collection_id");
                List<CollectionActivites> list = collectionActivitesAdapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).event_id.equals(event_id)) {
                        collectionActivitesAdapter.deleteItem(i);
                        if (collectionActivitesAdapter.getList().size() == 0) {
                            mEmptyLayout.setState(EmptyLayout.STATE_EMPTY);
                            mEmptyLayout.setImageViewBackGround(R.drawable.no_collection);
                            mEmptyLayout.setEmptyText(getString(R.string.my_collection_empty));
                        }
                        break;
                    }
                }
            }
        }
    };

    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cancel_collection");
        AppBroadcastManager.register(mReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver from onCreateView and detaches the presenter attached in
        // initView, so the next onCreateView can register and attach again.
        super.onDestroyView();
        if (mReceiver != null) {
            AppBroadcastManager.unregister(mReceiver);
        }
        if (collectActivitesPresenter != null) {
            collectActivitesPresenter.detach();
        }
    }
}
