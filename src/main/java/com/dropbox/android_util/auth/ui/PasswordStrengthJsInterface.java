/*
 * Exposes setStrength to page scripts. The JSON string is wrapped in a PasswordStrengthResult and
 * sent to the handler, since the call arrives on a WebView background thread rather than the UI
 * thread.
 */
package com.dropbox.android_util.auth.ui;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

class PasswordStrengthJsInterface{
  private final Handler handler;

  PasswordStrengthJsInterface(Handler param){
    handler = param;
  }

  @JavascriptInterface
  public void setStrength(String s){
    Message message = Message.obtain(handler);
    message.obj = new PasswordStrengthResult(s);
    handler.sendMessage(message);
  }
}
