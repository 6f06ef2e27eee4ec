/*
 * Binds MyPagerFragment's floating tab strip, list and empty text by id, and nulls them on unbind.
 * Each required lookup fails with an error naming the field if the layout lacks that id or holds a
 * view of another type.
 */
package com.tortemex.art.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.art.R;

public class MyPagerFragment$$ViewBinder<T extends MyPagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_view_float, "field 'mTabViewFloat'");
    target.mTabViewFloat = finder.castView(view, R.id.tab_view_float, "field 'mTabViewFloat'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, R.id.empty_text, "field 'mEmptyText'");
  }

  @Override public void unbind(T target) {
    target.mTabViewFloat = null;
    target.mListView = null;
    target.mEmptyText = null;
  }
}
