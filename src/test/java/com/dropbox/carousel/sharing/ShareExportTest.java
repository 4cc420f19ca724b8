/*
 * Runs a real export through ShareUtils against a signed-in account's collections manager. It
 * checks that only one share task runs at a time and that photos the account can't supply are
 * dropped rather than failing the export. The result reaches the callback through the main-looper
 * handler, so the test polls: sleeping lets the background work progress, and idling the main
 * looper delivers the callback.
 */
package com.dropbox.carousel.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.dropbox.sync.android.DbxCollectionsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.PhoneRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Sharing photos to other apps: one share at a time; a photo that can't be had is left out. */
@RunWith(PhoneRunner.class)
@Config(application = Application.class)
public class ShareExportTest {
    @Test
    public void secondShareWaitsAndMissingPhotosAreLeftOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Photos 41 and 42 are not in this account's collections, so the export delivers an empty
        // Uri list.
        DbxCollectionsManager collections = nativecore.SignedIn.collections(app, "jane@example.com");
        final List<ArrayList> delivered = new ArrayList<ArrayList>();
        ExportCallback callback = new ExportCallback() {
            @Override
            public void onExportComplete(ArrayList uris, String annotation) {
                delivered.add(uris);
            }
        };
        Handler main = new Handler(Looper.getMainLooper());
        ArrayList<Long> photos = new ArrayList<Long>(Arrays.asList(41L, 42L));

        // The first task is now in progress until its callback runs.
        ShareUtils.startExportTask(app, main, "ns", photos, collections, callback);
        try {
            // While the export is still running, a link share is refused with
            // ShareInProgressException.
            ShareUtils.startShareLinkTask(main, photos, collections, null);
            fail("a share is still preparing");
        } catch (ShareInProgressException expected) {
        }
        // Waits at most 300 rounds of 10 ms, about three seconds, and stops as soon as the
        // callback has run.
        for (int i = 0; i < 300 && delivered.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one delivery, and it is empty because neither photo could be had.
        assertEquals(1, delivered.size());
        assertTrue(delivered.get(0).isEmpty());
        // Done: the next share may start.
        ShareUtils.startExportTask(app, main, "ns", new ArrayList<Long>(), collections, callback);
    }
}
