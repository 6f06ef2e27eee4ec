/*
 * Binds SplashActivity's guide ViewPager field to the guide_view_pager view of the source and
 * clears it in unbind; SplashActivity binds only on the path that shows the guide.
 */
package com.tortemex.art.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.art.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T>
{
    @Override
    public void bind (Finder finder, T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.guide_view_pager, "field 'mViewPager'");
        target.mViewPager = (ViewPager) finder.castView(view, R.id.guide_view_pager, "field 'mViewPager'");
    }

    @Override
    public void unbind (T target)
    {
        target.mViewPager = null;
    }
}
