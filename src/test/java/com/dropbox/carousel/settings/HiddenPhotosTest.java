package com.dropbox.carousel.settings;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import app.nav.NavigationItem;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.sync.android.DbxCarouselClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import start.Phone;
import start.PhoneRunner;

/** Hidden photos (from the drawer) lists a photo hidden from the timeline; restoring brings it back. */
@RunWith(PhoneRunner.class)
public class HiddenPhotosTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void hiddenPhotoIsListedAndRestored() throws Exception {
        File photo = folder.newFile("beach.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Phone.placeInCameraRoll(Collections.singletonList(photo));
        Phone phone = new Phone();
        phone.signIn("ann@example.com");
        DbxCarouselClient client = ((CarouselBaseUserActivity) phone.screen()).getCollectionsManager().getClient();
        ArrayList<Long> luids = new ArrayList<Long>();
        luids.add(client.getLatestEventSnapshot().getPhotoByIndex(0).getId());
        client.setPhotosRemovedSynchronouslyFromEventsModel(luids, true);
        assertEquals(0, client.getLatestEventSnapshot().getCount());

        HiddenPhotosActivity hidden = (HiddenPhotosActivity) SettingsPhone.fromDrawer(phone, NavigationItem.HIDDEN_PHOTOS);
        assertEquals(1, hidden.snapshot.getCount());
        hidden.selectionModel.selectAll();
        hidden.fragment.onOptionsItemSelected(new RoboMenuItem(R.id.hidden_photos_restore));
        phone.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();

        assertEquals(0, client.getLatestHiddenPhotosSnapshot().getCount());
        assertEquals(1, client.getLatestEventSnapshot().getCount());
    }
}
