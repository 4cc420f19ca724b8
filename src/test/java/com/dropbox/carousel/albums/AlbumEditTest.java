/*
 * Drives the album screen through the phone harness the way a user would. It makes an album from
 * the event grid's add-to-album action, renames it through the name dialog, removes a photo in
 * selection mode, and then deletes the album. A second album, made straight through the native
 * core, gives the rename a name to collide with. After each step the album list is read back from
 * the collections manager's latest snapshot, so the assertions check the model and not only the
 * screen.
 */
package com.dropbox.carousel.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dropbox.carousel.MainActivity;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.sync.android.DbxAlbumInfo;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;

import java.util.List;

import start.Phone;
import start.PhoneRunner;

/** An album opened from "add to album" is renamed, loses a photo and is deleted. */
@RunWith(PhoneRunner.class)
public class AlbumEditTest {
    /**
     * Holds only while the screen in front is a CarouselBaseUserActivity, and returns the snapshot
     * as it is at the moment of the call, so callers read it again after each change.
     */
    private static List<DbxAlbumInfo> albums(Phone phone) throws Exception {
        return ((CarouselBaseUserActivity) phone.screen()).getCollectionsManager().getModels()
                .getAlbumsModel().getLatestAlbumListSnapshot().getAlbumList();
    }

    @Test
    public void albumIsRenamedLosesAPhotoAndIsDeleted() throws Exception {
        // Two photos in the camera roll let the later removal take one and leave one behind.
        Phone phone = AlbumsPhone.signedIn("ann@example.com", 2);
        phone.tap("event_checkbox");
        phone.menu("event_grid_add_to_album");
        phone.tap("album_list_empty_view_create_album_button");
        AlbumsPhone.name(phone, "Trip");

        // Made on the first account the core holds, while Trip's screen is open, so a rename to
        // "home" has another album's name to hit.
        nativecore.Albums.of(nativecore.Core.accounts.values().iterator().next())
                .create("Home", java.util.Collections.<Long>emptyList());
        phone.menu("album_rename");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) AlbumsPhone.view(dialog.getWindow().getDecorView(), "album_choose_name_field")).setText("   ");
        assertFalse("a blank name is no name", dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        AlbumsPhone.name(phone, "home");
        // A taken name keeps the dialog open with its error instead of renaming; "home" is refused
        // against "Home", so case does not matter.
        assertTrue("another album's name is taken", dialog.isShowing());
        assertEquals("An album with that name already exists", ((android.widget.TextView) AlbumsPhone.view(
                dialog.getWindow().getDecorView(), "album_choose_name_error_message")).getText().toString());
        AlbumsPhone.name(phone, "Beach");
        assertTrue(phone.texts().toString(), phone.texts().contains("Beach"));

        phone.menu("album_enter_selection_mode");
        phone.tap(phone.views("checkbox").get(0));
        phone.menu("album_remove");
        assertTrue(phone.texts().toString(), phone.texts().contains("1 item removed"));
        // The order of the two albums in the snapshot is not fixed, so Beach is picked from
        // whichever slot holds it.
        DbxAlbumInfo beach = albums(phone).get(albums(phone).get(0).getName().equals("Beach") ? 0 : 1);
        assertEquals("Beach", beach.getName());
        // Two photos minus the one removed leaves 1.
        assertEquals(1, beach.getNumItems());

        phone.menu("album_delete");
        // Confirming the delete leaves the album screen for MainActivity, and only Home is left.
        phone.answer("Delete");
        assertEquals(MainActivity.class, phone.screen().getClass());
        assertEquals(1, albums(phone).size());
        assertEquals("Home", albums(phone).get(0).getName());
    }
}
