/*
 * Checks how SnapshotAlbumList turns the latest album snapshot into rows. Each row is flattened to
 * a header type name or an album name, so the whole order compares as one string. Creating and
 * renaming albums changes which albums count as most recent.
 */
package com.dropbox.carousel.albums;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dropbox.sync.android.AlbumsModel;
import com.dropbox.sync.android.DbxCollectionsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.PhoneRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The albums tab lists the albums: the three most recently changed first, then all of them when
 * there are more than those three.
 */
@RunWith(PhoneRunner.class)
@Config(application = Application.class)
public class AlbumListRowsTest {
    /**
     * Each row is either a HeaderItem, shown by its header type's enum name, or an AlbumItem,
     * shown by its album's name; any other row type fails the cast.
     */
    private static List<String> rows(AlbumsModel albums) throws Exception {
        List<String> shown = new ArrayList<String>();
        for (Object row : new SnapshotAlbumList(albums.getLatestAlbumListSnapshot()).getPhotoItems()) {
            shown.add(row instanceof HeaderItem ? ((HeaderItem) row).getHeaderType().name()
                    : ((AlbumItem) row).getAlbum().getName());
        }
        return shown;
    }

    @Test
    public void recentAlbumsThenAllOfThem() throws Exception {
        DbxCollectionsManager collections = nativecore.SignedIn.collections(
                RuntimeEnvironment.getApplication(), "jane@example.com");
        AlbumsModel albums = collections.getCarouselClient().getAlbumsModel();
        long beach = albums.albumCreate("Beach", new ArrayList<Long>());
        albums.albumCreate("Trip", new ArrayList<Long>());
        // With two albums there is only the recent section, newest first: Trip was made after
        // Beach.
        assertEquals("[RECENT_ALBUMS, Trip, Beach]", rows(albums).toString());

        albums.albumCreate("Zoo", new ArrayList<Long>());
        albums.albumCreate("Garden", new ArrayList<Long>());
        // A rename counts as a change, so Beach moves to the front of the recent three.
        albums.albumRename(beach, "Beach 2015");
        // Four albums exceed three, so ALL_ALBUMS follows, listing every album in the same recency
        // order; Trip, the least recent, appears only there.
        assertEquals("[RECENT_ALBUMS, Beach 2015, Garden, Zoo, ALL_ALBUMS, Beach 2015, Garden, Zoo, Trip]",
                rows(albums).toString());
    }
}
