package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class PasscodeEnableLogoutEvent extends c
{
  public PasscodeEnableLogoutEvent withEnabled(boolean enabled)
  {
    // Both states are passed explicitly, so disabling yields "false" instead of omitting the key.
    a("enabled", enabled ? "true" : "false");
    return this;
  }

  @Override
  public void a(cb account)
  {
    // Keep in step with the overload below.
    a("event", "passcode.enable_logout_after_failed_passcode_verification");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "passcode.enable_logout_after_failed_passcode_verification");
    super.a(account, provider);
  }
}
