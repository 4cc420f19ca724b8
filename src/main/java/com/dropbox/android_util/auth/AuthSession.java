/*
 * Abstract session that holds an immutable DbxAccount callback. Subclasses must implement release
 * and isFinished, while reset does nothing by default.
 */
package com.dropbox.android_util.auth;

import com.dropbox.sync.android.DbxAccount;

public abstract class AuthSession {

  private final DbxAccount callback;

  public AuthSession(DbxAccount callback) {
    this.callback = callback;
  }

  abstract public void release();
  public void reset() { }

  abstract public boolean isFinished();

  final public DbxAccount getCallback() {
    return callback;
  }
}
