/*
 * Checks Notification.parse, which takes a DbxNotificationHeader and a payload string and returns
 * the subclass named by the header's type code. It returns null for an unknown code and for an
 * unsupported campaign format. It throws JSONException when a required field is missing, and
 * IllegalArgumentException when a deal's time left does not fit its expired flag. Headers differ
 * only in type code.
 */
package notifications;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dropbox.sync.android.DbxNotificationHeader;

import java.util.Date;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A notification from the core is turned into the class its type code names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NotificationParseTest {
    private static DbxNotificationHeader header(int type) {
        // Only the type code varies between headers; the other fields stay fixed.
        return new DbxNotificationHeader("user", 7L, type, "tok", new Date(0), 0);
    }

    @Test
    public void typeCodePicksTheNotificationClass() throws JSONException {
        // The payload "not json" still gives a PlainNotification, so parse does not fail on it for
        // this code.
        assertTrue(Notification.parse(header(1200), "not json") instanceof PlainNotification);
        assertTrue(Notification.parse(header(1),
                "{\"shmodel_url\":\"u\",\"tkey\":\"k\",\"origin_user_i18n_name\":\"A\","
                        + "\"origin_user_public_name\":\"A\",\"token_type\":2,\"token_name\":\"n\"}")
                instanceof SharedCollectionNotification);
        assertTrue(Notification.parse(header(1801),
                "{\"target_activity_key\":\"t\",\"comment_activity_key\":\"c\",\"comment_text\":\"hi\","
                        + "\"recipient_type\":99,\"commenter_i18n_name\":\"B\",\"commenter_public_name\":\"B\","
                        + "\"target_name\":\"x\",\"target_link\":\"https://example.test/x\"}")
                instanceof CommentNotification);
        // An unrecognized type code gives null, not an exception.
        assertNull(Notification.parse(header(4242), "{}"));
    }

    @Test
    public void campaignOfAnUnsupportedFormatGivesNull() throws JSONException {
        // json_data holds a second JSON document as an escaped string. The two payloads differ
        // only in the inner payload's type.
        String format1 = "{\"json_data\":\"{\\\"android\\\":{\\\"payload\\\":{\\\"type\\\":1}}}\"}";
        String format2 = "{\"json_data\":\"{\\\"android\\\":{\\\"payload\\\":{\\\"type\\\":2}}}\"}";
        assertTrue(Notification.parse(header(2200), format1) instanceof CampaignNotification);
        // The same campaign code with inner type 2 is not supported and gives null.
        assertNull(Notification.parse(header(2200), format2));
    }

    @Test
    public void missingRequiredFieldFailsTheParse() {
        try {
            // A shared-collection payload with only shmodel_url lacks required fields, so parsing
            // throws JSONException.
            Notification.parse(header(1), "{\"shmodel_url\":\"u\"}");
            fail();
        } catch (JSONException expected) {
        }
    }

    private static String deal(int months, int weeks, int days, boolean expired) {
        // Builds a deal payload in which only the months, weeks and days left and the expired flag
        // vary.
        return "{\"deal_space\":50,\"discount_code\":\"\",\"deal_phone_make\":\"maker\","
                + "\"months_left\":" + months + ",\"weeks_left\":" + weeks + ",\"days_left\":" + days
                + ",\"dismissable\":true,\"expired\":" + expired + ",\"show_in_app_only\":false}";
    }

    @Test
    public void aDealRunsOutInExactlyOneUnitUnlessItHasExpired() throws JSONException {
        // Accepted: exactly one unit left (two weeks) on an unexpired deal, or nothing left on an
        // expired one.
        assertTrue(Notification.parse(header(1300), deal(0, 2, 0, false)) instanceof DealNotification);
        assertTrue(Notification.parse(header(1300), deal(0, 0, 0, true)) instanceof DealNotification);
        // Rejected: two units set, no unit on an unexpired deal, and days left on an expired one.
        // Each case throws IllegalArgumentException.
        String[] bad = {deal(1, 2, 0, false), deal(0, 0, 0, false), deal(0, 0, 3, true)};
        for (String json : bad) {
            try {
                Notification.parse(header(1300), json);
                // Passes the payload to fail(), so a payload that parses without throwing is named
                // in the failure.
                fail(json);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
