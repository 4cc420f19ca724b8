/*
 * Builds the ledger event for pressing share in multiselect. Chained setters store the photo
 * count, spread distance and commit location as strings, and either submit method then adds the
 * event name and delegates.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class MultiselectShareEvent extends LedgerEvent
{
  public MultiselectShareEvent withNumPhotos(int numPhotos)
  {
    // For example, 9 photos are stored as "9".
    put("num_photos", Integer.toString(numPhotos));
    return this;
  }

  public MultiselectShareEvent withPhotoSpreadDistance(int distance)
  {
    put("photo_spread_distance", Integer.toString(distance));
    return this;
  }

  public MultiselectShareEvent withCommitLocation(ViewLocation location)
  {
    // A null location throws NullPointerException; SPIN is stored as "SPIN".
    put("commit_location", location.toString());
    return this;
  }

  @Override
  public void submit(DbxAccount account)
  {
    put("event", "multiselect.share_pressed");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    put("event", "multiselect.share_pressed");
    super.submitTo(account, provider);
  }
}
