/*
 * Binds BindPhoneDialogHolder's phone input, send-code text and code input from its inflated view,
 * casting each to its field type. unbind nulls all three fields. A missing id or mismatched widget
 * type makes bind fail instead of leaving a field null.
 */
package com.tortemex.art.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.art.R;

public class HuodongActivity$BindPhoneDialogHolder$$ViewBinder<T extends HuodongActivity$BindPhoneDialogHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.apply_phone_edit, "field 'phoneEdit'");
    target.phoneEdit = finder.castView(view, R.id.apply_phone_edit, "field 'phoneEdit'");
    view = finder.findRequiredView(source, R.id.apply_send_code, "field 'sendCode'");
    target.sendCode = finder.castView(view, R.id.apply_send_code, "field 'sendCode'");
    view = finder.findRequiredView(source, R.id.apply_code_edit, "field 'codeEdit'");
    target.codeEdit = finder.castView(view, R.id.apply_code_edit, "field 'codeEdit'");
  }

  @Override public void unbind(T target) {
    target.phoneEdit = null;
    target.sendCode = null;
    target.codeEdit = null;
  }
}
