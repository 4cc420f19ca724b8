package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class PasscodeVerifyEvent extends c
{
  public PasscodeVerifyEvent withNumberOfAttempts(int attempts)
  {
    // Attempts are not range-checked; 3 becomes "3", and a negative count passes through.
    a("number_of_attempts", Integer.toString(attempts));
    return this;
  }

  public PasscodeVerifyEvent withUsedTouchId(boolean usedTouchId)
  {
    a("used_touch_id", usedTouchId ? "true" : "false");
    return this;
  }

  @Override
  public void a(cb account)
  {
    // Identical name in both overloads, set before super.a.
    a("event", "passcode.verify_passcode");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "passcode.verify_passcode");
    super.a(account, provider);
  }
}
