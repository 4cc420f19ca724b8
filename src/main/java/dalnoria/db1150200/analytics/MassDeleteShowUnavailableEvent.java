/*
 * Builds the ledger event for the mass delete unavailable view. Optional reason and source enums
 * are stored as strings through chainable setters, and either submit method then adds the event
 * name and delegates.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class MassDeleteShowUnavailableEvent extends LedgerEvent
{
  public MassDeleteShowUnavailableEvent withReason(MassDeleteUnavailableReason reason)
  {
    // A null reason throws NullPointerException here; OFFLINE is stored as "OFFLINE" because the
    // enum does not override toString.
    put("reason", reason.toString());
    return this;
  }

  public MassDeleteShowUnavailableEvent withSource(EntryPoint source)
  {
    put("source", source.toString());
    return this;
  }

  @Override
  public void submit(DbxAccount account)
  {
    put("event", "mass_delete.show_unavailable_view");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    put("event", "mass_delete.show_unavailable_view");
    super.submitTo(account, provider);
  }
}
