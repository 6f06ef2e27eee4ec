/*
 * Butter Knife binder for HandpickPagerFragment. It fills the city button, title tab strip, tab
 * layout, tab selector image and view pager fields from the fragment view, and sets a click
 * listener on the city button. unbind nulls the five fields.
 */
package com.tortemex.art.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.art.R;

public class HandpickPagerFragment$$ViewBinder<T extends HandpickPagerFragment> implements ViewBinder<T> {
    @Override public void bind(Finder finder, final T target, Object source) {
        View view;
        // One required lookup serves both the field and the listener, so the description names
        // mCityBtn and onCityClick together.
        view = finder.findRequiredView(source, R.id.handpick_city_btn, "field 'mCityBtn' and method 'onCityClick'");
        target.mCityBtn = finder.castView(view, R.id.handpick_city_btn, "field 'mCityBtn'");
        view.setOnClickListener(new HandpickCityClickListener(this, target));
        view = finder.findRequiredView(source, R.id.handpick_title_tab, "field 'mPagerTitleTab'");
        target.mPagerTitleTab = finder.castView(view, R.id.handpick_title_tab, "field 'mPagerTitleTab'");
        view = finder.findRequiredView(source, R.id.handpick_viewpager_tab, "field 'mPagerTab'");
        target.mPagerTab = finder.castView(view, R.id.handpick_viewpager_tab, "field 'mPagerTab'");
        view = finder.findRequiredView(source, R.id.handpick_viewpager_tab_selector, "field 'mTabSelector'");
        target.mTabSelector = finder.castView(view, R.id.handpick_viewpager_tab_selector, "field 'mTabSelector'");
        view = finder.findRequiredView(source, R.id.handpick_viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.handpick_viewpager, "field 'mViewPager'");
    }

    /**
     * The city button's listener stays on its view; only the field references are released.
     */
    @Override public void unbind(T target) {
        target.mCityBtn = null;
        target.mPagerTitleTab = null;
        target.mPagerTab = null;
        target.mTabSelector = null;
        target.mViewPager = null;
    }
}
