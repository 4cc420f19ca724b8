package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Select an entire event in the grid.
 */
public class GridSelectEventEvent extends c {

  /**
   * @param mode The mode the grid is in when the select occurs.
   * @return this This object, for chaining.
   */
  public GridSelectEventEvent setMode(GridViewMode mode) {
    // Sends the constant name; a null mode throws NullPointerException.
    this.a("mode", mode.toString());
    return this;
  }

  /**
   * @param action The type of action the user did to trigger the selection.
   * @return this This object, for chaining.
   */
  public GridSelectEventEvent setAction(GridSelectAction action) {
    // Sends the constant name, e.g. SELECT_LONG_PRESS.
    this.a("action", action.toString());
    return this;
  }

  /**
   * @param numSelectedBefore Number of currently selected photos before the selection.
   * @return this This object, for chaining.
   */
  public GridSelectEventEvent setNumSelectedBefore(int numSelectedBefore) {
    // Decimal text; no relation to the after count is enforced.
    this.a("num_selected_before", Integer.toString(numSelectedBefore));
    return this;
  }

  /**
   * @param numSelectedAfter Number of currently selected photos after the selection.
   * @return this This object, for chaining.
   */
  public GridSelectEventEvent setNumSelectedAfter(int numSelectedAfter) {
    // May be smaller than the before count, e.g. 8 before and 0 after.
    this.a("num_selected_after", Integer.toString(numSelectedAfter));
    return this;
  }

  /**
   * Event name set before super.a; both overloads must match.
   */
  @Override public void a(cb account) {
        this.a("event", "grid_view.select_event_event");
        super.a(account);
      }
  @Override public void a(cb account, e provider) {
        this.a("event", "grid_view.select_event_event");
        super.a(account, provider);
      }
}
