/*
 * Two photos placed on the device and removed from the signed-in client's events model become the
 * hidden list, which the screen opened through the drawer then works on. Each action is checked
 * against the core client reached through the first screen: the hidden snapshot's count, the event
 * snapshot's count and, at the end, which placed file is still on disk.
 */
package com.dropbox.carousel.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.nav.NavigationItem;

import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.DbxCarouselClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.Phone;
import start.PhoneRunner;

/** Hidden photos (from the drawer) lists photos hidden from the timeline; restoring a long-pressed one brings it back, the other is checked and deleted. */
@RunWith(PhoneRunner.class)
public class HiddenPhotosTest {
    @Test
    public void hiddenPhotosAreListedRestoredAndDeleted() throws Exception {
        // The returned files are kept so the last assertion can see which photo's file was
        // removed.
        List<File> placed = Phone.placePhotos(2);
        Phone phone = new Phone();
        phone.signIn("ann@example.com");
        DbxCarouselClient client = ((CarouselBaseUserActivity) phone.screen()).getCollectionsManager().getClient();
        ArrayList<Long> luids = new ArrayList<Long>();
        luids.add(client.getLatestEventSnapshot().getPhotoByIndex(0).getId());
        luids.add(client.getLatestEventSnapshot().getPhotoByIndex(1).getId());
        // Both ids go out of the events model in one call, and the assertion below confirms the
        // timeline is empty before the hidden screen is opened.
        client.setPhotosRemovedSynchronouslyFromEventsModel(luids, true);
        assertEquals(0, client.getLatestEventSnapshot().getCount());

        HiddenPhotosActivity hidden = (HiddenPhotosActivity) SettingsPhone.fromDrawer(phone, NavigationItem.HIDDEN_PHOTOS);
        // The screen's own snapshot field is read here, not the client's, so this checks what the
        // activity loaded.
        assertEquals(2, hidden.snapshot.getCount());
        phone.longPress(phone.views(PhotoView.class).get(0));
        phone.menu("hidden_photos_restore");
        phone.answer("Restore");
        // Restoring moves one photo across: hidden goes from 2 to 1 and the timeline from 0 to 1.
        assertEquals(1, client.getLatestHiddenPhotosSnapshot().getCount());
        assertEquals(1, client.getLatestEventSnapshot().getCount());

        // What is left keeps the screen's title and menu, and can be deleted.
        assertTrue(phone.texts().toString(), phone.texts().contains("Select items"));
        phone.tap(phone.views("checkbox").get(0));
        phone.menu("hidden_photos_delete");
        phone.answer("Delete");
        // Deleting empties the hidden list without adding to the timeline, which stays at 1.
        assertEquals(0, client.getLatestHiddenPhotosSnapshot().getCount());
        assertEquals(1, client.getLatestEventSnapshot().getCount());
        // The two results are compared with != so that exactly one file must be gone, whichever
        // photo sat at index 0.
        assertTrue("the deleted photo's file left the device", placed.get(0).exists() != placed.get(1).exists());
    }
}
