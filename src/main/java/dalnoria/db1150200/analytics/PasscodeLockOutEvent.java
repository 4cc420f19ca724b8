/*
 * Records a lockout after failed passcode verification, as a ledger event that carries only its
 * name on both submit paths.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class PasscodeLockOutEvent extends LedgerEvent
{
  @Override
  public void submit(DbxAccount account)
  {
    put("event", "passcode.lock_out_after_failed_passcode_verification");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    // Same literal as in submit; keep the two identical.
    put("event", "passcode.lock_out_after_failed_passcode_verification");
    super.submitTo(account, provider);
  }
}
