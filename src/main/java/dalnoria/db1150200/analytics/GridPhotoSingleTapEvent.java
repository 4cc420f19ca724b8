package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/**
 * This event is fired every time a user single taps a photo in the grid.
 */
public class GridPhotoSingleTapEvent extends LedgerEvent {

  /**
   * @param mode The mode the grid was in when the photo was tapped.
   * @return this This object, for chaining.
   */
  public GridPhotoSingleTapEvent setMode(GridViewMode mode) {
    // Sends the constant name; a null mode throws NullPointerException.
    this.put("mode", mode.toString());
    return this;
  }

  /**
   * @param photoIndex The index of the photo in the subsection of photos that belong to its
   *     parent event.
   * @return this This object, for chaining.
   */
  public GridPhotoSingleTapEvent setPhotoIndex(int photoIndex) {
    // Index within the photo's own event, not the whole grid; it is not checked against
    // numEventPhotos.
    this.put("photo_index", Integer.toString(photoIndex));
    return this;
  }

  /**
   * @param eventIndex The index of the event to which the tapped photo belongs.
   * @return this This object, for chaining.
   */
  public GridPhotoSingleTapEvent setEventIndex(int eventIndex) {
    // Sent as decimal text and not checked against numEvents.
    this.put("event_index", Integer.toString(eventIndex));
    return this;
  }

  /**
   * @param numEventPhotos The total number of photos belonging to the tapped photo's event.
   * @return this This object, for chaining.
   */
  public GridPhotoSingleTapEvent setNumEventPhotos(int numEventPhotos) {
    // Integer text, e.g. "7", unlike the double-based counts in other grid events.
    this.put("num_event_photos", Integer.toString(numEventPhotos));
    return this;
  }

  /**
   * @param numEvents The total number of events in the grid.
   * @return this This object, for chaining.
   */
  public GridPhotoSingleTapEvent setNumEvents(int numEvents) {
    this.put("num_events", Integer.toString(numEvents));
    return this;
  }

  /**
   * @param cellState Captures the state of the cell that was clicked.
   * @return this This object, for chaining.
   */
  public GridPhotoSingleTapEvent setCellState(GridCellState cellState) {
    // Sends the constant name, e.g. CELL_STATE_SELECTION_MODE; null throws NullPointerException.
    this.put("cell_state", cellState.toString());
    return this;
  }

  /**
   * @param didOpenLightbox Whether a lightbox was opened as a result of the single tap.
   * @return this This object, for chaining.
   */
  public GridPhotoSingleTapEvent setDidOpenLightbox(boolean didOpenLightbox) {
    // Sent as the literal "true" or "false".
    this.put("did_open_lightbox", didOpenLightbox ? "true" : "false");
    return this;
  }


  /**
   * Event name set before super.a; keep both overloads identical.
   */
  @Override public void submit(DbxAccount account) {
        this.put("event", "grid_view.photo_single_tap_event");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "grid_view.photo_single_tap_event");
        super.submitTo(account, provider);
      }
}
