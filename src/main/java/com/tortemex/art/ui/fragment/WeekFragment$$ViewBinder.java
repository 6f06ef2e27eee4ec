/*
 * Binds WeekFragment's pull layout, list and the view with id error_layout into mRefreshLayout,
 * mListView and mEmptyLayout, and nulls all three on unbind. Each required lookup fails with an
 * error quoting the field description if the id is missing or the type differs.
 */
package com.tortemex.art.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.art.R;

public class WeekFragment$$ViewBinder<T extends WeekFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
  }

  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mListView = null;
    target.mEmptyLayout = null;
  }
}
