/*
 * Launches the app the way another package would, with an ACTION_PICK for images, and checks that
 * the timeline answers it. It then taps the second photo and reads back the activity result
 * through Robolectric's shadow. The returned URI must use the sharing provider's authority, carry
 * "local" as its second path segment and end with the tapped photo's id.
 */
package com.dropbox.carousel.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.dropbox.carousel.sharing.ShareUtils;
import com.dropbox.carousel.widget.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.Phone;
import start.PhoneRunner;

/** Another app's pick: the timeline opens as a picker and the tapped photo goes back as a content URI. */
@RunWith(PhoneRunner.class)
public class PhotoPickerTest {
    @Test
    public void pickReturnsTheTappedPhoto() throws Exception {
        Phone phone = TimelinePhone.signedIn(2);
        // The intent names this app's package, so only its own activity resolves it, while the
        // caller component stands for the other app.
        Activity picker = phone.launchFrom(new ComponentName("com.example.gallery", "com.example.gallery.Edit"),
                new Intent(Intent.ACTION_PICK).setType("image/*").setPackage(phone.screen().getPackageName()));
        assertEquals(EventsActivity.class, picker.getClass());

        // Using index 1 instead of 0 shows that the result carries the tapped photo and not simply
        // the first one.
        PhotoView tapped = phone.views(PhotoView.class).get(1);
        long chosen = tapped.getPhoto().getId();
        phone.tap(tapped);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Uri picked = shadowOf(picker).getResultIntent().getData();
        assertEquals(ShareUtils.AUTHORITY, picked.getAuthority());
        assertEquals("local", picked.getPathSegments().get(1));
        assertEquals(String.valueOf(chosen), picked.getLastPathSegment());
    }
}
