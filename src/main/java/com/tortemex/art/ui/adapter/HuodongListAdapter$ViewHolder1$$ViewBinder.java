/*
 * Binds the seven view fields of HuodongListAdapter$ViewHolder1 from a row view and clears them on
 * unbind. ButterKnife.bind in the holder's constructor selects this class by its name.
 */
package com.tortemex.art.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.art.R;

public class HuodongListAdapter$ViewHolder1$$ViewBinder<T extends HuodongListAdapter$ViewHolder1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.tag, "field 'tag'");
    // The field named count is filled from the like_count id, so a missing-view error quotes
    // 'count' rather than the id.
    view = finder.findRequiredView(source, R.id.like_count, "field 'count'");
    target.count = finder.castView(view, R.id.like_count, "field 'count'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.place, "field 'place'");
    target.place = finder.castView(view, R.id.place, "field 'place'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
  }

  /**
   * Nulls all seven fields and leaves the views themselves untouched.
   */
  @Override public void unbind(T target) {
    target.cover = null;
    target.tag = null;
    target.count = null;
    target.title = null;
    target.date = null;
    target.place = null;
    target.price = null;
  }
}
