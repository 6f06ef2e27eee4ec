/*
 * Fragment that lists activities from ActivityDataManager, with pull-to-refresh, three filter tabs
 * that open drop-down SelectPopups, and two title buttons. onCreateView binds the views and calls
 * initViews. initViews wires the adapter, listeners and empty layout, then reloads categories and
 * registers for event-bus events. A "select_city" string event runs updateCategory again, which
 * resets the tab label, the popup selection and the shared data manager. The popups are built on
 * first tap and kept for later taps.
 */
package com.tortemex.art.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortemex.art.R;
import com.tortemex.art.data.model.Cate;
import com.tortemex.art.data.model.City;
import com.tortemex.art.data.model.Poi;
import com.tortemex.art.data.model.Site;
import com.tortemex.art.manager.ActivityDataManager;
import com.tortemex.art.manager.CategoryManager;
import com.tortemex.art.manager.CityManager;
import com.tortemex.art.manager.EventBusHelper;
import com.tortemex.art.manager.LoadCallback;
import com.tortemex.art.manager.SiteManager;
import com.tortemex.art.ui.activity.PoiPicker;
import com.tortemex.art.ui.adapter.HuodongListAdapter;
import com.tortemex.art.ui.view.EmptyLayout;
import com.tortemex.art.ui.view.SelectPopup;
import com.tortemex.art.util.ResourceUtils;

import java.util.ArrayList;

/**
 * Activity pager fragment
 */
public class ActivityPagerFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.refresh_layout) SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.activity_list_view) ListView mListView;

    @Bind(R.id.activity_tab_classic) TextView mClassicTextView;
    @Bind(R.id.activity_tab_time) TextView mTimeTextView;
    @Bind(R.id.activity_tab_order) TextView mOrderTextView;
    @Bind(R.id.error_layout) EmptyLayout mEmptyLayout;

    HuodongListAdapter listAdapter;
    SelectPopup classicPopup;
    SelectPopup timePopup;
    SelectPopup orderPopup;
    /**
     * Created with the fragment, so every refresh request is given this same callback object.
     */
    LoadCallback loadListener = new ActivityLoadCallback(this);

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_activity, container, false);
        ButterKnife.bind(this, view);

        initViews();

        return view;
    }

    public void initViews() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ResourceUtils.getColorArray(getActivity(), R.array.ProgressColorArray));

        listAdapter = new HuodongListAdapter(getActivity());
        // The adapter starts from whatever list the manager already holds, before any new request.
        listAdapter.setData(ActivityDataManager.getInstance().getList());
        mListView.setAdapter(listAdapter);

        mListView.setOnItemClickListener(new ItemClickListener(this));
        mListView.setOnScrollListener(new ScrollListener(this));

        mClassicTextView.setOnClickListener(new ClassicClickListener(this));
        mTimeTextView.setOnClickListener(new TimeClickListener(this));
        mOrderTextView.setOnClickListener(new OrderClickListener(this));

        mEmptyLayout.setState(2);
        mEmptyLayout.setOnLayoutClickListener(new EmptyLayoutClickListener(this));

        // Registration comes after the views and adapter are set up, because the event handler
        // writes the classic tab label.
        updateCategory();
        EventBusHelper.register(this);
    }

    /**
     * Precondition: CategoryManager must already hold at least one category, since get(0) throws
     * IndexOutOfBoundsException on an empty list. The tab shows the first category and any
     * existing popup is moved back to item 0. Only then are the data manager reset and the
     * categories reloaded.
     */
    private void updateCategory() {
        ArrayList<Cate> categories = CategoryManager.getInstance().getCategories();
        Cate category = categories.get(0);
        mClassicTextView.setText(category.name);
        if (classicPopup != null) {
            classicPopup.setSelection(0);
        }
        ActivityDataManager.getInstance().reset();
        CategoryManager.getInstance().load(new CategoryLoadCallback(this));
    }

    /**
     * Called by the event bus on the main thread. Only the "select_city" string has an effect; any
     * other string is ignored.
     */
    public void onEventMainThread(String event) {
        if ("select_city".equals(event)) {
            updateCategory();
        }
    }

    /**
     * Rebuilds the names from the current categories on every call, so categories loaded after the
     * first tap still appear. Popup index i matches index i in CategoryManager's list.
     */
    final void fillClassicPopup() {
        if (classicPopup == null) {
            classicPopup = new SelectPopup(getActivity(),
                    new ClassicSelectListener(this));
        }

        ArrayList<Cate> categories = CategoryManager.getInstance().getCategories();
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            names.add(categories.get(i).name);
        }
        classicPopup.setItems(names);
    }

    /**
     * Items are filled before the popup is shown. The time and order popups set theirs after
     * showing.
     */
    final void showClassicPopup() {
        fillClassicPopup();
        classicPopup.showAsDropDown(mClassicTextView, 0, 0);
    }

    /**
     * The names are read again from the time string array on every tap and set after the drop-down
     * is already shown.
     */
    final void showTimePopup() {
        if (timePopup == null) {
            timePopup = new SelectPopup(getActivity(), new TimeSelectListener(this));
        }
        timePopup.showAsDropDown(mTimeTextView, 0, 0);

        ArrayList<String> names = new ArrayList<>();
        String[] nameArray = ResourceUtils.getStringArray(getActivity(), R.array.time);
        for (int i = 0; i < nameArray.length; i++) {
            names.add(nameArray[i]);
        }
        timePopup.setItems(names);
    }

    final void showOrderPopup() {
        if (orderPopup == null) {
            orderPopup = new SelectPopup(getActivity(), new OrderSelectListener(this));
        }
        orderPopup.showAsDropDown(mOrderTextView, 0, 0);

        ArrayList<String> names = new ArrayList<>();
        String[] nameArray = ResourceUtils.getStringArray(getActivity(), R.array.order);
        for (int i = 0; i < nameArray.length; i++) {
            names.add(nameArray[i]);
        }
        orderPopup.setItems(names);
    }

    /**
     * The spinner is turned on only when refresh returns true. loadListener is passed as the
     * callback for that request.
     */
    final void refreshList() {
        if (ActivityDataManager.getInstance().refresh(loadListener)) {
            mRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * ButterKnife.unbind nulls the view fields. Unregistering here pairs with the register call in
     * initViews, which runs once per created view.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBusHelper.unregister(this);
    }

    @OnClick(R.id.title_left_btn)
    protected void onTitleLeftClick() {
        // Passes a fixed label string to handleTitleAction.
        handleTitleAction("订阅");
    }

    @OnClick(R.id.title_right_btn)
    protected void onTitleRightClick() {
        Site site = SiteManager.getInstance().getCurrentSite();
        // the site position is only usable when both coordinates are present
        if (site == null || TextUtils.isEmpty(site.lat) || TextUtils.isEmpty(site.lon)) {
            // When the site has no usable position, the current city's coordinates are used
            // instead. With no current city, nothing opens.
            City city = CityManager.getInstance().getCurrentCity();
            if (city != null) {
                Poi poi = new Poi();
                poi.setLat(city.lat);
                poi.setLon(city.lng);
                new PoiPicker(getActivity(), 1).setPoi(poi).start();
            }
        } else {
            // Both branches start PoiPicker with the same argument 1 and a Poi, so only the source
            // of the coordinates differs.
            Poi poi = new Poi();
            // Double.valueOf throws NumberFormatException when lat or lon is non-empty but not a
            // number, for example "abc".
            poi.setLat(Double.valueOf(site.lat));
            poi.setLon(Double.valueOf(site.lon));
            new PoiPicker(getActivity(), 1).setPoi(poi).start();
        }
    }

    /**
     * The swipe gesture on mRefreshLayout goes through the same refreshList path.
     */
    @Override public void onRefresh() {
        refreshList();
    }
}
