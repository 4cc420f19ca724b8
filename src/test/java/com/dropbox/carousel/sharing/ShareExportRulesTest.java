/*
 * Checks the pure sharing rules that need no signed-in user. ShareUtils builds photo content Uris
 * and parses them back. It places exported server photos in the cache and refuses to export when
 * the export folder can't be created. ShareSelection turns selected photo ids into send intents
 * and chooses between the photo intent and the link intent for whichever app is picked. The folder
 * test puts a plain file in the cache and removes it again, so the other tests still find a usable
 * cache.
 */
package com.dropbox.carousel.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Export to other apps: the photo Uris and files it hands out, its errors, the intent an app gets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareExportRulesTest {
    /**
     * The Robolectric application, whose cache directory getExportDir and getExportFile build on.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void photoUrisNameTheAccountSourceAndPhoto() {
        // A photo Uri is the provider authority, then a namespace segment, then a source segment
        // and the numeric id; parsing returns all three parts.
        String root = ShareUtils.AUTHORITY + "/ns1";
        PhotoUri local = ShareUtils.parsePhotoUri(ShareUtils.forLocalItem(root, 42));
        assertEquals("ns1", local.namespace);
        assertEquals(PhotoSource.LOCAL, local.source);
        assertEquals(42, local.photoId);
        PhotoUri server = ShareUtils.parsePhotoUri(ShareUtils.forCachedItem(root, 7));
        assertEquals(PhotoSource.SERVER, server.source);
        assertEquals(7, server.photoId);

        // parsePhotoUri returns null in four cases, tested in order: a foreign authority, an
        // unknown source segment, a non-numeric id, and a path with no namespace segment.
        assertNull(ShareUtils.parsePhotoUri(Uri.parse("content://other.provider/ns1/local/42")));
        assertNull(ShareUtils.parsePhotoUri(Uri.parse("content://" + root + "/elsewhere/42")));
        assertNull(ShareUtils.parsePhotoUri(Uri.parse("content://" + root + "/local/x")));
        assertNull(ShareUtils.parsePhotoUri(Uri.parse("content://" + ShareUtils.AUTHORITY + "/local/42")));
    }

    @Test
    public void serverPhotosAreExportedByIdIntoTheCache() {
        File file = ShareUtils.getExportFile(context, 123);
        assertEquals("123.jpg", file.getName());
        // The export folder is cache/export and the file is named id plus ".jpg", so id 123 gives
        // cache/export/123.jpg.
        assertEquals(new File(context.getCacheDir(), "export"), file.getParentFile());
    }

    @Test
    public void exportFailsWhenItsFolderCannotBeMade() throws Exception {
        File dir = ShareUtils.getExportDir(context);
        // The cache directory must exist before createNewFile can put a plain file at the export
        // folder's path; the assertTrue fails if anything is already there.
        context.getCacheDir().mkdirs();
        assertTrue(dir.createNewFile());
        try {
            // Null collections and callback are enough here, because ExportDirectoryException is
            // expected from this call itself.
            ShareUtils.startExportTask(context, new Handler(Looper.getMainLooper()), "ns",
                    new ArrayList<Long>(Arrays.asList(1L)), null, null);
            fail("a file stands where the export folder goes");
        } catch (ExportDirectoryException expected) {
        } finally {
            // Removes the blocking file so later exports in the same process can create the
            // folder.
            dir.delete();
        }
    }

    @Test
    public void pickedAppGetsFilesWhenItTakesThemElseTheLink() {
        ShareSelection one = new ShareSelection(new ArrayList<Long>(Arrays.asList(5L)));
        ShareSelection two = new ShareSelection(new ArrayList<Long>(Arrays.asList(5L, 6L)));
        Intent single = one.buildShareIntents().get(0);
        assertEquals(Intent.ACTION_SEND, single.getAction());
        assertEquals("image/*", single.getType());
        assertTrue((single.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, two.buildShareIntents().get(0).getAction());

        Intent link = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // buildShareIntent takes the photo intent when the app's list holds one, even with the
        // link intent listed first (PHOTOS). With only the link it answers LINK, and an empty list
        // gives null.
        Pair<ShareMode, Intent> both = one.buildShareIntent(Arrays.asList(link, single));
        assertEquals(ShareMode.PHOTOS, both.first);
        assertEquals(Intent.ACTION_SEND, both.second.getAction());
        assertEquals(ShareMode.LINK, one.buildShareIntent(Arrays.asList(link)).first);
        assertNull(one.buildShareIntent(new ArrayList<Intent>()));
    }
}
