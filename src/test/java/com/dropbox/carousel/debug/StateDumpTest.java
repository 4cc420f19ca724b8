/*
 * Checks that an admin account's bug-report path leads to a state dump screen whose text carries
 * the account's email, its backup setting and the admin variant. The variant goes into
 * Core.variants before the Phone is built and signed in, and the dump later reports it back. The
 * feedback screen is reached from the drawer, and the dump screen is then opened by intent on top
 * of it.
 */
package com.dropbox.carousel.debug;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import app.nav.NavigationItem;

import com.dropbox.carousel.R;
import com.dropbox.carousel.feedback.SendFeedbackActivity;
import com.dropbox.carousel.settings.SettingsPhone;

import nativecore.Core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.Phone;
import start.PhoneRunner;

/**
 * An admin's bug report carries the core's debug state dump of the account, which the state dump
 * screen shows.
 */
@RunWith(PhoneRunner.class)
public class StateDumpTest {
    @Test
    public void adminBugReportCarriesTheAccountsStateDump() {
        // This is set before sign-in, and the dump's last check expects the same key and value
        // back, prefixed with "variant.".
        Core.variants.put("mobile-carousel-is-admin", "enabled");
        Phone phone = new Phone();
        phone.signIn("ann@example.com");
        SettingsPhone.fromDrawer(phone, NavigationItem.SEND_FEEDBACK);
        // choose returns the screen that the chosen option opens, so the bug option must land on
        // SendFeedbackActivity.
        assertTrue(phone.choose(phone.screen().getString(R.string.send_feedback_bug)) instanceof SendFeedbackActivity);

        ShowStateDumpActivity dump = (ShowStateDumpActivity) SettingsPhone.open(phone,
                new Intent(RuntimeEnvironment.getApplication(), ShowStateDumpActivity.class));
        String shown = ((TextView) dump.findViewById(R.id.debug_show_state_dump_contents)).getText().toString();
        assertTrue(shown, shown.contains("email: ann@example.com"));
        // The test never picks a backup setting, so the dump is expected to report no_backup.
        assertTrue(shown, shown.contains("camera_upload.automatic_backup: no_backup"));
        assertTrue(shown, shown.contains("variant.mobile-carousel-is-admin: enabled"));
    }
}
