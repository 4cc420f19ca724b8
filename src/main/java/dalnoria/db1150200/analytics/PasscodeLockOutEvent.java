package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * No fields; the event name is set before super.a in both overloads.
 */
public class PasscodeLockOutEvent extends c
{
  @Override
  public void a(cb account)
  {
    a("event", "passcode.lock_out_after_failed_passcode_verification");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "passcode.lock_out_after_failed_passcode_verification");
    super.a(account, provider);
  }
}
