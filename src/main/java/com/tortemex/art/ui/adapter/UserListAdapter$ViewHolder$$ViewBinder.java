/*
 * Butter Knife binder that fills a UserListAdapter$ViewHolder's three row-view fields from an
 * inflated row and clears them on unbind.
 */
package com.tortemex.art.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.art.R;

public class UserListAdapter$ViewHolder$$ViewBinder<T extends UserListAdapter$ViewHolder>
        implements ViewBinder<T> {

    /**
     * Each lookup uses findRequiredView, so a row layout missing apply_header, apply_name or
     * apply_time fails here instead of leaving a null field. The quoted text only names the field
     * in that failure message.
     */
    @Override public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.apply_header, "field 'applyHeader'");
        target.applyHeader = finder.castView(view, R.id.apply_header, "field 'applyHeader'");
        view = finder.findRequiredView(source, R.id.apply_name, "field 'applyName'");
        target.applyName = finder.castView(view, R.id.apply_name, "field 'applyName'");
        view = finder.findRequiredView(source, R.id.apply_time, "field 'applyTime'");
        target.applyTime = finder.castView(view, R.id.apply_time, "field 'applyTime'");
    }

    /**
     * Nulls the same three fields so the holder no longer references the row's views.
     */
    @Override public void unbind(T target) {
        target.applyHeader = null;
        target.applyName = null;
        target.applyTime = null;
    }
}
