/*
 * Checks account info built from the server's raw JSON. Its email, quota and sibling fields must
 * survive a round trip through toJson and fromJson, incomplete raw data must count as absent, and
 * a stored form without a user name must be refused with a JSONException.
 */
package com.dropbox.sync.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The stored account info: its JSON form and what it reads from the server's raw JSON. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DbxAccountInfoTest {
    /**
     * Raw JSON with all three quota fields (normal, shared, quota) and a sibling with uid, email
     * and role, so every getter below has data.
     */
    private static final String RAW = "{\"email\":\"ann@example.com\",\"email_verified\":true,"
            + "\"quota_info\":{\"normal\":100,\"shared\":20,\"quota\":1000},"
            + "\"sibling\":{\"uid\":\"7\",\"email\":\"ann@work.example\",\"role\":\"work\"}}";

    @Test
    public void rawJsonFieldsSurviveTheStoredForm() throws Exception {
        // The raw JSON goes in as the constructor's last argument and is read only after
        // fromJson(toJson()), so these getters pass only if the stored form carries it.
        DbxAccountInfo info = DbxAccountInfo.fromJson(
                new DbxAccountInfo("42", "Ann", "ann", null, RAW).toJson());

        assertEquals("ann@example.com", info.getPrimaryEmail());
        assertEquals(1000, info.getQuota());
        assertEquals(100, info.getQuotaUsedNormal());
        assertEquals(20, info.getQuotaUsedShared());
        assertEquals("ann@work.example", info.getSiblingInfo().getEmail());
        // Nothing in RAW gives an organisation name, so this comes back null.
        assertNull(info.getOrgName());
    }

    @Test
    public void incompleteQuotaOrSiblingIsLeftOut() throws Exception {
        // quota_info lacks shared, the sibling has only a uid, and there is no email at all.
        DbxAccountInfo info = new DbxAccountInfo("42", "Ann", "ann", null,
                "{\"quota_info\":{\"normal\":1,\"quota\":2},\"sibling\":{\"uid\":\"7\"}}");
        try {
            // A quota missing one of its three fields throws NotFoundException rather than giving
            // a partial value.
            info.getQuota();
            fail("partial quota_info was taken");
        } catch (NotFoundException expected) {
        }
        // An incomplete sibling gives null instead of throwing, unlike the quota and email
        // getters.
        assertNull(info.getSiblingInfo());
        try {
            info.getPrimaryEmail();
            fail("missing email was taken");
        } catch (NotFoundException expected) {
        }
    }

    @Test
    public void storedFormWithoutAUserNameIsRejected() {
        try {
            // Only userId and displayName are set; with no user name, fromJson throws.
            DbxAccountInfo.fromJson(new JSONObject().put("userId", "42").put("displayName", "Ann"));
            fail("accepted");
        } catch (JSONException expected) {
        }
    }
}
