/*
 * Shows the activity list for one category id taken from the fragment arguments, with
 * pull-to-refresh and loading of further pages at the list's end. onCreateView builds the views
 * and attaches a presenter. loadData then sets up the RecyclerView, adapter, footer and scroll
 * listener and asks the presenter for the list. The presenter reports back through the view
 * callbacks. The isFirst flag set by loadList decides whether progress and errors appear in the
 * full-screen EmptyLayout or in the swipe spinner and a toast. The presenter is detached when the
 * view is destroyed.
 */
package com.tortemex.art.fragment;

import android.os.Bundle;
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
import com.tortemex.art.mvp.user.collectactivites.CollectActivitesContract;
import com.tortemex.art.mvp.user.collectactivites.CollectActivitesModelImpl;
import com.tortemex.art.mvp.user.collectactivites.CollectActivitesPresenterImpl;

import java.util.List;

/**
 * 分类下的活动列表
 */
public class ClassifyActivitesFragment extends BasePagerFragment implements EmptyLayout.ErrorNetWorkLoadData, SwipeRefreshLayout.OnRefreshListener, CollectActivitesContract.CollectActivitesView {

    EmptyLayout mEmptyLayout;
    SwipeRefreshLayout srl;
    RecyclerView rv;

    //  活动列表的 presenter
    CollectActivitesContract.CollectActivitesPresenter collectActivitesPresenter;
    //  recyclerview 的 adapter
    CollectionActivitesAdapter collectionActivitesAdapter;
    //  recyclerview 集合的 footer view
    FooterView footerView;

    // 是不是第一次进来显示的界面
    private boolean isFirst;
    //  recyclerview 的布局
    LinearLayoutManager layoutManager;

    /**
     * Category id passed as ARG_PARAM1. It stays null when the fragment has no arguments, and it
     * is sent unchanged with every load and load-more request.
     */
    private String cid;
    //  recyclerview 处理的监听
    RecyclerViewLoadCommon recyclerViewLoadCommon;

    /**
     * Stores the category id in the arguments bundle so onCreate can read it back into cid. The
     * empty constructor alone leaves cid null.
     */
    public static ClassifyActivitesFragment newInstance(String param1) {
        ClassifyActivitesFragment fragment = new ClassifyActivitesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_PARAM1 = "param1";
    public ClassifyActivitesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cid = getArguments().getString(ARG_PARAM1);
        }
    }

    //  初始化界面
    private void initView(View view){
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.fragment_my_collection_activites_em);
        mEmptyLayout.setErrorNetWorkLoadData(this);
        srl = (SwipeRefreshLayout) view.findViewById(R.id.fragment_my_collection_activites_srl);
        srl.setColorSchemeResources(R.color.important_indicative_btn_color);
        srl.setOnRefreshListener(this);
        footerView = new FooterView(mActivity);
        rv = (RecyclerView) view.findViewById(R.id.fragment_my_collection_activites_rv);
        collectActivitesPresenter = new CollectActivitesPresenterImpl();
        // The presenter exists only from here on, so requestList, loadList and the callbacks rely
        // on onCreateView having run first.
        collectActivitesPresenter.attach(this,new CollectActivitesModelImpl());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_collect_activites, container, false);
        initView(view);
        return view;
    }


    /**
     * Builds the list anew with a fresh layout manager and adapter and adds the load-more footer.
     * Item clicks open the activity detail screen by event_id, and a scroll listener handles
     * paging. It then starts the first load in full-screen mode.
     */
    private void requestList() {

        layoutManager = new LinearLayoutManager(mActivity);
        rv.setLayoutManager(layoutManager);
        collectionActivitesAdapter = new CollectionActivitesAdapter(mActivity);
        rv.setAdapter(collectionActivitesAdapter);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);

        //  recyclerview布局添加 footerview  加载更多的
        collectionActivitesAdapter.addFooterView(footerView);
        //  item 点击的监听
        collectionActivitesAdapter.setOnClickItem(new CollectionActivitesAdapter.OnClickItem() {
            @Override
            public void onClickActivitesItem(CollectionActivites collectionActivites) {
                //  开始活动的详细的界面
                ActivitesActivity.startHuodongActivity(mActivity,collectionActivites.event_id);


            }
        });

        // When the scroll listener decides the end of the list is reached, it asks the presenter
        // for the next page of the same category.
        recyclerViewLoadCommon = new RecyclerViewLoadCommon(layoutManager) {
            @Override
            public void loadMoreData(RecyclerView recyclerView) {
              collectActivitesPresenter.loadClassifyActivitesMore(cid);
            }
        };
        rv.addOnScrollListener(recyclerViewLoadCommon);
        loadList(true);

    }


    @Override
    public void loadAgain() {
        // Retry from the EmptyLayout error screen passes true, so progress and errors stay in the
        // full-screen layout.
        loadList(true);
    }



    @Override
    public void onRefresh() {
        // Pull-to-refresh passes false, so the swipe spinner shows progress and a failure becomes
        // a toast instead of replacing the list.
        loadList(false);
    }

    @Override
    public void loadData() {

        requestList();
    }

    /**
     * Records which UI mode the later callbacks use. It resets the footer so load-more can fire
     * again after an earlier end or error state, then reloads from the start.
     */
    public void loadList(boolean isFirst){
        this.isFirst = isFirst;
        //  设置loadmore的状态为normal状态
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        collectActivitesPresenter.loadClassifyActivites(cid);

    }


    //  显示recyclerview 的加载更多的progressbar
    @Override
    public void showMoreProgressBar() {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
    }


    //  首次加载数据成功回调到UI
    @Override
    public void onSuccessActivities(List<CollectionActivites> collectionActivites) {
        // Replaces the adapter contents with the first page.
        collectionActivitesAdapter.setList(collectionActivites);
    }


    //  数据加载失败的提示
    @Override
    public void onFailedActivities(String message) {
        // A first-load failure has no list to fall back on, so the error screen with its retry is
        // shown. After a refresh the old list stays and only a toast appears.
        if(isFirst){
            mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
        }else{
            shortToast(message);
        }
    }
    //  加载的数据为空的布局显示
    @Override
    public void onEmptyActivites() {

        mEmptyLayout.setState(EmptyLayout.STATE_EMPTY);
        mEmptyLayout.setImageViewBackGround(R.drawable.no_activites);
        mEmptyLayout.setEmptyText(getString(R.string.youyan_no_find_content));
    }


    //  加载完成已经没有下一页
    @Override
    public void onEndActivites(List<CollectionActivites> list) {
        // A single-page result sets the footer to its end state and replaces the list rather than
        // appending.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        collectionActivitesAdapter.setList(list);

    }
    //  加载更多的数据请求成功
    @Override
    public void onSuccessMoreActivities(List<CollectionActivites> collectionActivites) {
        // The footer returns to normal so the scroll listener may request further pages; the new
        // items are appended.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        collectionActivitesAdapter.setListMore(collectionActivites);

    }


    //  加载更多失败的情况
    @Override
    public void onFailedMoreActivities(String message) {

        // The footer shows a network error whose tap repeats the load-more request for the same
        // category.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                collectActivitesPresenter.loadClassifyActivitesMore(cid);
            }
        });
    }


    //  加载更多全部加载完毕（已没有下一页） 回调到UI
    @Override
    public void onEndMoreActivites(List<CollectionActivites> collectionActivites) {
        //  footerview 显示已到底的状态
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        // The last page is appended after the footer switches to the end state.
        collectionActivitesAdapter.setListMore(collectionActivites);
    }


    //  数据请求结束后隐藏加载的progressbar
    @Override
    public void hideProgressBar() {
        // Mirrors showProgressBar by hiding whichever indicator the current isFirst mode showed.
        if(isFirst){
            mEmptyLayout.setState(EmptyLayout.STATE_HIDE);
        }else{
            srl.setRefreshing(false);
        }
    }
    //  数据刷新的时候  展示的progress  dialog
    @Override
    public void showProgressBar() {
        if(isFirst){
            mEmptyLayout.setState(EmptyLayout.STATE_LOADING);
        }else{
            srl.setRefreshing(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter created in initView; the null check covers a view that was never
        // built through initView.
        if(collectActivitesPresenter!=null){
            collectActivitesPresenter.detach();
        }
    }
}
