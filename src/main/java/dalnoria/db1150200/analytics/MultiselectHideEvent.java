/*
 * Builds the ledger event for pressing hide in multiselect. Chained setters store the photo count,
 * spread distance and an undo flag as strings, and either submit method then adds the event name
 * and delegates.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class MultiselectHideEvent extends LedgerEvent
{
  public MultiselectHideEvent withNumPhotos(int numPhotos)
  {
    // For example, 4 photos are stored as "4".
    put("num_photos", Integer.toString(numPhotos));
    return this;
  }

  public MultiselectHideEvent withPhotoSpreadDistance(int distance)
  {
    put("photo_spread_distance", Integer.toString(distance));
    return this;
  }

  public MultiselectHideEvent withUndoPressed(boolean undoPressed)
  {
    // Stored as the text "true" or "false".
    put("undo_pressed", undoPressed ? "true" : "false");
    return this;
  }

  @Override
  public void submit(DbxAccount account)
  {
    put("event", "multiselect.hide_pressed");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    put("event", "multiselect.hide_pressed");
    super.submitTo(account, provider);
  }
}
