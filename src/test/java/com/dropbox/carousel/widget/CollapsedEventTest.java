package com.dropbox.carousel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.Phone;
import start.PhoneRunner;

/**
 * A day with many photos shows two rows; its last thumbnail says how many photos it stands for,
 * and a tap on it shows the whole day.
 */
@RunWith(PhoneRunner.class)
public class CollapsedEventTest {
    @Test
    public void theLastThumbnailOfACollapsedDayCountsWhatItHides() throws Exception {
        Phone.placePhotos(10, 1717243200000L); // 2024-06-01 12:00 UTC
        Phone phone = new Phone();
        View screen = phone.signIn("someone@example.com").getWindow().getDecorView();
        // Six thumbnails show; the sixth covers itself and the four not shown.
        List<String> texts = phone.texts();
        assertTrue(texts.toString(), texts.contains("5"));

        // A tap on it shows the whole day.
        List<PhotoView> shown = new ArrayList<>();
        photos(screen, shown);
        assertEquals(6, shown.size());
        PhotoView last = shown.get(5);
        assertTrue(last.isCollapsed());
        long now = SystemClock.uptimeMillis();
        last.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        last.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        phone.settle();
        shown.clear();
        photos(screen, shown);
        // (the fourth row may lie below the screen's edge)
        assertTrue(String.valueOf(shown.size()), shown.size() > 6);
        for (PhotoView photo : shown) {
            assertFalse(photo.isCollapsed());
        }
        assertFalse(phone.texts().contains("5"));
    }

    private static void photos(View view, List<PhotoView> out) {
        if (view instanceof PhotoView && ((PhotoView) view).getPhoto() != null && view.isShown()) {
            out.add((PhotoView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                photos(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
