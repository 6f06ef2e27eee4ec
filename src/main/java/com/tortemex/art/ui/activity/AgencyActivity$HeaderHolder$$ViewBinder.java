/*
 * Binds HeaderHolder's des and title fields to views found in the inflated agency header, which
 * the holder's constructor passes as the source instead of the activity.
 */
package com.tortemex.art.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.art.R;

public class AgencyActivity$HeaderHolder$$ViewBinder<T extends AgencyActivity.HeaderHolder>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Both ids must exist in vw_agency_header; a missing one makes binding fail before the list is
    // set up.
    view = finder.findRequiredView(source, R.id.agency_des, "field 'des'");
    target.des = finder.castView(view, R.id.agency_des, "field 'des'");
    view = finder.findRequiredView(source, R.id.agency_hudong_title, "field 'title'");
    target.title = finder.castView(view, R.id.agency_hudong_title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.des = null;
    target.title = null;
  }
}
