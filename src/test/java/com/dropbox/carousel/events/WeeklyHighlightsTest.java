/*
 * Places twelve photos a day apart so that some fall off screen, then finds one of those through
 * the main screen's event snapshot. It sends a weekly-highlights intent naming that photo. A new
 * screen must come up whose grid shows it.
 */
package com.dropbox.carousel.events;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;

import com.dropbox.carousel.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.Phone;
import start.PhoneRunner;

/** A weekly-highlights link opens the timeline at its first photo. */
@RunWith(PhoneRunner.class)
public class WeeklyHighlightsTest {
    @Test
    public void highlightsLinkScrollsTheTimelineToItsFirstPhoto() throws Exception {
        long[] taken = new long[12];
        for (int i = 0; i < taken.length; i++) {
            // 86_400_000 ms is one day, so the photos span 11 days from TAKEN.
            taken[i] = TimelinePhone.TAKEN + 86_400_000L * i;
        }
        Phone phone = TimelinePhone.signedInWith(taken);
        TimelinePhone.pastTheTour(phone);
        MainActivity main = (MainActivity) phone.screen();
        long offScreen = -1;
        // Keeps the last off-screen id in snapshot order; if all twelve are shown, -1 remains and
        // the next assertion fails.
        for (int i = 0; i < taken.length; i++) {
            long id = main.getCollectionsManager().getPhotosModel().getLatestEventSnapshot().getPhotoByIndex(i).getId();
            if (!TimelinePhone.shown(phone).contains(id)) {
                offScreen = id;
            }
        }
        assertTrue("a photo is off screen", offScreen > 0);

        // The intent takes photo ids as a list of strings.
        main.startActivity(MainActivity.createWeeklyHighlightsIntent(main,
                new ArrayList<String>(Collections.singletonList(String.valueOf(offScreen)))));
        // settle returns the top screen after the intent, and that screen must not be the old
        // main.
        assertFalse(phone.settle() == main);
        assertTrue(TimelinePhone.shown(phone).toString(), TimelinePhone.shown(phone).contains(offScreen));
    }
}
