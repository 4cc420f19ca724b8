package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * The grid view is shown.
 */
public class GridViewShownEvent extends c {

  /**
   * @param mode The mode the grid is in.
   * @return this This object, for chaining.
   */
  public GridViewShownEvent setMode(GridViewMode mode) {
    // Sends the constant name, e.g. GRID_VIEW_MODE_DEFAULT; a null mode throws
    // NullPointerException.
    this.a("mode", mode.toString());
    return this;
  }

  /**
   * Name set before super.a; both overloads must match.
   */
  @Override public void a(cb account) {
        this.a("event", "grid_view.grid_view_shown");
        super.a(account);
      }
  @Override public void a(cb account, e provider) {
        this.a("event", "grid_view.grid_view_shown");
        super.a(account, provider);
      }
}
