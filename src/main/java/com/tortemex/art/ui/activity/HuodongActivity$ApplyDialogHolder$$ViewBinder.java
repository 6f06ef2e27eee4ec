/*
 * Fills ApplyDialogHolder's phone and change fields from the inflated dialog view, failing if
 * either id is missing or has the wrong type. unbind clears both fields, and no click handler is
 * attached here.
 */
package com.tortemex.art.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.art.R;

public class HuodongActivity$ApplyDialogHolder$$ViewBinder<T extends HuodongActivity$ApplyDialogHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.apply_phone_num, "field 'phone'");
    target.phone = finder.castView(view, R.id.apply_phone_num, "field 'phone'");
    view = finder.findRequiredView(source, R.id.apply_change_phone, "field 'change'");
    target.change = finder.castView(view, R.id.apply_change_phone, "field 'change'");
  }

  @Override public void unbind(T target) {
    target.phone = null;
    target.change = null;
  }
}
