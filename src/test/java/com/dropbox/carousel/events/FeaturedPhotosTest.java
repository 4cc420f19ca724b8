/*
 * Places two photos four years back, one day apart, and opens the drawer through the toolbar's
 * image button. It then follows the drawer's Flashback entry. The featured screen must keep only
 * the photo taken on today's date and label it as four years ago.
 */
package com.dropbox.carousel.events;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import com.dropbox.carousel.featured_photos.FeaturedPhotosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.Phone;
import start.PhoneRunner;

/** The drawer's featured photos: the photos taken on today's date in earlier years. */
@RunWith(PhoneRunner.class)
public class FeaturedPhotosTest {
    @Test
    public void drawerOpensTodaysPhotosOfEarlierYears() throws Exception {
        Calendar featured = Calendar.getInstance();
        featured.add(Calendar.YEAR, -4);
        // The second photo is one day earlier, so it shares the year but not the date and must be
        // left out of the featured screen.
        long dayBefore = featured.getTimeInMillis() - 24L * 3600 * 1000;
        Phone phone = TimelinePhone.signedInWith(featured.getTimeInMillis(), dayBefore);
        assertEquals(2, TimelinePhone.shown(phone).size());

        // The drawer toggle has no id to tap by, so every ImageButton whose parent is a Toolbar is
        // tapped.
        for (ImageButton button : phone.views(ImageButton.class)) {
            if (button.getParent() instanceof Toolbar) {
                phone.tap(button);
            }
        }
        // Advances 1000 ms of frames so the drawer is open before its entry is tapped.
        phone.frames(1000);
        assertEquals(FeaturedPhotosActivity.class, phone.tapText("Flashback").getClass());
        assertEquals(1, TimelinePhone.shown(phone).size());
        assertEquals("4 YEARS AGO", phone.texts().get(0));
    }
}
