/*
 * Drives the share sheet on a simulated phone (Phone and AlbumsPhone helpers) and checks what
 * another app receives. installMessagesApp registers a fake receiving activity so the Other apps
 * tab has a target. Each photo test selects photos, opens the share menu, picks the tab and then
 * the app, and reads the started intent. It then queries the photo provider through a
 * ContentResolver, the way the receiving app would. The last test goes the other way: an incoming
 * text share opens the copy-link screen.
 */
package com.dropbox.carousel.sharing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.dropbox.carousel.albums.AlbumsPhone;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.settings.CameraUploadSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import start.Phone;
import start.PhoneRunner;

/** The share sheet's jobs from the start: two photos in the camera roll, signed in. */
@RunWith(PhoneRunner.class)
public class ShareJobsTest {
    /** Another app on the phone that takes shared photos. */
    public static class MessagesApp extends Activity {
    }

    public static void installMessagesApp() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo app = new ActivityInfo();
        app.packageName = "com.example.messages";
        app.name = MessagesApp.class.getName();
        app.nonLocalizedLabel = "Messages";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        shadowOf(pm).addOrUpdateActivity(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND_MULTIPLE);
        filter.addAction(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(pm).addIntentFilterForActivity(new ComponentName(app.packageName, app.name), filter);
    }

    /** The other app gets content Uris, which the photo provider answers with MediaStore columns and the file. */
    @Test
    public void photosGoToAnotherAppWhichReadsThemThroughTheProvider() throws Exception {
        installMessagesApp();
        // Signs in with two camera-roll photos, matching the two Uris asserted below.
        Phone phone = AlbumsPhone.signedIn("ann@example.com", 2);
        // Checking the event selects both photos, which is why the sent intent is
        // ACTION_SEND_MULTIPLE.
        phone.tap("event_checkbox");
        phone.menu("event_grid_share");
        AlbumsPhone.tapText(phone, "Other apps");
        AlbumsPhone.tapItem(phone, (GridView) phone.view("intent_grid"), "Messages");

        // After the tap, the front screen is MessagesApp itself, so its getIntent is exactly what
        // the sheet sent.
        Intent sent = phone.screen().getIntent();
        assertEquals(MessagesApp.class, phone.screen().getClass());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        ArrayList<Uri> uris = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());

        ContentResolver resolver = phone.screen().getContentResolver();
        // A null projection returns the provider's full row, read below by MediaStore column
        // names.
        Cursor row = resolver.query(uris.get(0), null, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals("image/jpeg", row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
        long size = row.getLong(row.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
        assertTrue(row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)).endsWith(".jpg"));
        // The other app opens the file the provider names (openFile serves that file).
        File file = new File(row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
        // SIZE matches the DATA file's length, and that file sits in a Camera folder, so the
        // provider serves the camera-roll original.
        assertEquals(size, file.length());
        assertTrue(file.getParentFile().getName().equals("Camera") && size > 0);
    }

    /**
     * The Other apps tab waits for backup while the photo was never uploaded (backup off); once
     * backed up it opens, and the other app gets the photo's own bytes.
     */
    @Test
    public void aPhotoGoesToAnotherAppOnceBackedUp() throws Exception {
        installMessagesApp();
        // The photo is placed before the Phone is created and signed in, with backup left off, so
        // it has never been uploaded.
        File placed = Phone.placePhotos(1).get(0);
        Phone phone = new Phone();
        phone.signIn("ann@example.com");
        phone.tap("event_checkbox");
        phone.menu("event_grid_share");
        AlbumsPhone.tapText(phone, "Other apps");
        assertEquals("Waiting for backup", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        phone.answer("OK");
        // After OK the pager stays on item 0, so the Other apps tab did not open.
        assertEquals(0, ((ViewPager) phone.view("pager")).getCurrentItem());

        phone.back();
        CarouselBaseUserActivity screen = (CarouselBaseUserActivity) phone.screen();
        // Turning on automatic backup for photos lets the photo be uploaded, after which the tab
        // opens (pager item 1).
        CameraUploadSettings.applyAutomaticBackup("photos_only", screen.getCollectionsManager(), screen);
        phone.menu("event_grid_share");
        AlbumsPhone.tapText(phone, "Other apps");
        assertEquals(1, ((ViewPager) phone.view("pager")).getCurrentItem());
        AlbumsPhone.tapItem(phone, (GridView) phone.view("intent_grid"), "Messages");
        assertEquals(MessagesApp.class, phone.screen().getClass());
        Uri sent = phone.screen().getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        Cursor row = phone.screen().getContentResolver().query(sent, null, null, null, null);
        assertTrue(row.moveToFirst());
        // The bytes behind the provider's DATA path equal the placed file's bytes.
        assertArrayEquals(Files.readAllBytes(placed.toPath()), Files.readAllBytes(
                new File(row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))).toPath()));
    }

    /** A shared album's link sent as text from another app is copied to the clipboard. */
    @Test
    public void linkSharedAsTextIsCopiedToTheClipboard() throws Exception {
        Phone phone = AlbumsPhone.signedIn("ann@example.com", 0);
        // A shared-album link for photo id 1, taken from the in-memory server.
        String link = nativecore.Shares.link(java.util.Collections.singletonList(1L));
        // The activity is started from the application context, which Android only allows with
        // FLAG_ACTIVITY_NEW_TASK.
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, link).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // settle returns the front activity once the start has run.
        assertEquals(SharedAlbumCopyLinkActivity.class, phone.settle().getClass());

        phone.tap("copy_link_button");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The copy also shows a confirmation toast.
        assertEquals("Link copied to clipboard", ShadowToast.getTextOfLatestToast());
    }
}
