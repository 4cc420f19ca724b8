package notifications;

import com.dropbox.sync.android.DbxNotificationHeader;

/**
 * Represents a plain notification - no body keys are expected.
 */
public class PlainNotification extends Notification {
  /**
   * Built only from the header; parse passes no message here.
   */
  protected PlainNotification(DbxNotificationHeader header) {
    super(header);
  }
}
