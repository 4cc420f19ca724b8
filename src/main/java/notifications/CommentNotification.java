/*
 * Holds a comment notification built from a type-1801 message. fromJson reads every key with a
 * required getter, so any absent key raises JSONException. The numeric recipient type becomes a
 * RecipientType and the target link string becomes a Uri. The constructor stores all values
 * without checks.
 */
package notifications;

import android.net.Uri;

import com.dropbox.sync.android.DbxNotificationHeader;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentNotification extends Notification {

  private final String targetActivityKey;
  private final String commentActivityKey;
  private final String commentText;
  private final RecipientType recipientType;
  private final String commenterI18nName;
  private final String commenterPublicName;
  private final String targetName;
  private final Uri targetLink;

  public CommentNotification(DbxNotificationHeader header, String targetActivityKey,
      String commentActivityKey, String commentText, RecipientType recipientType,
      String commenterI18nName, String commenterPublicName, String targetName, Uri targetLink) {
    super(header);
    this.targetActivityKey = targetActivityKey;
    this.commentActivityKey = commentActivityKey;
    this.commentText = commentText;
    this.recipientType = recipientType;
    this.commenterI18nName = commenterI18nName;
    this.commenterPublicName = commenterPublicName;
    this.targetName = targetName;
    this.targetLink = targetLink;
  }

  static CommentNotification fromJson(DbxNotificationHeader header, String jsonString)
      throws JSONException {
    JSONObject data = new JSONObject(jsonString);

    String targetActivityKey = data.getString("target_activity_key");
    String commentActivityKey = data.getString("comment_activity_key");
    String commentText = data.getString("comment_text");
    // Codes outside the defined set, such as 9, come back as UNKNOWN instead of failing the parse.
    RecipientType recipientType = RecipientType.fromCode(data.getInt("recipient_type"));
    String commenterI18nName = data.getString("commenter_i18n_name");
    String commenterPublicName = data.getString("commenter_public_name");
    String targetName = data.getString("target_name");
    // Uri.parse does not validate, so the link is stored as given.
    Uri targetLink = Uri.parse(data.getString("target_link"));

    return new CommentNotification(header, targetActivityKey, commentActivityKey, commentText,
        recipientType, commenterI18nName, commenterPublicName, targetName, targetLink);
  }

}
