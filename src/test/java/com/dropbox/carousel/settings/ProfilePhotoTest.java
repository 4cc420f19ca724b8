/*
 * A real JPEG is written to a temporary folder and placed in the camera roll. The avatar tap then
 * opens the timeline picker, whose first photo is found by walking the window's views and is given
 * a synthetic tap. The avatar crop screen's confirm leads back to the main screen. Success is
 * checked twice: in the core, through the contact manager's account photo for the signed-in user,
 * and in the drawer, by the avatar view's drawable.
 */
package com.dropbox.carousel.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dropbox.carousel.MainActivity;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.events.EventsActivity;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.DbxContactV2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import start.Phone;
import start.PhoneRunner;

/**
 * Profile photo from the drawer's avatar: a photo picked from the timeline is cropped and set;
 * the core keeps it and the drawer shows it.
 */
@RunWith(PhoneRunner.class)
public class ProfilePhotoTest {
    /**
     * JUnit creates this folder fresh before each test and deletes it afterwards, so face.jpg
     * never outlives the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Depth-first, pre-order search: a view that is itself a PhotoView is returned at once, and
     * children are tried in index order. It returns null only when no PhotoView exists anywhere in
     * the subtree.
     */
    private static PhotoView firstPhoto(View view) {
        if (view instanceof PhotoView) {
            return (PhotoView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PhotoView found = firstPhoto(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A tap is built from a down event and an up event 50 ms later, both at local point (5, 5) and
     * with the same down time. They are dispatched straight to the view so that its own touch
     * handling decides what the tap does.
     */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    @Test
    public void aPhotoPickedFromTheTimelineBecomesTheProfilePhoto() throws Exception {
        File photo = folder.newFile("face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 120 by 120 bitmap compressed as JPEG at quality 90 gives a decodable image file;
            // try-with-resources closes the stream before the file is placed.
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Phone.placeInCameraRoll(Collections.singletonList(photo));
        Phone phone = new Phone();
        phone.signIn("ann@example.com");
        // The phone has no camera: the avatar screen opens the timeline picker at once.
        assertEquals(EventsActivity.class, phone.tap("avatar_image").getClass());
        // The screen in front is the picker, so the search covers its whole decor view.
        touch(firstPhoto(phone.screen().getWindow().getDecorView()));
        // Settling lets the activity start that the tap triggered run before the next screen is
        // checked.
        phone.settle();
        assertEquals(AvatarCreationActivity.class, phone.screen().getClass());
        // Confirm must be visible before it is tapped, or the tap would prove nothing.
        assertEquals(View.VISIBLE, phone.view("confirm").getVisibility());
        phone.tap("confirm");

        assertEquals(MainActivity.class, phone.screen().getClass());
        CarouselBaseUserActivity main = (CarouselBaseUserActivity) phone.screen();
        DbxContactV2 me = main.getAccount().getContactManager().getMeContact();
        // The core's record for the user's own account id must now report that a photo exists.
        assertTrue(main.getAccount().getContactManager().getAccountPhoto(me.getDbxAccountId()).getPhotoExists());
        assertTrue(((ImageView) phone.view("avatar_image")).getDrawable() instanceof BitmapDrawable);
    }
}
