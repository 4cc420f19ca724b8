/*
 * Documents acts as the document an export writes to. It is backed by one file in the app cache,
 * and it counts and performs deletes through its call method. Each test starts an export with
 * FileExportManager and polls getExport every 10 ms, at most 300 times, idling the main looper
 * between polls so that queued work runs. The first test expects a connection failure that stays
 * until removeExport. The second expects the export to disappear and the document to hold the
 * whole placed photo.
 */
package com.dropbox.carousel.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.settings.CameraUploadSettings;
import com.dropbox.sync.android.DbxCollectionsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.PhoneRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import app.util.OptionalResult;

/**
 * Export to a document: a photo with no camera-roll copy is downloaded (tried twice); when that
 * fails the export ends with a connection error, kept until its dialog removes it, and the empty
 * document it was writing is deleted.
 */
@RunWith(PhoneRunner.class)
@Config(application = Application.class)
public class PhotoExportTest {
    /** A document picked with ACTION_CREATE_DOCUMENT: one empty file. */
    public static class Documents extends ContentProvider {
        /**
         * These are static because Robolectric creates the provider itself; emptyDocument sets the
         * file, and the tests read the count and the file afterwards.
         */
        static File file;
        static int deletes;

        @Override public boolean onCreate() { return true; }
        /**
         * Only the SIZE column is returned, with the file's current length, whatever projection or
         * selection is passed.
         */
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.SIZE});
            cursor.addRow(new Object[] {file.length()});
            return cursor;
        }
        /**
         * parseMode turns mode strings such as "w" or "rw" into the open flags the descriptor
         * needs.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
        /**
         * Every call is counted as a delete and removes the file, whichever method is named.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            deletes++;
            file.delete();
            return new Bundle();
        }
        /**
         * The type is always image/jpeg, whatever the uri.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Inserts, deletes and updates are no-ops.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void photoWithNoCopyEndsWithAConnectionErrorUntilRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DbxCollectionsManager collections = nativecore.SignedIn.collections(app, "jane@example.com");
        Uri document = emptyDocument(app);

        FileExportManager exports = new FileExportManager(app, collections);
        exports.shareExport(77L, false, document);
        OptionalResult<ExportHandle, ExportError> state = exports.getExport(77L, document);
        // The loop stops early on a null state or a failure. Otherwise it gives up after 300
        // polls, about 3 seconds plus idling time.
        for (int i = 0; i < 300 && state != null && !state.isFailure(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            state = exports.getExport(77L, document);
        }
        assertTrue(state.isFailure());
        assertEquals(ExportError.CONNECTION, state.getError());
        // Exactly one delete reached the provider, and it removed the document's file.
        assertEquals(1, Documents.deletes);
        assertFalse(Documents.file.exists());

        // The failure stayed readable until this removal, after which the export is gone.
        exports.removeExport(77L, document);
        assertNull(exports.getExport(77L, document));
    }

    /** With the new scanner (no upload scheduler) a backed-up camera-roll photo is copied from its file. */
    @Test
    @Config(application = com.dropbox.carousel.CarouselApplication.class)
    public void cameraRollPhotoIsCopiedFromItsFile() throws Exception {
        // The variant is set before the phone starts, so the app sees it from launch.
        nativecore.Core.variants.put("mobile-carousel-new-scanner", "on");
        File placed = start.Phone.placePhotos(1).get(0);
        start.Phone phone = new start.Phone();
        phone.signIn("ann@example.com");
        CarouselBaseUserActivity screen = (CarouselBaseUserActivity) phone.screen();
        DbxCollectionsManager collections = screen.getCollectionsManager();
        // Backing up photos only makes the placed photo a backed-up camera-roll photo.
        CameraUploadSettings.applyAutomaticBackup("photos_only", collections, screen);
        long luid = collections.getClient().getLatestEventSnapshot().getPhotoByIndex(0).getId();
        Application app = RuntimeEnvironment.getApplication();
        Uri document = emptyDocument(app);

        FileExportManager exports = new FileExportManager(app, collections);
        exports.shareExport(luid, false, document);
        // A successful export removes itself, so the loop waits for getExport to return null.
        for (int i = 0; i < 300 && exports.getExport(luid, document) != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(exports.getExport(luid, document));
        // Equal lengths show that the whole placed file was copied into the document.
        assertEquals(placed.length(), Documents.file.length());
    }

    /** An empty document in the test provider, for an export to write to. */
    private static Uri emptyDocument(Application app) throws IOException {
        // The file sits in the app cache under a name in the IMG_ date-time form that exports use.
        Documents.file = new File(app.getCacheDir(), "IMG_20150214_093005.jpg");
        // The cache directory is created first, and the assertion on createNewFile guarantees the
        // document starts new and empty.
        app.getCacheDir().mkdirs();
        assertTrue(Documents.file.createNewFile());
        // The provider is registered under the test.documents authority so the uri below resolves
        // to it.
        Robolectric.setupContentProvider(Documents.class, "test.documents");
        // The provider ignores the uri's path, so every request reaches the one file.
        return Uri.parse("content://test.documents/document/1");
    }
}
