package com.dropbox.carousel.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.StringUtils;
import dalnoria.db1150200.crashreport.ExceptionReporter;

/**
 * A webview client that intercepts in-webview links, opening them either via
 * {@link #loadInWebView(WebView, String)} or in an external browser app
 * depending on whether we allow loading within our application or not.
 */
public abstract class LinkWebViewClient extends WebViewClient {
    private final Context context;

    public LinkWebViewClient(Activity context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!StringUtils.isEmpty(url)) {
            final Uri uri = Uri.parse(url);

            // Clicking on links to non-dropbox sites or with query param oib=true
            // should open in the external browser
            boolean openInExternalBrowser;
            try {
                // Only Dropbox or Carousel https URLs without oib=true stay in the WebView; the ||
                // short-circuits, so the query is read only for those URLs.
                openInExternalBrowser = !DropboxUrls.isDropboxHttpsUri(uri) ||
                        "true".equals(uri.getQueryParameter("oib"));
            } catch (UnsupportedOperationException e) {
                // URL is not hierarchical
                ExceptionReporter.getInstance().reportFatal(new RuntimeException(
                        "Url with unsupported query param: " + url));
                openInExternalBrowser = true;
            }

            if (openInExternalBrowser) {
                Intent openIntent = new Intent(Intent.ACTION_VIEW, uri);
                // Starts the viewer in its own task rather than on top of this activity's task.
                openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    context.startActivity(openIntent);
                } catch (ActivityNotFoundException e) {
                    // No activity can handle this link.
                    ExceptionReporter.getInstance().reportFatal(new RuntimeException(
                            "Could not find any activity to open: " + url));
                }
            } else {
                loadInWebView(view, url);
            }
        }
        // Always true, so the WebView never follows a link by itself; any in-app load goes through
        // loadInWebView.
        return true;
    }

    /**
     * Called when {@link #shouldOverrideUrlLoading shouldOverrideUrlLoading}
     * chooses not to open the URL in an external browser.
     *
     * @param view
     *            The view in which you should load the URL.
     * @param url
     *            The URL to load in WebView.
     */
    public abstract void loadInWebView(WebView view, String url);

    /**
     * Intercept incoming requests and if it is not https or a data uri, report
     * it and return an empty response.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Runs for every request, including subresources, on a WebView background thread rather
        // than the UI thread. The scheme check ignores case, so HTTPS passes too.
        String urlScheme = Uri.parse(url).getScheme();
        if (!StringUtils.equalsIgnoreCase("https", urlScheme) &&
                !StringUtils.equalsIgnoreCase("data", urlScheme)) {
            ExceptionReporter.getInstance().reportFatal(new RuntimeException(
                    "Tried to load insecure resource: " + url));
            return new WebResourceResponse(null, null, null);
        }

        return super.shouldInterceptRequest(view, url);
    }


}
