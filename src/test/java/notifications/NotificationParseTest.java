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
        return new DbxNotificationHeader("user", 7L, type, "tok", new Date(0), 0);
    }

    @Test
    public void typeCodePicksTheNotificationClass() throws JSONException {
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
        assertNull(Notification.parse(header(4242), "{}"));
    }

    @Test
    public void campaignOfAnUnsupportedFormatGivesNull() throws JSONException {
        String format1 = "{\"json_data\":\"{\\\"android\\\":{\\\"payload\\\":{\\\"type\\\":1}}}\"}";
        String format2 = "{\"json_data\":\"{\\\"android\\\":{\\\"payload\\\":{\\\"type\\\":2}}}\"}";
        assertTrue(Notification.parse(header(2200), format1) instanceof CampaignNotification);
        assertNull(Notification.parse(header(2200), format2));
    }

    @Test
    public void missingRequiredFieldFailsTheParse() {
        try {
            Notification.parse(header(1), "{\"shmodel_url\":\"u\"}");
            fail();
        } catch (JSONException expected) {
        }
    }
}
