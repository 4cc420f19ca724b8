/*
 * Contract for an authentication back end: callers check that it is available, prepare it with a
 * context, read its opaque auth state and permissions, and create an AuthSession bound to a
 * DbxAccount.
 */
package com.dropbox.android_util.auth;

import android.content.Context;

import com.dropbox.sync.android.DbxAccount;

public interface AuthProvider {

  public boolean isAvailable();

  public void prepare(Context context);

  public Object getAuthState(Context context);

  public String[] getPermissions(Context context, AuthSession authSession);

  public AuthSession createSession(
      Context context,
      DbxAccount callback,
      boolean isNewMode,
      Object authSessionState);

}
