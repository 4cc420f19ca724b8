package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class PasscodeLogoutEvent extends c
{
  public PasscodeLogoutEvent withMainVerification(boolean mainVerification)
  {
    // Passed as "true" or "false"; this key is passed whenever this method runs.
    a("main_verification", mainVerification ? "true" : "false");
    return this;
  }

  @Override
  public void a(cb account)
  {
    // Same string as the two-argument overload; keep them equal.
    a("event", "passcode.logout_after_failed_passcode_verification");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "passcode.logout_after_failed_passcode_verification");
    super.a(account, provider);
  }
}
