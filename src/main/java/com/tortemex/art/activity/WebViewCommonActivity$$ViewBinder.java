/*
 * Binds WebViewCommonActivity's container layout, WebView and progress bar fields to views found
 * by id in the source, and gives the title's left button a click listener; unbind clears the three
 * fields again.
 */
package com.tortemex.art.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tortemex.art.R;

public class WebViewCommonActivity$$ViewBinder<T extends WebViewCommonActivity> implements ViewBinder<T>
{
    @Override
    public void bind (final Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView and castView use the quoted description only in the error ButterKnife
        // raises when the id is missing or the view has another type.
        view = finder.findRequiredView(source, R.id.web_view_layout, "field 'mContainer'");
        target.mContainer = (RelativeLayout) finder.castView(view, R.id.web_view_layout, "field 'mContainer'");
        view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
        target.mWebView = (WebView) finder.castView(view, R.id.web_view, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
        target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
        // The left button is looked up but not stored in a field; it only receives a listener
        // built from this binder and the target, for the onLeftClick handler the description
        // names.
        view = finder.findRequiredView(source, R.id.title_left_btn, "method 'onLeftClick'");
        view.setOnClickListener(new WebViewTitleLeftClickListener(this, target));
    }

    @Override
    public void unbind (T target)
    {
        target.mContainer = null;
        target.mWebView = null;
        target.mProgressBar = null;
    }
}
