/*
 * Maps the lowercase action strings read by CampaignNotification to constants, falling back to
 * UNKNOWN.
 */
package notifications;

public enum ActionType{
  OPEN_FILE("open_file"),
  OPEN_FOLDER("open_folder"),
  OPEN_APP("open_app"),
  OPEN_RECENTS_TAB("open_recents_tab"),
  OPEN_SETTINGS_TAB("open_settings_tab"),
  OPEN_PHOTOS_TAB("open_photos_tab"),
  OPEN_PAYMENTS_PAGE("open_payments_page"),
  OPEN_COMMENTS_PAGE("open_comments_page"),
  DISMISS("dismiss"),
  UNKNOWN("");

  public final String value;

  ActionType(String value) {
    this.value = value;
  }

  /**
   * Scans every constant in order, so null or an unmatched string returns UNKNOWN, and an empty
   * string also lands on UNKNOWN through its own value.
   */
  public static ActionType fromValue(String value) {
    for (ActionType action : values()) {
      if (action.value.equals(value)) {
        return action;
      }
    }
    return UNKNOWN;
  }
}
