/*
 * Shows the URL passed in the key_url extra inside a WebView with JavaScript, script-opened
 * windows, plugins and zoom enabled, and hands page, chrome and download events to helper objects
 * built with this activity. The URL is read from the intent in setUpView and loaded in setUpData.
 * A later start of the same activity arrives through onNewIntent and loads its new URL into the
 * existing WebView. Back, from the key or the title button, steps back in the WebView's history
 * and finishes the activity only when there is no history left.
 */
package com.tortemex.art.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;

public class WebViewCommonActivity extends BaseSocialActivty
{
    /**
     * The last URL read from the intent: null when the extra is absent, and left unchanged when
     * getIntent() returns null.
     */
    protected String url;

    /**
     * These fields are filled by ButterKnife.bind in setupWebView through the generated binder, so
     * they stay null until setUpView has run.
     */
    @Bind (R.id.web_view_layout) RelativeLayout mContainer;
    @Bind (R.id.web_view) WebView mWebView;
    @Bind (R.id.progress_bar) ProgressBar mProgressBar;

    /**
     * Returns false and starts nothing when url is null or empty. NEW_TASK lets a receiver's
     * context start it too.
     */
    public static boolean startWebViewCommonActivity (Context context, String url)
    {
        if (TextUtils.isEmpty(url))
        {
            return false;
        }

        Intent intent = new Intent(context, WebViewCommonActivity.class);
        // The key must match the one readUrl reads back.
        intent.putExtra("key_url", url);
        // NO_USER_ACTION keeps the activity being left from receiving onUserLeaveHint for this
        // start.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        return true;
    }

    @Override
    protected void setUpContentView ()
    {
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void setUpView ()
    {
        // The URL must be read before setUpData calls loadUrl, and setupWebView must bind mWebView
        // before loadUrl or any lifecycle callback uses it.
        readUrl();
        setupWebView();
    }

    @Override
    protected void setUpData (Bundle savedInstanceState)
    {
        loadUrl();
    }

    /**
     * REORDER_TO_FRONT hands a second start to the existing instance, which then loads its URL.
     */
    @Override
    protected void onNewIntent (Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent must come before readUrl, which reads getIntent(); without it the old URL
        // would be loaded again.
        setIntent(intent);
        readUrl();
        loadUrl();
    }

    private void readUrl ()
    {
        if (getIntent() != null)
        {
            url = getIntent().getStringExtra("key_url");
        }
    }

    @SuppressLint ({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setupWebView ()
    {
        ButterKnife.bind(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setSupportZoom(true);

        mWebView.setWebViewClient(new WebViewClientImpl(this));
        mWebView.setWebChromeClient(new WebViewChromeClient(this));
        mWebView.setDownloadListener(new WebViewDownloadListener(this));
    }

    private void loadUrl ()
    {
        mWebView.loadUrl(url);
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it. If parsing or startActivity
     * throws, for example when no installed app can open the scheme, a toast is shown and false is
     * returned.
     */
    protected boolean openExternalUrl (String url)
    {
        try
        {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);

            return true;
        }
        catch (Exception e)
        {
            shortToast(R.string.url_invalid);
            return false;
        }
    }

    @Override
    protected void onResume ()
    {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause ()
    {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy ()
    {
        super.onDestroy();
        // The WebView is detached from its container and emptied before destroy(); nothing may use
        // mWebView after this point.
        mContainer.removeView(mWebView);
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    @SuppressWarnings ("unused")
    @OnClick (R.id.title_left_btn)
    protected void onLeftClick ()
    {
        onBackPressed();
    }

    @Override
    public void onBackPressed ()
    {
        if (mWebView.canGoBack())
        {
            mWebView.goBack();
        }
        else
        {
            finish();
        }
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event)
    {
        // Consumes the back key without calling super, using the same history-or-finish rule as
        // onBackPressed; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (mWebView.canGoBack())
            {
                mWebView.goBack();
            }
            else
            {
                finish();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
