/*
 * Holds the snoozed state from a type-1700 message. The private constructor leaves fromJson as the
 * only way to build one, and a missing "snooze" key raises JSONException.
 */
package notifications;

import com.dropbox.sync.android.DbxNotificationHeader;

import org.json.JSONException;
import org.json.JSONObject;

public class SnoozeNotification extends Notification {

  private final boolean snoozed;

  private SnoozeNotification(DbxNotificationHeader header, boolean snoozed) {
    super(header);
    this.snoozed = snoozed;
  }

  static SnoozeNotification fromJson(DbxNotificationHeader header, String jsonString) throws JSONException {
    JSONObject data = new JSONObject(jsonString);
    boolean snoozed = data.getBoolean("snooze");

    return new SnoozeNotification(header, snoozed);
  }
}
