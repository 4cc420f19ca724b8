/*
 * Tags a ledger event with the album view name before either submit path hands it to the base
 * class.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class AlbumViewEvent extends LedgerEvent
{
  @Override
  public void submit(DbxAccount account)
  {
    put("event", "album.view");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    // Same literal as in submit; the two must stay equal.
    put("event", "album.view");
    super.submitTo(account, provider);
  }
}
