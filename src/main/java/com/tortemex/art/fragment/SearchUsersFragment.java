/*
 * Shows user search results in a list. The constructor registers a receiver for the "search_user"
 * broadcast. Each broadcast starts a presenter search and sets the adapter's highlight text to the
 * query. Presenter callbacks fill the adapter, toast errors, or switch the EmptyLayout to loading,
 * empty or hidden. Tapping a user opens their homepage, flagged as the viewer's own page when the
 * logged-in uid matches. Only the user callbacks of the shared contract do anything here.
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
import com.tortemex.art.activity.UserHomepageActivity;
import com.tortemex.art.adapter.SearchUserAdapter;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.SearchUser;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.activites.searchactivites.SearchContract;
import com.tortemex.art.mvp.activites.searchactivites.SearchModelImpl;
import com.tortemex.art.mvp.activites.searchactivites.SearchPresenterImpl;

import java.util.List;

/**
 * 搜索内容
 */

public class SearchUsersFragment extends BaseFragment implements SearchContract.SearchView {

    /**
     * Uses both searchPresenter and searchUserAdapter, which exist only after onCreateView has
     * run.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("search_user".equals(action)) {
                String content = intent.getStringExtra("search");
                searchPresenter.searchUsers(content);
                // The same query is passed to the adapter so matching text can be highlighted in
                // the results.
                searchUserAdapter.setHighLightText(content);
            }
        }
    };

    RecyclerView rv;
    EmptyLayout emptyLayout;
    LinearLayoutManager layoutManager;
    SearchUserAdapter searchUserAdapter;
    SearchPresenterImpl searchPresenter;

    /**
     * Registered at construction and unregistered in onDestroyView, so broadcasts can arrive
     * between construction and the view being built.
     */
    public SearchUsersFragment() {
        initReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_search_users, container, false);
        initView(view);
        loadData();
        return view;
    }

    /**
     * 注册广播
     */
    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("search_user");
        AppBroadcastManager.register(mReceiver, intentFilter);
    }

    private void initView(View view) {
        rv = (RecyclerView) view.findViewById(R.id.fragment_search_users);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.fragment_search_users_el);
        layoutManager = new LinearLayoutManager(mActivity);
        rv.setLayoutManager(layoutManager);
        searchUserAdapter = new SearchUserAdapter(mActivity);
        // The third argument is true only when a user is logged in and their uid equals the tapped
        // suid. For example, logged-in uid "7" tapping "7" gives true, tapping "8" gives false,
        // and a logged-out tap always gives false.
        searchUserAdapter.setOnClickItem(new SearchUserAdapter.OnClickItem() {
            @Override
            public void clickItem(String suid) {
                if (LoginManager.getInstance().isLogin()) {
                    // Assumes the login info and its uid are non-null whenever isLogin reports
                    // true.
                    if (LoginManager.getInstance().getLoginInfo().uid.equals(suid)) {
                        UserHomepageActivity.startUserHomepageActivity(mActivity, suid, true);
                    } else {
                        UserHomepageActivity.startUserHomepageActivity(mActivity, suid, false);
                    }
                } else {
                    UserHomepageActivity.startUserHomepageActivity(mActivity, suid, false);
                }

            }
        });
        rv.setAdapter(searchUserAdapter);
    }

    /**
     * Only attaches the presenter; searches are started by broadcasts.
     */
    private void loadData() {
        searchPresenter = new SearchPresenterImpl();
        searchPresenter.attach(this, new SearchModelImpl());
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
    public void onSuccessSearchUsers(List<SearchUser> list) {
        // Replaces the adapter's contents with the new results.
        searchUserAdapter.setList(list);
    }

    @Override
    public void onFailedUsers(String message) {
        shortToast(message);
    }

    @Override
    public void onEmptyUsers() {
        // An empty result shows the no-search image and message.
        emptyLayout.setState(EmptyLayout.STATE_EMPTY);
        emptyLayout.setImageViewBackGround(R.drawable.no_search);
        emptyLayout.setEmptyText(getString(R.string.no_search_content));
    }

    @Override
    public void onSuccessSearchActivities(List<CollectionActivites> userHomeActivites) {

    }

    @Override
    public void onFailedActivities(String message) {

    }

    @Override
    public void onEmptyActivites() {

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
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver before detaching the presenter, so no broadcast can reach a
        // detached presenter. The null check on searchPresenter covers a view that was never
        // created.
        if (mReceiver != null) {
            AppBroadcastManager.unregister(mReceiver);
        }
        if (searchPresenter != null) {
            searchPresenter.detach();
        }
    }
}
