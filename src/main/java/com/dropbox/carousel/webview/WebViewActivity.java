/*
 * Full-screen activity that shows one localized URL in a WebView. Its title comes from a string
 * resource or a literal string passed in the intent. The static factories build those intents.
 * onCreate reads them, wires the view to a WebViewActivityClient so Dropbox HTTPS links stay
 * inside and other links open externally, and loads the URL unless saved WebView state was
 * restored. Back walks the WebView's history before leaving the activity.
 */
package com.dropbox.carousel.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.webkit.WebView;

import app.util.LocaleUtils;
import app.util.Preconditions;
import app.util.StringUtils;

import com.dropbox.carousel.base.CarouselBaseActivity;

public class WebViewActivity extends CarouselBaseActivity
{

    private WebView webView;

    /**
     * i is the title string resource and j is the resource id of the URL, which onCreate turns
     * into a locale-specific URL.
     */
    public static Intent createIntentWithResId(Context context, int i, int j)
    {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("EXTRA_TITLE_RESID", i);
        intent.putExtra("EXTRA_URL_ID", j);
        return intent;
    }

    public static Intent createIntentWithString(Context context, String s, int i)
    {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("EXTRA_TITLE_STRING", s);
        intent.putExtra("EXTRA_URL_ID", i);
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static WebView configureWebView(WebView webview, LinkWebViewClient linkwebviewclient)
    {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(linkwebviewclient);
        return webview;
    }

    @Override
    public void onBackPressed()
    {
        if(webView.canGoBack())
        {
            webView.goBack();
        } else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        if(intent.hasExtra("EXTRA_TITLE_RESID"))
        {
            // -1 is the default used when the value is missing, so a stored title id of -1 also
            // fails the precondition.
            int i = intent.getIntExtra("EXTRA_TITLE_RESID", -1);
            boolean flag;
            if(i == -1)
            {
                flag = true;
            } else
            {
                flag = false;
            }
            Preconditions.checkFalse(flag);
            actionbar.setTitle(i);
        } else
        if(intent.hasExtra("EXTRA_TITLE_STRING"))
        {
            String s1 = intent.getStringExtra("EXTRA_TITLE_STRING");
            Preconditions.checkFalse(StringUtils.isEmpty(s1));
            actionbar.setTitle(s1);
        } else
        {
            Preconditions.fail("WebViewActivity without title");
        }
        webView = new WebView(this);
        setContentView(webView);
        configureWebView(webView, new WebViewActivityClient(this, this));
        // restoreState returns null when nothing was restored. Only then is the URL loaded, so a
        // recreated activity keeps its restored page and history.
        if(webView.restoreState(bundle) == null)
        {
            boolean flag1;
            if(intent.hasExtra("EXTRA_URL_ID"))
            {
                flag1 = true;
            } else
            {
                flag1 = false;
            }
            Preconditions.checkTrue(flag1);
            String s = LocaleUtils.getLocalizedUrl(getResources(), intent.getIntExtra("EXTRA_URL_ID", 0));
            Preconditions.checkNotNull(s);
            webView.loadUrl(s);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // Saves the WebView's history so that onCreate can restore it instead of reloading the
        // start URL.
        webView.saveState(bundle);
    }
}
