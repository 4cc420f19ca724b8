package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/**
 * Fired when the data of the grid view is swapped.
 */
public class GridViewDataSwappedEvent extends LedgerEvent {
  
  /**
   * @param numRows The number of rows in the new grid.
   * @return this This object, for chaining.
   */
  public GridViewDataSwappedEvent setNumRows(double numRows) {
    // Counts go through Double.toString, so 12 rows become "12.0", not "12".
    this.put("num_rows", Double.toString(numRows));
    return this;
  }
  
  /**
   * @param numPhotos The number of photos in the new grid.
   * @return this This object, for chaining.
   */
  public GridViewDataSwappedEvent setNumPhotos(double numPhotos) {
    // Same form for photos; 10000000 photos would appear as "1.0E7".
    this.put("num_photos", Double.toString(numPhotos));
    return this;
  }

  /**
   * Event name set before super.a in both overloads.
   */
  @Override public void submit(DbxAccount account) {
        this.put("event", "grid_view.grid_view_data_swapped");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "grid_view.grid_view_data_swapped");
        super.submitTo(account, provider);
      }
}
