package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class PasscodeUpdateEvent extends c
{
  public PasscodeUpdateEvent withType(PasscodeUpdateType type)
  {
    // A null type throws NullPointerException; otherwise passes "ADD", "REMOVE" or "CHANGE".
    a("type", type.toString());
    return this;
  }

  @Override
  public void a(cb account)
  {
    a("event", "passcode.update_passcode");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "passcode.update_passcode");
    super.a(account, provider);
  }
}
