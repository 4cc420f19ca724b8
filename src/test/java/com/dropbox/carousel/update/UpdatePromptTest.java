/*
 * Opens InstallUpdateActivity with the force-update extra from a launched screen and checks its
 * dialog. The dialog shows the required-update title, hides the negative button, and its positive
 * button starts an ACTION_VIEW of the app's store page and finishes the activity.
 */
package com.dropbox.carousel.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dropbox.carousel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import start.Phone;
import start.PhoneRunner;

/** A forced update: the prompt offers only "update", which opens the app's store page. */
@RunWith(PhoneRunner.class)
public class UpdatePromptTest {
    @Test
    public void forcedUpdateOffersOnlyTheStorePage() {
        Phone phone = new Phone();
        Activity front = phone.launch();
        // The extra key is a plain string and must match what the activity reads.
        front.startActivity(new Intent(front, InstallUpdateActivity.class)
                .putExtra("EXTRA_FORCE_UPDATE", true));
        Activity prompt = phone.settle();
        assertTrue(prompt instanceof InstallUpdateActivity);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(prompt.getString(R.string.update_required_dialog_title),
                shadowOf(dialog).getTitle().toString());
        // With the negative button gone, the prompt offers no way to skip the update.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work the click posted to the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(prompt).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store Uri ends with id= and this app's package name.
        assertTrue(store.getDataString().endsWith("id=" + prompt.getPackageName()));
        phone.settle();
        assertFalse(dialog.isShowing());
        // After the store opens, the dialog is dismissed and the prompt finishes.
        assertTrue(prompt.isFinishing());
    }
}
