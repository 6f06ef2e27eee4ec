/*
 * Binds the single name field of SiteListAdapter$ViewHolder from the site id of a row view, and
 * unbind sets it back to null.
 */
package com.tortemex.art.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.art.R;

public class SiteListAdapter$ViewHolder$$ViewBinder<T extends SiteListAdapter$ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.site, "field 'name'");
    target.name = finder.castView(view, R.id.site, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.name = null;
  }
}
