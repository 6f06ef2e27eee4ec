/*
 * Runs the screen that searches activities by keyword and returns the chosen one to the screen
 * that opened it. SearchTitle passes the typed text to onSearch, which shows a toast for empty
 * input and otherwise asks SearchPresenterImpl to search. Results come back through the
 * SearchContract.SearchView callbacks, which either fill CollectionActivitesAdapter or switch
 * EmptyLayout between its loading, hidden and empty states. Tapping a result puts it in the result
 * intent as a Parcelable and finishes with RESULT_OK. The user and feed callbacks of the shared
 * contract have empty bodies here.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.adapter.CollectionActivitesAdapter;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.SearchTitle;
import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.SearchUser;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.mvp.activites.searchactivites.SearchContract;
import com.tortemex.art.mvp.activites.searchactivites.SearchModelImpl;
import com.tortemex.art.mvp.activites.searchactivites.SearchPresenterImpl;

import java.util.List;

public class SearchActivitesActivity extends BaseSocialActivty implements SearchTitle.SearchTitleListener, SearchContract.SearchView, CollectionActivitesAdapter.OnClickItem {

    CollectionActivitesAdapter collectionActivitesAdapter;

    /**
     * Created and attached in setUpData; onDestroy detaches it only if it is non-null.
     */
    SearchPresenterImpl searchPresenter;

    RecyclerView rv;

    LinearLayoutManager layoutManager;

    SearchTitle searchTitle;

    EmptyLayout emptyLayout;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchPresenter != null) {
            searchPresenter.detach();
        }
    }

    /**
     * Opened for a result so the caller can read the chosen activity from the returned intent.
     */
    public static void startSearchActivitesActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SearchActivitesActivity.class);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_search_activites);
    }

    @Override
    protected void setUpView() {
        searchTitle = (SearchTitle) findViewById(R.id.activity_search_activites);
        searchTitle.setSearchTitleListener(this);
        rv = (RecyclerView) findViewById(R.id.activity_search_rv);
        emptyLayout = (EmptyLayout) findViewById(R.id.activity_search_el);
        layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        // The adapter reports taps back to this activity through onClickActivitesItem.
        collectionActivitesAdapter = new CollectionActivitesAdapter(this);
        collectionActivitesAdapter.setOnClickItem(this);
        rv.setAdapter(collectionActivitesAdapter);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        searchPresenter = new SearchPresenterImpl();
        searchPresenter.attach(this, new SearchModelImpl());
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onSearch(String content) {
        // TextUtils.isEmpty is true only for null or zero-length text, so input made only of
        // spaces still goes to the presenter.
        if (TextUtils.isEmpty(content)) {
            shortToast(R.string.search_error);
        } else {
            searchPresenter.searchActivities(content);
        }
    }

    /**
     * The user and feed callbacks of the shared search contract are left empty, because this
     * screen only calls searchActivities.
     */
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
    public void onSuccessSearchActivities(List<CollectionActivites> list) {
        // Replaces the adapter's contents with the new results.
        collectionActivitesAdapter.setList(list);
    }

    @Override
    public void onFailedActivities(String message) {
        shortToast(message);
    }

    @Override
    public void onEmptyActivites() {
        // Switches the placeholder to its empty state with a no-results image and message.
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
        // Hides the placeholder, which both ends the loading state and uncovers the result list.
        emptyLayout.setState(EmptyLayout.STATE_HIDE);
    }

    @Override
    public void showProgressBar() {
        // The same EmptyLayout serves as the loading indicator, showing searching text while the
        // request runs.
        emptyLayout.setState(EmptyLayout.STATE_LOADING);
        emptyLayout.setEmptyText(getString(R.string.search_ing));
    }

    @Override
    public void onClickActivitesItem(CollectionActivites collectionActivites) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The chosen item is returned under this key, so the caller must read the extras with the
        // same key.
        bundle.putParcelable("search_activites_choose", collectionActivites);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
