/*
 * Writes a small JPEG into the camera folder and one into a Pictures folder, installs a MediaStore
 * provider and opens the folder upload screen from settings with both server variants on. It polls
 * until the Trips row appears and checks that row. It then expects the camera folder to stay
 * checked and the core's camera_upload parameter store to hold Trips' path as included. The
 * helpers find rows by the name text of each laid-out FolderViewHolder.
 */
package com.dropbox.carousel.folder_inclusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.dropbox.carousel.R;
import com.dropbox.carousel.settings.SettingsActivity;
import com.dropbox.carousel.settings.SettingsFragment;
import com.dropbox.carousel.settings.SettingsPhone;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import nativecore.Core;
import start.Phone;
import start.PhoneRunner;

/**
 * Settings › folder upload (the new camera-roll scanner and folder inclusion turned on by the
 * server): the device's folders are listed, a checked folder joins the backup and the choice is
 * kept in the core's camera-upload store; the camera folder stays checked.
 */
@RunWith(PhoneRunner.class)
public class FolderChoiceTest {
    /**
     * Creates top/folder under public storage if needed, writes a 40x30 JPEG there named after the
     * folder, and returns that file.
     */
    private static File photoIn(String top, String folder) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(top), folder);
        // Fails the test if the folder can neither be found nor made.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File photo = new File(dir, folder + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    /**
     * Turns the AssertionError from checkboxOf into false, so the wait loop can poll without
     * failing.
     */
    private static boolean showsRow(FolderInclusionActivity screen, String name) {
        try {
            return checkboxOf(screen, name) != null;
        } catch (AssertionError notYet) {
            return false;
        }
    }

    /** The checkbox of the folder row showing this name. */
    private static CheckBox checkboxOf(FolderInclusionActivity screen, String name) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // Only child views that are laid out are searched, so a row scrolled out of view is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof FolderViewHolder && name.equals(((FolderViewHolder) holder).folderName.getText().toString())) {
                return ((FolderViewHolder) holder).checkBox;
            }
        }
        // Throwing here instead of returning null is what showsRow catches.
        throw new AssertionError("no folder row " + name);
    }

    @Test
    public void aCheckedFolderJoinsTheBackupAndTheChoiceIsKept() throws Exception {
        Core.variants.put("mobile-carousel-new-scanner", "on");
        Core.variants.put("mobile-carousel-android-folder-inclusion", "on");
        photoIn(Environment.DIRECTORY_DCIM, "Camera");
        String trips = photoIn(Environment.DIRECTORY_PICTURES, "Trips").getParentFile().getAbsolutePath();
        device.MediaStoreProvider.install();
        Phone phone = new Phone();
        phone.signIn("ann@example.com");
        SettingsFragment settings = SettingsPhone.fragment(SettingsPhone.open(phone,
                SettingsActivity.maybeLock(RuntimeEnvironment.getApplication())));
        SettingsPhone.tap(phone, settings, R.string.settings_folder_upload_key);
        FolderInclusionActivity screen = (FolderInclusionActivity) phone.screen();
        // The folders load on background threads (media store cursors, then the bucket task).
        for (int wait = 0; wait < 20 && !showsRow(screen, "Trips"); wait++) {
            // Settles up to 20 times; if Trips still has not appeared, checkboxOf below fails with
            // its own message.
            phone.settle();
        }
        assertFalse(checkboxOf(screen, "Trips").isChecked());

        checkboxOf(screen, "Trips").performClick();
        phone.settle();

        assertTrue(checkboxOf(screen, "Trips").isChecked());
        assertTrue(checkboxOf(screen, screen.getString(R.string.camera_roll_bucket_name)).isChecked());
        String kept = screen.getCollectionsManager().getClient().getParameterStore("camera_upload")
                .getParameterStr("folder_whitelist");
        // The stored text escapes slashes, so each / in the path becomes \/ and the entry must
        // read path":true. For example, a path a/b is expected as a\/b":true.
        assertTrue(kept, kept.contains(trips.replace("/", "\\/") + "\":true"));
        // Checking the box does not leave the screen.
        assertEquals(screen, phone.screen());
    }
}
