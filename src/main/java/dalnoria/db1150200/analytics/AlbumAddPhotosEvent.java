package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/**
 * The selected and added counts are separate fields and are not checked against each other.
 */
public class AlbumAddPhotosEvent extends LedgerEvent {

  /**
   * @param numPhotosSelected Number of photos selected by the user.
   * @return this This object, for chaining.
   */
  public AlbumAddPhotosEvent setNumPhotosSelected(int numPhotosSelected) {
    // Decimal text, e.g. 10 selected becomes "10".
    this.put("num_photos_selected", Integer.toString(numPhotosSelected));
    return this;
  }

  /**
   * @param numPhotosAdded Number of photos actually added.
   * @return this This object, for chaining.
   */
  public AlbumAddPhotosEvent setNumPhotosAdded(int numPhotosAdded) {
    this.put("num_photos_added", Integer.toString(numPhotosAdded));
    return this;
  }

  /**
   * Name set before super.a; keep both overloads in step.
   */
  @Override public void submit(DbxAccount account) {
        this.put("event", "album.add_photos");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "album.add_photos");
        super.submitTo(account, provider);
      }
}
