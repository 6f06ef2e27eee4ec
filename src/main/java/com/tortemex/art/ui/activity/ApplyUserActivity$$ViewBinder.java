/*
 * Connects ApplyUserActivity's list and empty-layout fields and its back-button click to views in
 * the bound source; unbind nulls the two fields and leaves the listener in place.
 */
package com.tortemex.art.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.art.R;

public class ApplyUserActivity$$ViewBinder<T extends ApplyUserActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: a layout without list_view, error_layout or title_left_btn makes
    // binding fail with the quoted description.
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.title_left_btn, "method 'onTitleLeftClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTitleLeftClick();
        }
      }
    );
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mEmptyLayout = null;
  }
}
