/*
 * Shows activity search results in a list. The constructor registers a receiver for the
 * "search_activites" broadcast, and each broadcast sends its "search" extra to the presenter's
 * searchActivities. The presenter's callbacks then fill the adapter, toast errors, or switch the
 * EmptyLayout between loading, empty and hidden. onCreateView builds the list and attaches the
 * presenter, and onDestroyView detaches it and unregisters the receiver. The user and salt
 * callbacks come from the shared search contract and do nothing here.
 */
package com.tortemex.art.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortemex.art.R;
import com.tortemex.art.activity.ActivitesActivity;
import com.tortemex.art.adapter.CollectionActivitesAdapter;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.SearchUser;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.mvp.activites.searchactivites.SearchContract;
import com.tortemex.art.mvp.activites.searchactivites.SearchModelImpl;
import com.tortemex.art.mvp.activites.searchactivites.SearchPresenterImpl;

import java.util.List;

/**
 * 搜索内容
 */

public class SearchActivitesFragment extends BaseFragment implements CollectionActivitesAdapter.OnClickItem, SearchContract.SearchView {

    /**
     * Argument key under which newInstance stores the search text and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Relies on searchPresenter, which is created only in onCreateView; a broadcast arriving
     * before the view exists finds it null.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("search_activites".equals(action)) {
                String content = intent.getStringExtra("search");
                searchPresenter.searchActivities(content);
            }
        }
    };

    RecyclerView rv;
    EmptyLayout emptyLayout;
    LinearLayoutManager layoutManager;
    CollectionActivitesAdapter collectionActivitesAdapter;

    private String content;

    SearchPresenterImpl searchPresenter;

    /**
     * Registering in the constructor ties the receiver to the fragment object rather than to its
     * view. It stays registered until onDestroyView.
     */
    public SearchActivitesFragment() {
        initReceiver();
    }

    /**
     * Packs the search text into the arguments Bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static SearchActivitesFragment newInstance(String param1) {
        SearchActivitesFragment fragment = new SearchActivitesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            content = getArguments().getString(ARG_PARAM1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_search_activites, container, false);
        initView(view);
        loadData();
        return view;
    }

    /**
     * 注册广播
     */
    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("search_activites");
        AppBroadcastManager.register(mReceiver, intentFilter);
    }

    /**
     * Only creates and attaches the presenter; no search runs until a broadcast arrives.
     */
    private void loadData() {
        searchPresenter = new SearchPresenterImpl();
        searchPresenter.attach(this, new SearchModelImpl());
    }

    private void initView(View view) {
        rv = (RecyclerView) view.findViewById(R.id.fragment_search_activites);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.fragment_search_el);
        layoutManager = new LinearLayoutManager(mActivity);
        rv.setLayoutManager(layoutManager);
        collectionActivitesAdapter = new CollectionActivitesAdapter(mActivity);
        collectionActivitesAdapter.setOnClickItem(this);
        rv.setAdapter(collectionActivitesAdapter);
    }

    @Override
    public void onClickActivitesItem(CollectionActivites collectionActivites) {
        // Opens the detail screen by the item's event_id.
        ActivitesActivity.startHuodongActivity(mActivity, collectionActivites.event_id);
    }

    @Override
    public void onSuccessSearchUsers(List<SearchUser> list) {
    }

    @Override
    public void onFailedUsers(String message) {

    }

    @Override
    public void onEmptyUsers() {

    }

    @Override
    public void onSuccessSearchActivities(List<CollectionActivites> userHomeActivites) {
        // Hands the whole result list to the adapter.
        collectionActivitesAdapter.setList(userHomeActivites);
    }

    @Override
    public void onFailedActivities(String message) {
        shortToast(message);
    }

    /**
     * An empty result shows the no-search image and message in place of the list.
     */
    @Override
    public void onEmptyActivites() {
        emptyLayout.setState(EmptyLayout.STATE_EMPTY);
        emptyLayout.setImageViewBackGround(R.drawable.no_search);
        emptyLayout.setEmptyText(getString(R.string.no_search_content));
    }

    @Override
    public void onSuccessSearchSalt(List<Feed> feedList) {

    }

    @Override
    public void onFailedSearchSalt(String message) {

    }

    @Override
    public void onEmptySalt() {

    }

    @Override
    public void hideProgressBar() {
        emptyLayout.setState(EmptyLayout.STATE_HIDE);
    }

    @Override
    public void showProgressBar() {
        emptyLayout.setState(EmptyLayout.STATE_LOADING);
        // While loading, the EmptyLayout also shows the searching text.
        emptyLayout.setEmptyText(getString(R.string.search_ing));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was never created, which leaves the presenter unset.
        if (searchPresenter != null) {
            searchPresenter.detach();
        }
        if (mReceiver != null) {
            AppBroadcastManager.unregister(mReceiver);
        }
    }
}
