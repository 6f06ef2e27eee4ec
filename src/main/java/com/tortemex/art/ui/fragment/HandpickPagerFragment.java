/*
 * Fragment with a view pager whose first two pages are tied to weekFragment and weekendFragment,
 * shown under a city button, a custom tab layout and a title tab strip. It stays registered with
 * the event bus from onCreate to onDestroy. Refresh events drive the tab selector drawable, scroll
 * events show or hide the title strip, and "select_city" relabels the city button. The child
 * fragments send touches back through ScrollCallback. Selecting a page asks that child to report
 * its scroll position again.
 */
package com.tortemex.art.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortemex.art.R;
import com.tortemex.art.data.event.RefreshEvent;
import com.tortemex.art.data.event.ScrollEvent;
import com.tortemex.art.data.model.City;
import com.tortemex.art.data.model.Site;
import com.tortemex.art.manager.CityManager;
import com.tortemex.art.manager.EventBusHelper;
import com.tortemex.art.manager.SiteManager;
import com.tortemex.art.ui.activity.SiteActivity;
import com.tortemex.art.ui.callback.ScrollCallback;
import com.tortemex.art.ui.view.CustomTabLayout;
import com.tortemex.art.ui.view.TabViewProvider;
import com.tortemex.art.ui.widget.PagerSlidingTabStrip;
import com.tortemex.art.ui.widget.PagerTabClickListener;
import com.tortemex.art.ui.widget.SelectorDrawable;

/**
 * Handpick pager fragment
 */
public class HandpickPagerFragment extends BaseFragment
        implements TabViewProvider,
        ViewPager.OnPageChangeListener, ScrollCallback, PagerTabClickListener {

    @Bind(R.id.handpick_city_btn) TextView mCityBtn;
    @Bind(R.id.handpick_title_tab) PagerSlidingTabStrip mPagerTitleTab;
    @Bind(R.id.handpick_viewpager_tab) CustomTabLayout mPagerTab;
    @Bind(R.id.handpick_viewpager_tab_selector) ImageView mTabSelector;
    @Bind(R.id.handpick_viewpager) ViewPager mViewPager;

    /**
     * Set in initViews and used by createTabView, so the tab layout must not request tabs before
     * initViews assigns it.
     */
    private LayoutInflater inflater;
    /**
     * Created once per fragment instance. initViews sets this fragment as their scroll callback
     * each time the view is built.
     */
    WeekFragment weekFragment = new WeekFragment();
    WeekendFragment weekendFragment = new WeekendFragment();

    private SelectorDrawable indicator;
    /**
     * Pixel value of handpick_page_margin_top. A page scrolled at least this far shows the title
     * strip.
     */
    private int pageMarginTop;

    /**
     * Registration spans onCreate to onDestroy, so handlers can run while no view is bound. The
     * RefreshEvent handler checks indicator before using it.
     */
    @Override public void onCreate(Bundle state) {
        super.onCreate(state);
        EventBusHelper.register(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_handpick, container, false);
        ButterKnife.bind(this, view);

        initViews();

        return view;
    }

    /**
     * Called by mPagerTab for each tab. Positions 0 and 1 get their selector drawables, and any
     * other position keeps the layout's default image.
     */
    @Override public View createTabView(ViewGroup parent, int position, PagerAdapter adapter) {
        View view = inflater.inflate(R.layout.vw_handpick_tab, parent, false);
        ImageView image = (ImageView) view.findViewById(R.id.pager_tab_item);
        switch (position) {
            case 0:
                image.setImageResource(R.drawable.selector_tab_week);
                break;

            case 1:
                image.setImageResource(R.drawable.selector_tab_weekly);
                break;
        }
        return view;
    }

    @OnClick(R.id.handpick_city_btn)
    protected void onCityClick() {
        SiteActivity.start(getActivity());
    }

    private void initViews() {
        inflater = LayoutInflater.from(getActivity());
        pageMarginTop = getResources().getDimensionPixelSize(R.dimen.handpick_page_margin_top);

        updateCityName();

        indicator = new SelectorDrawable(getActivity());
        mTabSelector.setImageDrawable(indicator);

        mViewPager.setAdapter(new HandpickPagerAdapter(this, getChildFragmentManager()));
        mViewPager.addOnPageChangeListener(this);

        mPagerTab.setCustomTabView(this);
        mPagerTab.setViewPager(mViewPager);

        mPagerTitleTab.setViewPager(mViewPager);
        // Taps on the title strip come back through onTabClick and switch the pager page.
        mPagerTitleTab.setTabOnClickListener(this);

        weekFragment.setScrollCallback(this);
        weekendFragment.setScrollCallback(this);
    }

    /**
     * Shows the chosen site's name first, then the current city's location name, then a fixed
     * default label.
     */
    private void updateCityName() {
        Site site = SiteManager.getInstance().getCurrentSite();
        if (site != null) {
            mCityBtn.setText(site.name);
        } else {
            City city = CityManager.getInstance().getCurrentCity();
            if (city != null && city.location != null) {
                mCityBtn.setText(city.location.getCity());
            } else {
                mCityBtn.setText("城市");
            }
        }
    }

    @Override public void onTabClick(int position, View view) {
        mViewPager.setCurrentItem(position);
    }

    @Override public void onPageScrolled(int position, float offset, int offsetPix) {
    }

    /**
     * Asks the newly shown page's child fragment to report its scroll position again. Positions
     * past 1 do nothing.
     */
    @Override public void onPageSelected(int position) {
        switch (position) {
            case 0:
                weekFragment.reportScrollPosition();
                break;
            case 1:
                weekendFragment.reportScrollPosition();
                break;
        }
    }

    @Override public void onPageScrollStateChanged(int state) {
    }

    /**
     * Called by the child fragments through ScrollCallback. The return value is whatever the tab
     * layout's dispatch returns.
     */
    @Override public boolean onScrollTouch(View view, MotionEvent event) {
        // forward the touch to the tab layout
        return mPagerTab.dispatchTouchEvent(event);
    }

    /**
     * Action 0 sets the drawable's progress from offset out of maxOffset, 1 starts it and 2 stops
     * it. Other actions are ignored, and nothing runs before initViews creates indicator.
     */
    public void onEventMainThread(RefreshEvent event) {
        if (indicator != null) {
            switch (event.action) {
                case 0:
                    indicator.setProgress(event.maxOffset, event.offset);
                    break;
                case 1:
                    indicator.start();
                    break;
                case 2:
                    indicator.stop();
                    break;
            }

        }
    }

    /**
     * Only the page currently shown may toggle the strip. For example, with pageMarginTop 120 and
     * current item 0, an event with index 0 and scroll 150 shows the strip, scroll 80 hides it,
     * and any event with index 1 is ignored.
     */
    public void onEventMainThread(ScrollEvent event) {
        if(mViewPager.getCurrentItem() == event.index) {
            if (event.scroll >= pageMarginTop) {
                mPagerTitleTab.setVisibility(View.VISIBLE);
            } else {
                mPagerTitleTab.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Listens for the same "select_city" string as the activity tab fragment; other strings are
     * ignored.
     */
    public void onEventMainThread(String event) {
        if ("select_city".equals(event)) {
            updateCityName();
        }
    }
}
