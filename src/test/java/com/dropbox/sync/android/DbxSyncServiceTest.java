/*
 * Sends the sync service start intents carrying +1 and -1 and checks that it stops itself only
 * when its running start count falls back to zero.
 */
package com.dropbox.sync.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The sync service lives while its start count is above zero (ServiceActivityTracker's +1/-1). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbxSyncServiceTest {
    @Test
    public void stopsItselfOnceTheStartsAreReleased() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<DbxSyncService> controller =
                Robolectric.buildService(DbxSyncService.class, DbxSyncService.newStartIntent(app, 1));
        // Creating the service and the first +1 start bring the count to 1.
        DbxSyncService service = controller.create().startCommand(0, 1).get();
        // A second +1 raises the count to 2.
        controller.withIntent(DbxSyncService.newStartIntent(app, 1)).startCommand(0, 2);
        // A -1 drops it to 1, so the service must still be running.
        controller.withIntent(DbxSyncService.newStartIntent(app, -1)).startCommand(0, 3);
        assertFalse(shadowOf(service).isStoppedBySelf());

        // The second -1 brings the count to zero, and the service stops itself.
        controller.withIntent(DbxSyncService.newStartIntent(app, -1)).startCommand(0, 4);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
