package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/**
 * Select an individual photo in the grid.
 */
public class GridSelectPhotoEvent extends LedgerEvent {

  /**
   * @param mode The mode the grid is in when the select occurs.
   * @return this This object, for chaining.
   */
  public GridSelectPhotoEvent setMode(GridViewMode mode) {
    // Sends the constant name; a null mode throws NullPointerException.
    this.put("mode", mode.toString());
    return this;
  }

  /**
   * @param action The type of action the user did to trigger the selection.
   * @return this This object, for chaining.
   */
  public GridSelectPhotoEvent setAction(GridSelectAction action) {
    // Sends the constant name, e.g. DESELECT_TAP.
    this.put("action", action.toString());
    return this;
  }

  /**
   * @param numSelectedBefore Number of currently selected photos before the selection.
   * @return this This object, for chaining.
   */
  public GridSelectPhotoEvent setNumSelectedBefore(int numSelectedBefore) {
    // Only the count before is recorded; this event has no after field.
    this.put("num_selected_before", Integer.toString(numSelectedBefore));
    return this;
  }

  /**
   * Event name set before super.a; keep both overloads identical.
   */
  @Override public void submit(DbxAccount account) {
        this.put("event", "grid_view.select_photo_event");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "grid_view.select_photo_event");
        super.submitTo(account, provider);
      }
}
