/*
 * Binds SiteActivity's list view and the EmptyLayout behind error_layout to its fields, and gives
 * the title's left button a click listener built from this binder and the target, for the handler
 * named onTitleLeftClick; unbind clears both fields.
 */
package com.tortemex.art.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.art.R;
import com.tortemex.art.ui.view.EmptyLayout;

public class SiteActivity$$ViewBinder<T extends SiteActivity> implements ViewBinder<T>
{
    @Override
    public void bind (final Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.list_view, "field 'mListView'");
        // The cast fails with the quoted description if the error_layout view is not an
        // EmptyLayout.
        view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
        target.mEmptyLayout = (EmptyLayout) finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
        view = finder.findRequiredView(source, R.id.title_left_btn, "method 'onTitleLeftClick'");
        view.setOnClickListener(new SiteTitleLeftClickListener(this, target));
    }

    @Override
    public void unbind (T target)
    {
        target.mListView = null;
        target.mEmptyLayout = null;
    }
}
