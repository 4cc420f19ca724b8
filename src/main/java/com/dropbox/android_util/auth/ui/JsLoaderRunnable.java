/*
 * Runs on the JSHost background thread. It reads the raw resource holding the script page into a
 * string and posts it to the WebView, so loading happens on the WebView's thread.
 */
package com.dropbox.android_util.auth.ui;

import dalnoria.db1150200.io.StreamUtils;
import app.layout.DimenIds;

import java.io.IOException;

class JsLoaderRunnable implements Runnable{
  final CreateAccountFragment fragment;

  JsLoaderRunnable(CreateAccountFragment param){
    fragment = param;
  }

  public final void run(){
    // A positive value lowers this thread's priority below the UI thread.
    android.os.Process.setThreadPriority(10);
    String jsHost;
    try{
      jsHost = StreamUtils.readToString(fragment.getResources().openRawResource(DimenIds.pw));
    }
    catch(IOException ioexception){
      // A read failure ends this thread with an unchecked exception, and no page is posted.
      throw new RuntimeException(ioexception);
    }
    fragment.jsWebView.post(new JsLoadedRunnable(this, jsHost));
  }
}
