/*
 * Holds the three text views of the site list header, bound from the given view through
 * ButterKnife when the holder is constructed.
 */
package com.tortemex.art.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.art.R;

class SiteActivity$HeaderHolder
{
    @Bind (R.id.city_location_title) TextView locationTitle;
    @Bind (R.id.city_location) TextView location;
    @Bind (R.id.city_all_title) TextView all;

    SiteActivity$HeaderHolder (View view)
    {
        ButterKnife.bind(this, view);
    }
}
