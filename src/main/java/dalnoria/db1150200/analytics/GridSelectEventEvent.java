package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/**
 * Select an entire event in the grid.
 */
public class GridSelectEventEvent extends LedgerEvent {

  /**
   * @param mode The mode the grid is in when the select occurs.
   * @return this This object, for chaining.
   */
  public GridSelectEventEvent setMode(GridViewMode mode) {
    // Sends the constant name; a null mode throws NullPointerException.
    this.put("mode", mode.toString());
    return this;
  }

  /**
   * @param action The type of action the user did to trigger the selection.
   * @return this This object, for chaining.
   */
  public GridSelectEventEvent setAction(GridSelectAction action) {
    // Sends the constant name, e.g. SELECT_LONG_PRESS.
    this.put("action", action.toString());
    return this;
  }

  /**
   * @param numSelectedBefore Number of currently selected photos before the selection.
   * @return this This object, for chaining.
   */
  public GridSelectEventEvent setNumSelectedBefore(int numSelectedBefore) {
    // Decimal text; no relation to the after count is enforced.
    this.put("num_selected_before", Integer.toString(numSelectedBefore));
    return this;
  }

  /**
   * @param numSelectedAfter Number of currently selected photos after the selection.
   * @return this This object, for chaining.
   */
  public GridSelectEventEvent setNumSelectedAfter(int numSelectedAfter) {
    // May be smaller than the before count, e.g. 8 before and 0 after.
    this.put("num_selected_after", Integer.toString(numSelectedAfter));
    return this;
  }

  /**
   * Event name set before super.a; both overloads must match.
   */
  @Override public void submit(DbxAccount account) {
        this.put("event", "grid_view.select_event_event");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "grid_view.select_event_event");
        super.submitTo(account, provider);
      }
}
