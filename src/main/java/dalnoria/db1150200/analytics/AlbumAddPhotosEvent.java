package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * The selected and added counts are separate fields and are not checked against each other.
 */
public class AlbumAddPhotosEvent extends c {

  /**
   * @param numPhotosSelected Number of photos selected by the user.
   * @return this This object, for chaining.
   */
  public AlbumAddPhotosEvent setNumPhotosSelected(int numPhotosSelected) {
    // Decimal text, e.g. 10 selected becomes "10".
    this.a("num_photos_selected", Integer.toString(numPhotosSelected));
    return this;
  }

  /**
   * @param numPhotosAdded Number of photos actually added.
   * @return this This object, for chaining.
   */
  public AlbumAddPhotosEvent setNumPhotosAdded(int numPhotosAdded) {
    this.a("num_photos_added", Integer.toString(numPhotosAdded));
    return this;
  }

  /**
   * Name set before super.a; keep both overloads in step.
   */
  @Override public void a(cb account) {
        this.a("event", "album.add_photos");
        super.a(account);
      }
  @Override public void a(cb account, e provider) {
        this.a("event", "album.add_photos");
        super.a(account, provider);
      }
}
