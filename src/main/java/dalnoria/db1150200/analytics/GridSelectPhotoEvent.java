package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Select an individual photo in the grid.
 */
public class GridSelectPhotoEvent extends c {

  /**
   * @param mode The mode the grid is in when the select occurs.
   * @return this This object, for chaining.
   */
  public GridSelectPhotoEvent setMode(GridViewMode mode) {
    // Sends the constant name; a null mode throws NullPointerException.
    this.a("mode", mode.toString());
    return this;
  }

  /**
   * @param action The type of action the user did to trigger the selection.
   * @return this This object, for chaining.
   */
  public GridSelectPhotoEvent setAction(GridSelectAction action) {
    // Sends the constant name, e.g. DESELECT_TAP.
    this.a("action", action.toString());
    return this;
  }

  /**
   * @param numSelectedBefore Number of currently selected photos before the selection.
   * @return this This object, for chaining.
   */
  public GridSelectPhotoEvent setNumSelectedBefore(int numSelectedBefore) {
    // Only the count before is recorded; this event has no after field.
    this.a("num_selected_before", Integer.toString(numSelectedBefore));
    return this;
  }

  /**
   * Event name set before super.a; keep both overloads identical.
   */
  @Override public void a(cb account) {
        this.a("event", "grid_view.select_photo_event");
        super.a(account);
      }
  @Override public void a(cb account, e provider) {
        this.a("event", "grid_view.select_photo_event");
        super.a(account, provider);
      }
}
