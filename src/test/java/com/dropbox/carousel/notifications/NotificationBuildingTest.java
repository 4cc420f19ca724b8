/*
 * Builds a NotificationHelper over a signed-in collections manager and checks the two
 * notifications it posts. Each is read back by id through Robolectric's shadow
 * NotificationManager: id 2 for a newly found folder and id 0 for a mass delete. The helpers text
 * and target pull a notification's extras as strings and recover the Intent behind an action's
 * PendingIntent. The assertions therefore check what each action would deliver rather than how it
 * is wrapped.
 */
package com.dropbox.carousel.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dropbox.carousel.model.RoomListManager;
import com.dropbox.sync.android.DbxCollectionsManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.PhoneRunner;

/** The notifications the app posts for a new device folder and for a mass delete. */
@RunWith(PhoneRunner.class)
@Config(application = Application.class)
public class NotificationBuildingTest {
    /**
     * Extras hold a CharSequence, possibly styled; converting it to String lets assertEquals
     * compare it with plain resource strings, and a missing key yields null rather than throwing.
     */
    private static String text(Notification n, String key) {
        CharSequence value = n.extras.getCharSequence(key);
        return value == null ? null : value.toString();
    }

    /**
     * Robolectric keeps the Intent a PendingIntent was made from, so its extras can be read
     * without sending it.
     */
    private static Intent target(PendingIntent pending) {
        return shadowOf(pending).getSavedIntent();
    }

    @Test
    public void newFolderAndMassDeleteNotifications() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DbxCollectionsManager collections = nativecore.SignedIn.collections(context, "jane@example.com");
        NotificationHelper helper = new NotificationHelper(context, collections,
                new RoomListManager(collections), collections.getAccount(), null);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        helper.showFolderInclusionNotification(new File("/sdcard/Pictures/Trips"));
        // Id 2 is where the folder notification is posted; the mass-delete notification is read
        // from id 0 below.
        Notification folder = shadowOf(manager).getNotification(2);
        assertEquals(context.getString(com.dropbox.carousel.R.string.folder_inclusion_new_folder_found),
                text(folder, Notification.EXTRA_TITLE));
        assertTrue(text(folder, Notification.EXTRA_TEXT).contains("Trips"));
        // Skip, then include: each asks the folder service about this path.
        assertEquals(2, folder.actions.length);
        Intent skip = target(folder.actions[0].actionIntent);
        Intent include = target(folder.actions[1].actionIntent);
        assertEquals("/sdcard/Pictures/Trips", skip.getStringExtra("EXTRA_PATH"));
        // Each default is the opposite of the expected value, so a missing extra fails the check
        // instead of passing by default.
        assertEquals(false, skip.getBooleanExtra("EXTRA_INCLUDE", true));
        assertEquals(true, include.getBooleanExtra("EXTRA_INCLUDE", false));

        // Under 50 items the size deleted is shown, from 50 on the count.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        helper.showMassDeleteNotification(open, 3L * 1024 * 1024, 49);
        // Both mass-delete calls post under id 0, so the second replaces the first; each text is
        // read right after its own post.
        String few = text(shadowOf(manager).getNotification(0), Notification.EXTRA_TEXT);
        helper.showMassDeleteNotification(open, 3L * 1024 * 1024, 50);
        String many = text(shadowOf(manager).getNotification(0), Notification.EXTRA_TEXT);
        assertEquals(context.getString(com.dropbox.carousel.R.string.mass_delete_notification_subtitle, 50), many);
        // The under-50 text is checked only negatively: it must differ from the count text and
        // must not contain 49, so its exact size wording is not fixed here. Passing few as the
        // message shows that text when the check fails.
        assertTrue(few, !few.equals(many) && !few.contains("49"));
    }
}
