package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/**
 * Select an entire time range of photos at once.
 */
public class GridSelectInTimeRangeEvent extends LedgerEvent {

  /**
   * @param numPhotosSelected The number of photos that are selected.
   * @return this This object, for chaining.
   */
  public GridSelectInTimeRangeEvent setNumPhotosSelected(int numPhotosSelected) {
    // Decimal text, e.g. 30 photos become "30".
    this.put("num_photos_selected", Integer.toString(numPhotosSelected));
    return this;
  }

  /**
   * @param timeToOldestSelectedPhoto The time until the oldest selected photo was tapped.
   * @return this This object, for chaining.
   */
  public GridSelectInTimeRangeEvent setTimeToOldestSelectedPhoto(
      double timeToOldestSelectedPhoto) {
    // The unit is not fixed by this code; the double is sent as Double.toString text, e.g. 1.5
    // becomes "1.5".
    this.put("time_to_oldest_selected_photo", Double.toString(timeToOldestSelectedPhoto));
    return this;
  }

  /**
   * @param timeToNewestSelectedPhoto The time until the newest selected photo was tapped.
   * @return this This object, for chaining.
   */
  public GridSelectInTimeRangeEvent setTimeToNewestSelectedPhoto(
      double timeToNewestSelectedPhoto) {
    // Not checked against the oldest-photo time; either order is accepted.
    this.put("time_to_newest_selected_photo", Double.toString(timeToNewestSelectedPhoto));
    return this;
  }

  /**
   * @param durationToFinishSelectingPhotos Length of time until the user finished selecting
   *     photos.
   * @return this This object, for chaining.
   */
  public GridSelectInTimeRangeEvent setDurationToFinishSelectingPhotos(
      double durationToFinishSelectingPhotos) {
    // Same text form; 0.25 becomes "0.25", and 1.0E7 or more uses exponent notation.
    this.put("duration_to_finish_selecting_photos", Double.toString(durationToFinishSelectingPhotos));
    return this;
  }

  /**
   * Event name set before super.a in both overloads.
   */
  @Override public void submit(DbxAccount account) {
        this.put("event", "grid_view.select_in_time_range");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "grid_view.select_in_time_range");
        super.submitTo(account, provider);
      }
}
