/*
 * Walks the new-album flow from the main screen's albums tab. Naming the album opens
 * AlbumActivity, and its empty-state button leads to the event grid. There the share action adds
 * the checked photos and returns to the album. The test then opens a photo in the lightbox and
 * checks that Back closes the lightbox while staying on the album screen.
 */
package com.dropbox.carousel.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.DbxAlbumInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import start.Phone;
import start.PhoneRunner;

/** The albums jobs from the start: photos in the camera roll, signed in. */
@RunWith(PhoneRunner.class)
public class AlbumJobsTest {
    /**
     * Valid only while AlbumActivity is in front; it reads the latest album snapshot each time it
     * is called.
     */
    private static List<DbxAlbumInfo> albums(Phone phone) throws Exception {
        return ((AlbumActivity) phone.screen()).getCollectionsManager().getModels().getAlbumsModel()
                .getLatestAlbumListSnapshot().getAlbumList();
    }

    @Test
    public void newAlbumFromTheAlbumsTabIsNamedAndGetsPhotos() throws Exception {
        Phone phone = AlbumsPhone.signedIn("ann@example.com", 2);
        // Tab page 1 holds the albums list, and its empty view's button starts a new album.
        phone.tap(AlbumsPhone.view(AlbumsPhone.tab(phone, 1), "album_list_empty_view_create_album_button"));
        AlbumsPhone.name(phone, "Trip");
        assertEquals(AlbumActivity.class, phone.screen().getClass());

        phone.tap("album_empty_add_items_button");
        phone.tap("event_checkbox");
        // In this flow the grid's share action is what adds the checked photos to the album.
        phone.menu("event_grid_share");

        assertEquals(AlbumActivity.class, phone.screen().getClass());
        assertEquals("Added 2 photos", ShadowToast.getTextOfLatestToast());
        assertEquals("Trip", albums(phone).get(0).getName());
        // Trip is the only album, so index 0 is Trip, and both camera-roll photos were added.
        assertEquals(2, albums(phone).get(0).getNumItems());

        phone.tap(phone.views(PhotoView.class).get(0));
        assertTrue(phone.view("lightbox_pager").isShown());
        assertEquals("Back closes the lightbox onto the album", AlbumActivity.class, phone.back().getClass());
        assertFalse(phone.view("lightbox_pager").isShown());
    }
}
