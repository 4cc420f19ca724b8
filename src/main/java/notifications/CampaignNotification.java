/*
 * Holds a campaign notification built from a type-2200 message, which Notification.parse hands to
 * fromJson. fromJson parses the message, then parses its "json_data" string as a second JSON
 * document and reads identifiers and a payload from that document's "android" object. The payload
 * supplies a title, a message and up to three button labels, plus an ActionType and a path string
 * for the default action and for each button. All fields are final and are set once in the
 * constructor, which stores them without checks.
 */
package notifications;

import com.dropbox.sync.android.DbxNotificationHeader;

import org.json.JSONException;
import org.json.JSONObject;

public class CampaignNotification extends Notification {
  private final String categoryId;
  private final String campaignId;
  private final String versionId;
  private final String contentId;
  private final boolean isLoud;

  private final String title;
  private final String message;

  private final String button1;
  private final String button2;
  private final String button3;

  private final ActionType defaultAction;
  private final ActionType action1;
  private final ActionType action2;
  private final ActionType action3;

  private final String defaultPath;
  private final String path1;
  private final String path2;
  private final String path3;

  public CampaignNotification(DbxNotificationHeader header, String categoryId,
      String campaignId, String versionId, String contentId, boolean isLoud, String title,
      String message, String button1, String button2, String button3,
      ActionType defaultAction, ActionType action1, ActionType action2, ActionType action3,
      String defaultPath, String path1, String path2, String path3) {
    super(header);
    this.categoryId = categoryId;
    this.campaignId = campaignId;
    this.versionId = versionId;
    this.contentId = contentId;
    this.isLoud = isLoud;
    this.title = title;
    this.message = message;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.defaultAction = defaultAction;
    this.action1 = action1;
    this.action2 = action2;
    this.action3 = action3;
    this.defaultPath = defaultPath;
    this.path1 = path1;
    this.path2 = path2;
    this.path3 = path3;
  }

  /**
   * A missing json_data, android, payload or type key raises JSONException, while every other key
   * is optional.
   */
  static CampaignNotification fromJson(DbxNotificationHeader header, String jsonString)
      throws JSONException {
    JSONObject data = new JSONObject(jsonString);
    // The json_data value is a JSON document encoded as a string, so it needs its own parse.
    JSONObject jsonData = new JSONObject(data.getString("json_data"));
    JSONObject android = jsonData.getJSONObject("android");

    // optString gives an empty string for an absent key rather than null.
    String categoryId = android.optString("categoryId");
    String campaignId = android.optString("campaignId");
    String versionId = android.optString("versionId");
    String contentId = android.optString("contentId");

    JSONObject payload = android.getJSONObject("payload");

    // Only format 1 is supported; any other format yields null.
    int format = payload.getInt("type");
    if (format == 1) {
      boolean isLoud = payload.optBoolean("is_loud", false);
      String title = payload.optString("title");
      String message = payload.optString("message");
      String button1 = payload.optString("button1");
      String button2 = payload.optString("button2");
      String button3 = payload.optString("button3");
      // An absent action key reads as "", which fromValue maps to UNKNOWN, the same result as an
      // unrecognised name; absent labels and paths stay "".
      ActionType defaultAction = ActionType.fromValue(payload.optString("default_action"));
      ActionType action1 = ActionType.fromValue(payload.optString("action1"));
      ActionType action2 = ActionType.fromValue(payload.optString("action2"));
      ActionType action3 = ActionType.fromValue(payload.optString("action3"));
      String defaultPath = payload.optString("default_path");
      String path1 = payload.optString("path1");
      String path2 = payload.optString("path2");
      String path3 = payload.optString("path3");

      return new CampaignNotification(header, categoryId, campaignId, versionId, contentId, isLoud,
          title, message, button1, button2, button3, defaultAction, action1, action2, action3,
          defaultPath, path1, path2, path3);
    }
    return null;
  }
}
