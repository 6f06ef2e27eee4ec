/*
 * Lets the user pick a topic for the caller: it searches with an empty string on open, lists
 * results through TopicAdapter, and a tap returns the topic name as the result extra
 * "search_topic_choose". Searches go through a presenter attached in setUpData and detached in
 * onDestroy, which calls back into the result, empty, failure and progress methods. When a typed
 * search finds nothing, one entry named after the typed text is shown as a new topic, and picking
 * it returns that text like any existing topic.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.adapter.TopicAdapter;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.SearchTitle;
import com.tortemex.art.entity.TopicBean;
import com.tortemex.art.mvp.searchtopic.SearchContract;
import com.tortemex.art.mvp.searchtopic.SearchModelImpl;
import com.tortemex.art.mvp.searchtopic.SearchPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Search Topic Activity
 * 搜索话题、新建话题
 */
public class SearchTopicActivity extends BaseSocialActivty implements SearchTitle.SearchTitleListener, SearchContract.SearchView, TopicAdapter.TopicClickListener {

    SearchTitle searchTitle;
    EmptyLayout emptyLayout;
    RecyclerView rv;
    LinearLayoutManager layoutManager;
    TopicAdapter topicAdapter;
    /**
     * Holds only the new-topic entry built by onEmptyTopic; search results go straight to the
     * adapter.
     */
    List<TopicBean> list = new ArrayList<>();

    SearchPresenterImpl searchPresenter;
    /**
     * Last typed text; null until the first onSearch, so an empty result for the opening search
     * leaves the list as it is.
     */
    private String content;
    /**
     * @param activity      current activity
     * @param requestCode  关联信息的code
     */
    public static void startSearchTopicActivityForResult(Activity activity,int requestCode){
        Intent intent = new Intent(activity,SearchTopicActivity.class);
        // The caller gets the chosen name back in onActivityResult under this requestCode.
        activity.startActivityForResult(intent,requestCode);
        activity.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }
    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_search_topic);
    }

    @Override
    protected void setUpView() {
        searchTitle = (SearchTitle) findViewById(R.id.activity_search_topic_st);
        searchTitle.setSearchTitleListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.activity_search_topic_el);
        rv = (RecyclerView) findViewById(R.id.activity_search_topic_rv);
        layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        topicAdapter = new TopicAdapter(this);
        topicAdapter.setTopicClickListener(this);
        rv.setAdapter(topicAdapter);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        searchPresenter = new SearchPresenterImpl();
        searchPresenter.attach(this,new SearchModelImpl());
        // Opening search with an empty query, made before any text is typed.
        searchPresenter.searchTopic("");
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onSearch(String content) {
        this.content = content;
        searchPresenter.searchTopic(content);
    }

    @Override
    public void onSuccessSearchTopic(List<TopicBean> list) {
        topicAdapter.setList(list);
    }

    @Override
    public void onFailedTopic(String message) {
        shortToast(message);
    }

    @Override
    public void onEmptyTopic() {
        // Null means the empty result came from the opening search, so the adapter is left
        // unchanged.
        if (content == null) {
            return;
        }
        list.clear();
        TopicBean topicBean = new TopicBean();
        // The typed text becomes the topic name, which clickTopic returns like an existing topic.
        topicBean.topic_name = content;
        topicBean.topic_content = getString(R.string.new_topic);
        list.add(topicBean);
        topicAdapter.setList(list);
    }

    @Override
    public void hideProgressBar() {
        emptyLayout.setState(EmptyLayout.STATE_HIDE);
    }

    @Override
    public void showProgressBar() {
        emptyLayout.setState(EmptyLayout.STATE_LOADING);
        emptyLayout.setEmptyText(getString(R.string.search_ing));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attach made in setUpData.
        searchPresenter.detach();
    }

    @Override
    public void clickTopic(TopicBean topicBean) {
        Intent intent = new Intent();
        // Only the topic name is returned, under "search_topic_choose", with RESULT_OK.
        intent.putExtra("search_topic_choose",topicBean.topic_name);
        setResult(RESULT_OK,intent);
        finish();
    }
}
