/*
 * Binds the header image, text and name fields of HuodongUserListAdapter$ViewHolder from a row
 * view by id. If an id is absent, bind fails and names the quoted field. unbind nulls the same
 * three fields.
 */
package com.tortemex.art.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.art.R;

public class HuodongUserListAdapter$ViewHolder$$ViewBinder<T extends HuodongUserListAdapter$ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.apply_header, "field 'applyHeader'");
    target.applyHeader = finder.castView(view, R.id.apply_header, "field 'applyHeader'");
    view = finder.findRequiredView(source, R.id.apply_text, "field 'applyText'");
    target.applyText = finder.castView(view, R.id.apply_text, "field 'applyText'");
    view = finder.findRequiredView(source, R.id.apply_name, "field 'applyName'");
    target.applyName = finder.castView(view, R.id.apply_name, "field 'applyName'");
  }

  @Override public void unbind(T target) {
    target.applyHeader = null;
    target.applyText = null;
    target.applyName = null;
  }
}
