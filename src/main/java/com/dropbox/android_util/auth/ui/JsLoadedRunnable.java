/*
 * Runs on the WebView's thread to load the script page HTML read by JsLoaderRunnable, with no base
 * URL.
 */
package com.dropbox.android_util.auth.ui;

class JsLoadedRunnable implements Runnable{
  final JsLoaderRunnable loader;
  final String html;

  JsLoadedRunnable(JsLoaderRunnable param, String s){
    loader = param;
    html = s;
  }

  public final void run(){
    loader.fragment.jsWebView.loadDataWithBaseURL(null, html, null, "utf-8", null);
  }
}
