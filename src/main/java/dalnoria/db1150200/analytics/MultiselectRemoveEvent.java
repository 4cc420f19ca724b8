/*
 * Builds the ledger event for pressing remove in multiselect. Chained setters store the photo
 * count, spread distance and an undo flag as strings before either submit method adds the event
 * name.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class MultiselectRemoveEvent extends LedgerEvent
{
  public MultiselectRemoveEvent withNumPhotos(int numPhotos)
  {
    // For example, 12 photos are stored as "12".
    put("num_photos", Integer.toString(numPhotos));
    return this;
  }

  public MultiselectRemoveEvent withPhotoSpreadDistance(int distance)
  {
    put("photo_spread_distance", Integer.toString(distance));
    return this;
  }

  public MultiselectRemoveEvent withUndoPressed(boolean undoPressed)
  {
    // Stored as the text "true" or "false".
    put("undo_pressed", undoPressed ? "true" : "false");
    return this;
  }

  @Override
  public void submit(DbxAccount account)
  {
    put("event", "multiselect.remove_pressed");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    put("event", "multiselect.remove_pressed");
    super.submitTo(account, provider);
  }
}
