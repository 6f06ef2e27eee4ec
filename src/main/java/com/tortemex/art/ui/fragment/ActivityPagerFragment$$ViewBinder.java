/*
 * Butter Knife binder for ActivityPagerFragment. It copies the refresh layout, the list, the three
 * tab labels and the empty layout into the fragment's fields, and it attaches click listeners to
 * the two title buttons. bind must run against the inflated fragment view before the fragment uses
 * any of these fields. unbind clears only the six view fields.
 */
package com.tortemex.art.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.art.R;

public class ActivityPagerFragment$$ViewBinder<T extends ActivityPagerFragment> implements
        ViewBinder<T> {
    @Override public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.activity_list_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.activity_list_view, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.activity_tab_classic, "field 'mClassicTextView'");
        target.mClassicTextView = finder.castView(view, R.id.activity_tab_classic, "field 'mClassicTextView'");
        view = finder.findRequiredView(source, R.id.activity_tab_time, "field 'mTimeTextView'");
        target.mTimeTextView = finder.castView(view, R.id.activity_tab_time, "field 'mTimeTextView'");
        view = finder.findRequiredView(source, R.id.activity_tab_order, "field 'mOrderTextView'");
        target.mOrderTextView = finder.castView(view, R.id.activity_tab_order, "field 'mOrderTextView'");
        view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
        target.mEmptyLayout = finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
        // The title button is not kept in a field. Only a listener that holds this binder and the
        // target is set on it, and the description names onTitleLeftClick.
        view = finder.findRequiredView(source, R.id.title_left_btn, "method 'onTitleLeftClick'");
        view.setOnClickListener(new TitleLeftClickListener(this, target));
        view = finder.findRequiredView(source, R.id.title_right_btn, "method 'onTitleRightClick'");
        view.setOnClickListener(new TitleRightClickListener(this, target));
    }

    /**
     * The listeners on the title buttons stay on those views. Only the fields are nulled, so the
     * fragment stops referencing the destroyed view tree.
     */
    @Override public void unbind(T target) {
        target.mRefreshLayout = null;
        target.mListView = null;
        target.mClassicTextView = null;
        target.mTimeTextView = null;
        target.mOrderTextView = null;
        target.mEmptyLayout = null;
    }
}
