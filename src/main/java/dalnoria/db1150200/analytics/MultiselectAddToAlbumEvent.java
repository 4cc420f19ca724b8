/*
 * Builds the ledger event for pressing add to album in multiselect. Chained setters store the
 * photo count, spread distance and commit location as strings. Either submit method then adds the
 * event name and delegates to the base class.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class MultiselectAddToAlbumEvent extends LedgerEvent
{
  public MultiselectAddToAlbumEvent withNumPhotos(int numPhotos)
  {
    // Integer.toString keeps the sign, so 25 is stored as "25" and -3 as "-3".
    put("num_photos", Integer.toString(numPhotos));
    return this;
  }

  public MultiselectAddToAlbumEvent withPhotoSpreadDistance(int distance)
  {
    put("photo_spread_distance", Integer.toString(distance));
    return this;
  }

  public MultiselectAddToAlbumEvent withCommitLocation(ViewLocation location)
  {
    // ViewLocation has no toString override, so ALBUM is stored as "ALBUM".
    put("commit_location", location.toString());
    return this;
  }

  @Override
  public void submit(DbxAccount account)
  {
    put("event", "multiselect.add_to_album_pressed");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    put("event", "multiselect.add_to_album_pressed");
    super.submitTo(account, provider);
  }
}
