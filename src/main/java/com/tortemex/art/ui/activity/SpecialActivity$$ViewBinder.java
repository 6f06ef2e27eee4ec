/*
 * Binds SpecialActivity's list view field and gives the title's left button a click listener built
 * from this binder and the target, for the handler named onLeftClick; unbind clears the field.
 */
package com.tortemex.art.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.art.R;

public class SpecialActivity$$ViewBinder<T extends SpecialActivity> implements ViewBinder<T>
{
    @Override
    public void bind (final Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.list_view, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.title_left_btn, "method 'onLeftClick'");
        view.setOnClickListener(new SpecialTitleLeftClickListener(this, target));
    }

    @Override
    public void unbind (T target)
    {
        target.mListView = null;
    }
}
