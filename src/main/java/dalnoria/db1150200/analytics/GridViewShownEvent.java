package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/**
 * The grid view is shown.
 */
public class GridViewShownEvent extends LedgerEvent {

  /**
   * @param mode The mode the grid is in.
   * @return this This object, for chaining.
   */
  public GridViewShownEvent setMode(GridViewMode mode) {
    // Sends the constant name, e.g. GRID_VIEW_MODE_DEFAULT; a null mode throws
    // NullPointerException.
    this.put("mode", mode.toString());
    return this;
  }

  /**
   * Name set before super.a; both overloads must match.
   */
  @Override public void submit(DbxAccount account) {
        this.put("event", "grid_view.grid_view_shown");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "grid_view.grid_view_shown");
        super.submitTo(account, provider);
      }
}
