/*
 * Immutable pairing of an untyped result value with the AuthStatus that says how the auth attempt
 * ended.
 */
package com.dropbox.android_util.auth.ui;

import com.dropbox.android_util.auth.AuthStatus;

class AuthPayload {
  private final Object value;
  private final AuthStatus status;
  public AuthPayload(Object value, AuthStatus status) {
    this.value = value;
    this.status = status;
  }

  public AuthStatus getStatus() {
    return this.status;
  }
  public Object getValue() {
    return this.value;
  }
}
