/*
 * Connects AgencyActivity's three view fields and its back-button handler to the views with
 * matching ids in the bound source, and clears those fields again on unbind.
 */
package com.tortemex.art.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.art.R;

public class AgencyActivity$$ViewBinder<T extends AgencyActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is absent from the
    // layout, so removing title_text, list_view or error_layout breaks binding in onCreate.
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.title_left_btn, "method 'onTitleLeftClick'");
    // The debouncing listener drops clicks that arrive in quick succession before it forwards to
    // onTitleLeftClick.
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

  /**
   * Only the fields are nulled; the click listener stays attached to title_left_btn.
   */
  @Override public void unbind(T target) {
    target.mTitleText = null;
    target.mListView = null;
    target.mEmptyLayout = null;
  }
}
