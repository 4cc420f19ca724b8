/*
 * Immutable outcome of one auth attempt: the session plus an AuthPayload that holds the payload
 * value and its status.
 */
package com.dropbox.android_util.auth.ui;

import com.dropbox.android_util.auth.AuthSession;
import com.dropbox.android_util.auth.AuthStatus;

class AuthResult {
  private final AuthPayload payload;
  private final AuthSession session;
  /**
   * Wraps payload and status in one AuthPayload, so getStatus and getPayload both read through it.
   */
  public AuthResult(AuthSession session, Object payload, AuthStatus status) {
    this.payload = new AuthPayload(payload, status);
    this.session = session;
  }

  public AuthStatus getStatus() {
    return this.payload.getStatus();
  }
  public AuthSession getSession() {
    return this.session;
  }
  public Object getPayload() {
    return this.payload.getValue();
  }
}
