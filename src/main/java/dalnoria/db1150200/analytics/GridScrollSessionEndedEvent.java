package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/**
 * Fired when a scroll session in the grid ends.
 */
public class GridScrollSessionEndedEvent extends LedgerEvent {

  /**
   * @param earliestPhotoSeenUtcMs The utc time in ms of the earliest visible photo in the
   *     grid.
   * @return this This object, for chaining.
   */
  public GridScrollSessionEndedEvent setEarliestPhotoSeenUtcMs(double earliestPhotoSeenUtcMs) {
    // Millisecond timestamps go through Double.toString, so 1400000000000 appears in exponent form
    // as "1.4E12".
    this.put("earliest_photo_seen_utc_ms", Double.toString(earliestPhotoSeenUtcMs));
    return this;
  }

  /**
   * @param latestPhotosSeenUtcMs The utc time in ms of the latest visible photo in the
   *     grid.
   * @return this This object, for chaining.
   */
  public GridScrollSessionEndedEvent setLatestPhotosSeenUtcMs(double latestPhotosSeenUtcMs) {
    // Same exponent form; not checked to be at or after the earliest value.
    this.put("latest_photos_seen_utc_ms", Double.toString(latestPhotosSeenUtcMs));
    return this;
  }

  /**
   * @param maxEventSeen The index of the max event seen in the scroll session.
   * @return this This object, for chaining.
   */
  public GridScrollSessionEndedEvent setMaxEventSeen(double maxEventSeen) {
    // Event indexes are doubles here, so index 5 is sent as "5.0".
    this.put("max_event_seen", Double.toString(maxEventSeen));
    return this;
  }

  /**
   * @param minEventSeen The index of the min event seen in the scroll session.
   * @return this This object, for chaining.
   */
  public GridScrollSessionEndedEvent setMinEventSeen(double minEventSeen) {
    // Not checked against max_event_seen; the two are independent fields.
    this.put("min_event_seen", Double.toString(minEventSeen));
    return this;
  }

  /**
   * @param numTotalEvents The total number of events in the grid.
   * @return this This object, for chaining.
   */
  public GridScrollSessionEndedEvent setNumTotalEvents(double numTotalEvents) {
    // Also sent as double text, e.g. 40 events become "40.0".
    this.put("num_total_events", Double.toString(numTotalEvents));
    return this;
  }


  /**
   * Event name set before super.a in both overloads.
   */
  @Override public void submit(DbxAccount account) {
        this.put("event", "grid_view.scroll_session_ended_event");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "grid_view.scroll_session_ended_event");
        super.submitTo(account, provider);
      }
}
