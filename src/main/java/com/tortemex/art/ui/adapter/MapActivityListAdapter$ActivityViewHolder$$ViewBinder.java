/*
 * Binds the thumbnail, name and address fields of MapActivityListAdapter$ActivityViewHolder from
 * the activity_ ids of a row view, and unbind nulls them. If an id is missing, bind fails and
 * names the quoted field.
 */
package com.tortemex.art.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.art.R;

public class MapActivityListAdapter$ActivityViewHolder$$ViewBinder<T extends MapActivityListAdapter$ActivityViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_thumbnail, "field 'thumbnail'");
    target.thumbnail = finder.castView(view, R.id.activity_thumbnail, "field 'thumbnail'");
    view = finder.findRequiredView(source, R.id.activity_name, "field 'name'");
    target.name = finder.castView(view, R.id.activity_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.activity_address, "field 'address'");
    target.address = finder.castView(view, R.id.activity_address, "field 'address'");
  }

  @Override public void unbind(T target) {
    target.thumbnail = null;
    target.name = null;
    target.address = null;
  }
}
