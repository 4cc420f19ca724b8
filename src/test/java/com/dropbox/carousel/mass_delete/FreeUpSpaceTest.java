/*
 * Each test writes a 40x30 JPEG to a temporary folder, places it in the camera roll, signs in and
 * sets backup to photos only. It then runs free up space from its settings intent, where tapping
 * delete removes the placed file and shows success. The checks that follow cover four cases.
 * Reopened, the screen has nothing left to free. The freed photo stays in the timeline and in the
 * used bytes read from the core's debug state dump. It opens at 40x30 from the account, and
 * turning backup off keeps its bytes counted. Sharing it to a stub messages app hands over a file
 * of the original size.
 */
package com.dropbox.carousel.mass_delete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dropbox.carousel.albums.AlbumsPhone;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.lightbox.LightboxImageView;
import com.dropbox.carousel.lightbox.LightboxPager;
import com.dropbox.carousel.settings.CameraUploadSettings;
import com.dropbox.carousel.settings.SettingsPhone;
import com.dropbox.carousel.sharing.ShareJobsTest;
import com.dropbox.carousel.widget.PhotoView;

import dalnoria.db1150200.analytics.EntryPoint;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import nativecore.Core;

import start.Phone;
import start.PhoneRunner;

/**
 * Free up space finds the backed-up photo on the device and deletes it once the user taps delete;
 * opened again, it has nothing left to free up. Under the new scanner too, the freed photo stays in
 * the timeline and in the account's used bytes. A freed photo opens full size from the account's
 * copy, its space stays used once backup is turned off, and it goes whole to another app.
 */
@RunWith(PhoneRunner.class)
public class FreeUpSpaceTest {
    /**
     * JUnit gives each test a fresh folder and removes it afterwards; only the source JPEG lives
     * there, and the camera roll gets its own copy.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * These three fields are set by signInWithABackedUpPhoto, which every test calls first.
     */
    private File placed;
    private Phone phone;
    private CarouselBaseUserActivity screen;

    private void signInWithABackedUpPhoto() throws Exception {
        File photo = folder.newFile("beach.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        placed = Phone.placeInCameraRoll(Collections.singletonList(photo)).get(0);
        phone = new Phone();
        phone.signIn("ann@example.com");
        screen = (CarouselBaseUserActivity) phone.screen();
        // photos_only turns backup on, so the photo counts as backed up when free up space looks
        // for it.
        CameraUploadSettings.applyAutomaticBackup("photos_only", screen.getCollectionsManager(), screen);
    }

    @Test
    public void deletesTheBackedUpCopyAfterTheUserConfirms() throws Exception {
        signInWithABackedUpPhoto();

        SettingsPhone.open(phone, MassDeleteActivity.createIntent(RuntimeEnvironment.getApplication(), EntryPoint.SETTINGS));
        // A visible main_view means a photo was found to free.
        assertEquals(View.VISIBLE, phone.view("main_view").getVisibility());
        assertTrue(placed.exists());

        phone.tap("main_delete_button");
        // The file is gone right after the tap, with no confirmation step.
        assertFalse(placed.exists());
        assertEquals(View.VISIBLE, phone.view("success_view").getVisibility());

        phone.tap("success_done_button");
        SettingsPhone.open(phone, MassDeleteActivity.createIntent(RuntimeEnvironment.getApplication(), EntryPoint.SETTINGS));
        // On the second opening nothing is left, so unavailable_view shows with its reason.
        assertEquals(View.VISIBLE, phone.view("unavailable_view").getVisibility());
        assertEquals("Nothing to free up", ((TextView) phone.view("unavailable_reason")).getText().toString());
    }

    @Test
    public void underTheNewScannerTheFreedPhotoStaysInTheAccount() throws Exception {
        // The variant is set before sign-in, so the new scanner is in effect from the start.
        Core.variants.put("mobile-carousel-new-scanner", "on");
        signInWithABackedUpPhoto();
        String used = usedBytes();
        SettingsPhone.open(phone, MassDeleteActivity.createIntent(RuntimeEnvironment.getApplication(), EntryPoint.SETTINGS));
        phone.tap("main_delete_button");
        phone.tap("success_done_button");
        phone.back();

        assertFalse(placed.exists());
        String shown = phone.texts().toString();
        // "No photos yet" would mean the timeline had emptied.
        assertFalse(shown, shown.contains("No photos yet"));
        assertEquals(used, usedBytes());
    }

    @Test
    public void aFreedPhotoOpensAndIsSharedFromTheAccountAndKeepsItsSpaceWithBackupOff() throws Exception {
        signInWithABackedUpPhoto();
        String used = usedBytes();
        // The size is read before the file goes, so it can be compared with what the other app
        // receives.
        long size = placed.length();
        SettingsPhone.open(phone, MassDeleteActivity.createIntent(RuntimeEnvironment.getApplication(), EntryPoint.SETTINGS));
        phone.tap("main_delete_button");
        phone.tap("success_done_button");
        phone.back();

        assertFalse(placed.exists());
        phone.tap(phone.views(PhotoView.class).get(0));
        LightboxImageView shown = ((LightboxPager) phone.view("lightbox_pager")).getAdapter().getCurrentPage().getImage();
        assertEquals("the page shows the photo full size from the account", "40x30",
                shown.getContentWidth() + "x" + shown.getContentHeight());
        // Backup is turned off after the photo was freed, and the used bytes must stay as they
        // were.
        CameraUploadSettings.applyAutomaticBackup("no_backup", screen.getCollectionsManager(), screen);
        assertEquals(used, usedBytes());

        // Installs the stub messages app so the share sheet lists it.
        ShareJobsTest.installMessagesApp();
        phone.back();
        // The event checkbox selects the event's photos for sharing.
        phone.tap("event_checkbox");
        phone.menu("event_grid_share");
        AlbumsPhone.tapText(phone, "Other apps");
        AlbumsPhone.tapItem(phone, (GridView) phone.view("intent_grid"), "Messages");
        Uri sent = phone.screen().getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ShareJobsTest.MessagesApp.class, phone.screen().getClass());
        // The shared URI is queried for its DATA column, which names the file the other app reads.
        Cursor row = phone.screen().getContentResolver().query(sent, null, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals("the other app gets the photo's bytes from the account", size,
                new File(row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))).length());
    }

    /**
     * Returns the dump from "used bytes: " to its end, so equal results mean that line and
     * everything after it match. If the label is missing, indexOf gives -1 and substring throws.
     */
    private String usedBytes() throws Exception {
        String dump = screen.getCollectionsManager().getClient().generateDebugStateDump();
        return dump.substring(dump.indexOf("used bytes: "));
    }
}
