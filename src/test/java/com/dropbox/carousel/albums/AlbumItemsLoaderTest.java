/*
 * Exercises AlbumItemsLoader against a signed-in collections manager, with no activity involved.
 * Two empty albums are made through the albums model, and the loader is opened on one of them.
 * After each model change the main looper is idled, so posted work runs before loadItems is called
 * again. Deleting the other album must keep a result, while deleting the loader's own album makes
 * loadItems return null.
 */
package com.dropbox.carousel.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dropbox.sync.android.AlbumsModel;
import com.dropbox.sync.android.DbxCollectionsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** An album opens through its loader, follows a rename, and loads nothing once deleted. */
@RunWith(PhoneRunner.class)
@Config(application = Application.class)
public class AlbumItemsLoaderTest {
    @Test
    public void albumOpensAndIsGoneOnceDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DbxCollectionsManager collections = nativecore.SignedIn.collections(app, "jane@example.com");
        AlbumsModel albums = collections.getCarouselClient().getAlbumsModel();
        // Both albums start with no photos, so the opened result's items have a count of 0.
        long trip = albums.albumCreate("Trip", new ArrayList<Long>());
        long other = albums.albumCreate("Other", new ArrayList<Long>());

        AlbumItemsLoader loader = new AlbumItemsLoader(app, collections, trip);
        loader.startLoading();
        // Runs whatever startLoading posted to the main looper before the first load is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlbumItemsResult opened = loader.loadItems();
        assertNotNull(opened.items);
        assertEquals(0, opened.items.getCount());

        albums.albumRename(trip, "Beach");
        assertEquals("Beach", albums.getLatestAlbumListSnapshot().getAlbumById(trip).getName());

        // Deleting a different album must not empty this loader's result.
        albums.albumDelete(other);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(loader.loadItems());

        albums.albumDelete(trip);
        shadowOf(Looper.getMainLooper()).idle();
        // Once its own album is gone the loader yields null, and the snapshot holds no albums.
        assertNull(loader.loadItems());
        assertEquals(0, albums.getLatestAlbumListSnapshot().getCount());
    }
}
