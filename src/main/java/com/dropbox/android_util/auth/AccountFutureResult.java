/*
 * An already-completed AccountManagerFuture that MockAccountStore.removeAccount returns to report
 * whether the removed account existed. It can never be cancelled and always reports itself done,
 * and both getResult forms return the stored flag at once, ignoring any timeout.
 */
package com.dropbox.android_util.auth;

import android.accounts.AccountManagerFuture;

import java.util.concurrent.TimeUnit;

class AccountFutureResult implements AccountManagerFuture {

  final MockAccountStore owner;
  final boolean removed;

  AccountFutureResult(MockAccountStore owner, boolean removed) {
    this.owner = owner;
    this.removed = removed;
  }

  @Override
  public boolean cancel(boolean b) {
    return false;
  }

  @Override
  public boolean isCancelled() {
    return false;
  }

  @Override
  public boolean isDone() {
    return true;
  }

  public Boolean getResultTimed(long l, TimeUnit timeUnit) {
    return removed;
  }

  public Boolean getResultValue() {
    return removed;
  }

  @Override
  public Object getResult() {
    return getResultValue();
  }

  @Override
  public Object getResult(long timeout, TimeUnit unit) {
    return getResultTimed(timeout, unit);
  }
}
