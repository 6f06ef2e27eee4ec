/*
 * Wires only NewsActivity's title_left_btn click to onTitleLeftClick through a debouncing
 * listener; there are no fields, so unbind has nothing to clear.
 */
package com.tortemex.art.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.art.R;

public class NewsActivity$$ViewBinder<T extends NewsActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup: activity_news must contain title_left_btn, or binding fails.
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
  }
}
