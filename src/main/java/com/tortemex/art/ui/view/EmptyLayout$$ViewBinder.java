/*
 * ButterKnife binder for EmptyLayout that looks up its container, progress bar, text and image
 * views by id in the given source, casts each to the field's type, and nulls all four on unbind.
 * findRequiredView fails on any missing id, so the layout EmptyLayout inflates must hold every one
 * of them. The description strings passed in name the field in that failure message.
 */
package com.tortemex.art.ui.view;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.art.R;

/**
 * ViewBinder for {@link EmptyLayout}.
 *
 */
public class EmptyLayout$$ViewBinder<T extends EmptyLayout> implements ViewBinder<T> {

    @Override
    public void bind(final Finder finder, final T target, Object source) {
        target.mLayout = finder.castView(finder.findRequiredView(source, R.id.empty_layout, "field 'mLayout'"),
                R.id.empty_layout, "field 'mLayout'");

        target.mProgressBar = finder.castView(finder.findRequiredView(source, R.id.empty_progress, "field 'mProgressBar'"),
                R.id.empty_progress, "field 'mProgressBar'");

        target.mTextView = finder.castView(finder.findRequiredView(source, R.id.empty_text, "field 'mTextView'"),
                R.id.empty_text, "field 'mTextView'");

        target.mImageView = finder.castView(finder.findRequiredView(source, R.id.empty_image, "field 'mImageView'"),
                R.id.empty_image, "field 'mImageView'");

    }

    @Override
    public void unbind(final T target) {
        target.mLayout = null;
        target.mProgressBar = null;
        target.mTextView = null;
        target.mImageView = null;
    }

}
