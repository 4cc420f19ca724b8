/*
 * Drives the timeline's long-press selection menu on photos placed by TimelinePhone. Delete asks
 * for confirmation and removes the file from the camera roll. Hide removes the photo only until
 * the undo bar is tapped. Add-to-album creates an album through the picker, and share opens the
 * share screen. The last test starts a second MainActivity with the camera overlay's intent for a
 * time window and compares its selection model with the photos taken in that window.
 */
package com.dropbox.carousel.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.dropbox.carousel.MainActivity;
import com.dropbox.carousel.R;
import com.dropbox.carousel.albums.AlbumActivity;
import com.dropbox.carousel.albums.AlbumPickerActivity;
import com.dropbox.carousel.sharing.SharePhotosActivity;
import com.dropbox.carousel.widget.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import start.Phone;
import start.PhoneRunner;

/** Selection actions of the timeline: each changes what it shows; the camera overlay's intent selects its moment's photos. */
@RunWith(PhoneRunner.class)
public class SelectionActionsTest {
    @Test
    public void deleteAndHideTakePhotosOutAndUndoBringsTheHiddenBack() throws Exception {
        Phone phone = TimelinePhone.signedIn(3);
        List<Long> all = TimelinePhone.shown(phone);
        assertEquals(3, all.size());

        // A long press starts a selection holding this photo, and the menu item then acts on that
        // selection.
        phone.longPress(phone.views(PhotoView.class).get(0));
        phone.menu("event_grid_delete");
        phone.answer("Delete");
        // After the delete, the grid shows the other two ids in their original order.
        assertEquals(all.subList(1, 3), TimelinePhone.shown(phone));
        // signedIn(3) placed three files, so two remain after the delete.
        assertEquals("the deleted photo's file left the device", 2, TimelinePhone.cameraRoll().length);

        // After the delete, index 1 holds all.get(2), so hiding it leaves only all.get(1).
        phone.longPress(phone.views(PhotoView.class).get(1));
        phone.menu("event_grid_hide");
        assertEquals(Arrays.asList(all.get(1)), TimelinePhone.shown(phone));
        phone.tap("undobar_button");
        // Undo brings back the hidden photo, but the deleted one stays out.
        assertEquals(all.subList(1, 3), TimelinePhone.shown(phone));
    }

    @Test
    public void addToAlbumFillsANewAlbumAndShareOpensTheShareSheet() throws Exception {
        Phone phone = TimelinePhone.signedIn(2);
        PhotoView first = phone.views(PhotoView.class).get(0);
        long chosen = first.getPhoto().getId();
        phone.longPress(first);
        assertEquals(AlbumPickerActivity.class, phone.menu("event_grid_add_to_album").getClass());
        // The new account has no albums, so the create button of the empty view is the way in.
        phone.tap("album_list_empty_view_create_album_button");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.album_choose_name_field)).setText("Trip");
        // answer taps the dialog's button and returns the screen it leads to.
        assertEquals(AlbumActivity.class, phone.answer("Create").getClass());
        assertTrue(phone.texts().contains("Trip"));
        // The new album holds only the selected photo.
        assertEquals(Arrays.asList(chosen), TimelinePhone.shown(phone));

        assertEquals(MainActivity.class, phone.back().getClass());
        phone.longPress(phone.views(PhotoView.class).get(1));
        assertEquals(SharePhotosActivity.class, phone.menu("event_grid_share").getClass());
    }

    @Test
    public void cameraOverlaysIntentOpensANewMainWithTheMomentsPhotosSelected() throws Exception {
        Phone phone = TimelinePhone.signedIn(3);
        TimelinePhone.pastTheTour(phone);
        Set<Long> moment = new HashSet<>();
        for (PhotoView view : phone.views(PhotoView.class)) {
            // Photos are taken 60, 120 and 180 seconds after TAKEN, so a window ending 150 s after
            // TAKEN takes the first two.
            if (view.getPhoto().getTimeTakenMs() < TimelinePhone.TAKEN + 150_000L) {
                moment.add(view.getPhoto().getId());
            }
        }
        assertEquals(2, moment.size());

        Activity first = phone.screen();
        // The intent is started from the application context, not from the current screen, and the
        // settled screen must be a new MainActivity.
        RuntimeEnvironment.getApplication().startActivity(MainActivity.createCharmIntent(
                RuntimeEnvironment.getApplication(), TimelinePhone.TAKEN, TimelinePhone.TAKEN + 150_000L));
        MainActivity main = (MainActivity) phone.settle();
        assertTrue(main != first);
        Set<Long> selected = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EventsFragment) {
                // If several EventsFragments exist, the last one's selection is kept; if none
                // exists, selected stays null and the check fails.
                selected = new HashSet<>(((EventsFragment) fragment).mSelectionModel.selectedIds());
            }
        }
        assertEquals("the moment's photos are selected", moment, selected);
    }
}
