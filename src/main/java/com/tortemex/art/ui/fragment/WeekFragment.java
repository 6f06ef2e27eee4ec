/*
 * Shows the week handpick list under a transparent spacer header, inside a pull layout with an
 * empty-state layout. The adapter starts with HandpickDataManager's current week list, and a load
 * starts at once. The "select_city" string event clears the adapter and loads again. Event-bus
 * registration follows the view, added in setupViews and removed in onDestroyView.
 */
package com.tortemex.art.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.art.R;
import com.tortemex.art.core.EventBusHelper;
import com.tortemex.art.core.HandpickDataManager;
import com.tortemex.art.core.LoadCallback;
import com.tortemex.art.data.event.RefreshEvent;
import com.tortemex.art.data.event.ScrollEvent;
import com.tortemex.art.ui.callback.ScrollCallback;
import com.tortemex.art.ui.adapter.HandpickListAdapter;
import com.tortemex.art.ui.view.EmptyLayout;
import com.tortemex.art.ui.widget.NotifyListView;
import com.tortemex.art.ui.widget.PullLayout;

public class WeekFragment extends BaseFragment {

    @Bind(R.id.refresh_layout)
    PullLayout mRefreshLayout;
    @Bind(R.id.list_view)
    NotifyListView mListView;
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyLayout;

    HandpickListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 解析布局
        View view = inflater.inflate(R.layout.fragment_week, null);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        // The spacer is as tall as R.dimen.handpick_page_margin_top, so the first row starts below
        // that margin. Touches on the spacer go to HeaderTouchListener.
        View headerView = new View(getActivity());
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.handpick_page_margin_top)));
        headerView.setBackgroundResource(R.color.transparent);
        headerView.setOnTouchListener(new HeaderTouchListener(this));
        mListView.addHeaderView(headerView);
        mAdapter = new HandpickListAdapter(getActivity());
        mAdapter.setData(HandpickDataManager.getInstance().getWeekList());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new WeekItemClickListener(this));
        mListView.setOnScrollListener(new WeekScrollListener(this));
        mListView.setOnScrollChangedListener(new WeekScrollChangedListener(this));
        // The empty layout is put in state 2 before the first load. The city-change handler sets
        // the same value again before reloading.
        mEmptyLayout.setState(2);
        mRefreshLayout.setOnRefreshListener(new WeekRefreshListener(this));
        // A single RefreshEvent built with 0 is made here and handed to the pull listener once at
        // setup.
        RefreshEvent event = new RefreshEvent(0);
        mRefreshLayout.setOnPullListener(new WeekPullListener(this, event));
        mEmptyLayout.setOnLayoutClickListener(new WeekLayoutClickListener(this));
        // The first load passes no extra callback, so WeekLoadCallback receives null for it.
        loadData(null);

        // Registering after the views and adapter exist means a "select_city" event only arrives
        // once mEmptyLayout and mAdapter are set.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBusHelper.unregister(this);
    }

    ScrollCallback mScrollCallback;

    public void setScrollCallback(ScrollCallback callback) {
        mScrollCallback = callback;
    }

    public void onEventMainThread(String event) {
        // Other string events are ignored.
        if ("select_city".equals(event)) {
            mEmptyLayout.setState(2);
            mAdapter.clearData();
            loadData(null);
        }
    }

    private void loadData(final LoadCallback callback) {
        HandpickDataManager.getInstance().loadWeekList(new WeekLoadCallback(this, callback));
    }

    void reportScrollPosition() {
        // Posts this list's scroll with index 0, while WeekendFragment posts 1, so receivers can
        // tell the lists apart. The null check covers calls made before the binder fills
        // mListView.
        if (mListView != null) {
            EventBusHelper.post(new ScrollEvent(0, mListView.getScroll()));
        }
    }
}
