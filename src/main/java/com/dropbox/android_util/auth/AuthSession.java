package com.dropbox.android_util.auth;

import com.dropbox.sync.android.cb;

/**
 * Keeps the constructor's callback; reset does nothing unless overridden.
 */
public abstract class AuthSession {

  private final cb callback;

  public AuthSession(cb callback) {
    this.callback = callback;
  }

  abstract public void start4();
  public void reset() { }

  abstract public boolean isFinished();

  final public cb getCallback() {
    return callback;
  }
}
