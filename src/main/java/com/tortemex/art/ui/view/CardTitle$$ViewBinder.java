/*
 * ButterKnife binder that sets CardTitle's title text view and divider view from their ids in the
 * given source and clears both on unbind. findRequiredView fails when a view is missing, so the
 * inflated layout must contain both ids; castView casts the title to the field's type.
 */
package com.tortemex.art.ui.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.art.R;

/**
 * ViewBinder for {@link com.tortemex.art.ui.view.CardTitle}.
 *
 */
public class CardTitle$$ViewBinder<T extends CardTitle> implements ViewBinder<T> {

    @Override
    public void bind(final Finder finder, final T target, Object source) {
        target.mTitleView = finder.castView(finder.findRequiredView(source, R.id.card_title_text, "field 'mTitleView'"),
                R.id.card_title_text, "field 'mTitleView'");

        target.mDividerView = (View) finder.findRequiredView(source, R.id.card_title_divider, "field 'mDividerView'");
    }

    @Override
    public void unbind(final T target) {
        target.mTitleView = null;
        target.mDividerView = null;
    }

}
