package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Fired when a scroll session in the grid ends.
 */
public class GridScrollSessionEndedEvent extends c {

  /**
   * @param earliestPhotoSeenUtcMs The utc time in ms of the earliest visible photo in the
   *     grid.
   * @return this This object, for chaining.
   */
  public GridScrollSessionEndedEvent setEarliestPhotoSeenUtcMs(double earliestPhotoSeenUtcMs) {
    // Millisecond timestamps go through Double.toString, so 1400000000000 appears in exponent form
    // as "1.4E12".
    this.a("earliest_photo_seen_utc_ms", Double.toString(earliestPhotoSeenUtcMs));
    return this;
  }

  /**
   * @param latestPhotosSeenUtcMs The utc time in ms of the latest visible photo in the
   *     grid.
   * @return this This object, for chaining.
   */
  public GridScrollSessionEndedEvent setLatestPhotosSeenUtcMs(double latestPhotosSeenUtcMs) {
    // Same exponent form; not checked to be at or after the earliest value.
    this.a("latest_photos_seen_utc_ms", Double.toString(latestPhotosSeenUtcMs));
    return this;
  }

  /**
   * @param maxEventSeen The index of the max event seen in the scroll session.
   * @return this This object, for chaining.
   */
  public GridScrollSessionEndedEvent setMaxEventSeen(double maxEventSeen) {
    // Event indexes are doubles here, so index 5 is sent as "5.0".
    this.a("max_event_seen", Double.toString(maxEventSeen));
    return this;
  }

  /**
   * @param minEventSeen The index of the min event seen in the scroll session.
   * @return this This object, for chaining.
   */
  public GridScrollSessionEndedEvent setMinEventSeen(double minEventSeen) {
    // Not checked against max_event_seen; the two are independent fields.
    this.a("min_event_seen", Double.toString(minEventSeen));
    return this;
  }

  /**
   * @param numTotalEvents The total number of events in the grid.
   * @return this This object, for chaining.
   */
  public GridScrollSessionEndedEvent setNumTotalEvents(double numTotalEvents) {
    // Also sent as double text, e.g. 40 events become "40.0".
    this.a("num_total_events", Double.toString(numTotalEvents));
    return this;
  }


  /**
   * Event name set before super.a in both overloads.
   */
  @Override public void a(cb account) {
        this.a("event", "grid_view.scroll_session_ended_event");
        super.a(account);
      }
  @Override public void a(cb account, e provider) {
        this.a("event", "grid_view.scroll_session_ended_event");
        super.a(account, provider);
      }
}
