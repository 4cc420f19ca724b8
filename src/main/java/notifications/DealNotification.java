/*
 * Holds a deal notification built from a type-1300 message. fromJson reads every key except the
 * discount code as required, turns an empty code into null, and passes the values to the
 * constructor, which validates them. A failed check throws IllegalArgumentException, an unchecked
 * exception that reaches callers of Notification.parse alongside the declared JSONException.
 */
package notifications;

import com.dropbox.sync.android.DbxNotificationHeader;

import org.json.JSONException;
import org.json.JSONObject;

public class DealNotification extends Notification {

  private final int dealSpace;
  private final String discountCode;
  private final String dealPhoneMake;
  private final int monthsLeft;
  private final int weeksLeft;
  private final int daysLeft;
  private final boolean dismissable;
  private final boolean expired;
  private final boolean showInAppOnly;

  public DealNotification(DbxNotificationHeader header, int dealSpace, String discountCode,
                          String dealPhoneMake, int monthsLeft, int weeksLeft, int daysLeft,
                          boolean dismissable, boolean expired, boolean showInAppOnly) {
    super(header);

    // If this is set make sure it is not the empty string.
    if (discountCode != null && discountCode.length() == 0) throw new IllegalArgumentException();
    if (dealPhoneMake == null) throw new IllegalArgumentException();

    // It is either expiring in the future or it has expired, but not both or neither.
    int numActive = 0;
    if (daysLeft > 0) numActive++;
    if (weeksLeft > 0) numActive++;
    if (monthsLeft > 0) numActive++;
    // Example: with expired false, days 3, weeks 0 and months 0, the count is one and the check
    // passes; days 3 with weeks 1 counts two and throws. With expired true, all three must be zero
    // or below, since only positive counts are active.
    if ((expired && numActive > 0) || (!expired && numActive != 1)) {
      throw new IllegalArgumentException();
    }

    this.dealSpace = dealSpace;
    this.discountCode = discountCode;
    this.dealPhoneMake = dealPhoneMake;
    this.monthsLeft = monthsLeft;
    this.weeksLeft = weeksLeft;
    this.daysLeft = daysLeft;
    this.dismissable = dismissable;
    this.expired = expired;
    this.showInAppOnly = showInAppOnly;
  }

  static DealNotification fromJson(DbxNotificationHeader header, String jsonString) throws JSONException {
    JSONObject data = new JSONObject(jsonString);

    int dealSpace = data.getInt("deal_space");
    // The null fallback means an absent key gives null.
    String discountCode = data.optString("discount_code", null);
    // An empty discount code is treated as no discount code.
    if (discountCode != null && discountCode.length() == 0) {
      // Without this step the constructor would reject the empty code.
      discountCode = null;
    }
    String dealPhoneMake = data.getString("deal_phone_make");
    int monthsLeft = data.getInt("months_left");
    int weeksLeft = data.getInt("weeks_left");
    int daysLeft = data.getInt("days_left");
    boolean dismissable = data.getBoolean("dismissable");
    boolean expired = data.getBoolean("expired");
    boolean showInAppOnly = data.getBoolean("show_in_app_only");

    return new DealNotification(
        header, dealSpace, discountCode, dealPhoneMake, monthsLeft, weeksLeft, daysLeft,
        dismissable, expired, showInAppOnly);
  }
}
