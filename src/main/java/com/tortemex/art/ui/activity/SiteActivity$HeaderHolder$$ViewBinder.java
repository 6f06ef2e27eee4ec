/*
 * Fills a SiteActivity$HeaderHolder's three TextView fields from the view passed as source, using
 * the location title, location and all-cities title ids, and clears them again in unbind.
 */
package com.tortemex.art.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.art.R;

public class SiteActivity$HeaderHolder$$ViewBinder<T extends SiteActivity$HeaderHolder> implements ViewBinder<T>
{
    @Override
    public void bind (Finder finder, T target, Object source)
    {
        View view;
        // Each lookup is required, so a header layout missing any of the three ids makes bind fail
        // with the quoted field description.
        view = finder.findRequiredView(source, R.id.city_location_title, "field 'locationTitle'");
        target.locationTitle = (TextView) finder.castView(view, R.id.city_location_title, "field 'locationTitle'");
        view = finder.findRequiredView(source, R.id.city_location, "field 'location'");
        target.location = (TextView) finder.castView(view, R.id.city_location, "field 'location'");
        view = finder.findRequiredView(source, R.id.city_all_title, "field 'all'");
        target.all = (TextView) finder.castView(view, R.id.city_all_title, "field 'all'");
    }

    @Override
    public void unbind (T target)
    {
        target.locationTitle = null;
        target.location = null;
        target.all = null;
    }
}
