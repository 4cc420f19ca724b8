/*
 * Builds the ledger event for pressing delete in multiselect. Chained setters store the photo
 * count, spread distance and whether the delete was confirmed, all as strings, before either
 * submit method adds the event name.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class MultiselectDeleteEvent extends LedgerEvent
{
  public MultiselectDeleteEvent withNumPhotos(int numPhotos)
  {
    // For example, 7 selected photos are stored as "7".
    put("num_photos", Integer.toString(numPhotos));
    return this;
  }

  public MultiselectDeleteEvent withPhotoSpreadDistance(int distance)
  {
    put("photo_spread_distance", Integer.toString(distance));
    return this;
  }

  public MultiselectDeleteEvent withConfirmed(boolean confirmed)
  {
    // Stored as the literal text "true" or "false", not as a boolean.
    put("confirmed", confirmed ? "true" : "false");
    return this;
  }

  @Override
  public void submit(DbxAccount account)
  {
    put("event", "multiselect.delete_pressed");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    put("event", "multiselect.delete_pressed");
    super.submitTo(account, provider);
  }
}
