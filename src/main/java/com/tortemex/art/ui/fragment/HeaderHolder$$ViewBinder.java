/*
 * Fills HeaderHolder's five view fields from a view tree and nulls them again on unbind. Each
 * field is looked up by resource id and cast to its declared type.
 */
package com.tortemex.art.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.art.R;

public class HeaderHolder$$ViewBinder<T extends HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required. A missing id or a view of the wrong type fails with an error that
    // quotes the description string, so each string must keep naming its field.
    view = finder.findRequiredView(source, R.id.cover, "field 'mCover'");
    target.mCover = finder.castView(view, R.id.cover, "field 'mCover'");
    view = finder.findRequiredView(source, R.id.head, "field 'mHead'");
    target.mHead = finder.castView(view, R.id.head, "field 'mHead'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.setting, "field 'mSetting'");
    target.mSetting = finder.castView(view, R.id.setting, "field 'mSetting'");
    view = finder.findRequiredView(source, R.id.tab_view, "field 'mTabView'");
    target.mTabView = finder.castView(view, R.id.tab_view, "field 'mTabView'");
  }

  @Override public void unbind(T target) {
    target.mCover = null;
    target.mHead = null;
    target.mName = null;
    target.mSetting = null;
    target.mTabView = null;
  }
}
