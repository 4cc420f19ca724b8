package notifications;

import com.dropbox.sync.android.DbxNotificationHeader;

import org.json.JSONException;

/**
 * Represents a notification. This is an abstract class as specific notification
 * types extend this base class and contain the properties specific to that particular notification.
 *
 * Clients use the static #parse method to construct appropriate notifications from the header
 * and its message.
 */
public abstract class Notification {
  /**
   * Every subclass sets this once through super, and it is never checked for null here.
   */
  private final DbxNotificationHeader header;

  protected Notification(DbxNotificationHeader header) {
    this.header = header;
  }

  /**
   * Constructs a notification from a header and its message, chosen by the header's type code.
   *
   * @param header sync header from API callback
   * @param header_message message from API callback
   * @return a parsed Notification or subclass, or null for an unknown type.
   * @throws JSONException if the message does not hold the data expected for the type
   */
  public static Notification parse(
      DbxNotificationHeader header,
      String header_message)
      throws JSONException {
    // The case values pick the subclass. A value without a case returns null rather than throwing.
    switch(header.getType()) {
      case 1:
        return SharedCollectionNotification.fromJson(header, header_message);
      case 100:
        return FolderInviteNotification.fromJson(header, header_message);
      case 1200:
        // This type reads nothing from the message, so header_message is ignored.
        return new PlainNotification(header);
      case 1300:
        return DealNotification.fromJson(header, header_message);
      case 1700:
        return SnoozeNotification.fromJson(header, header_message);
      case 1801:
        return CommentNotification.fromJson(header, header_message);
      case 2200:
        // This can return null even for a known type when the payload format is unsupported.
        return CampaignNotification.fromJson(header, header_message);
      default:
        // Unknown type.
        return null;
    }
  }
}
