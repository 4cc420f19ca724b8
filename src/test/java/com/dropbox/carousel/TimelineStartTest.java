package com.dropbox.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.Phone;
import start.PhoneRunner;

/** The start with photos in the camera roll: after sign-in the timeline shows the day they were taken. */
@RunWith(PhoneRunner.class)
public class TimelineStartTest {
    @Test
    public void theCameraRollsPhotosShowInTheTimelineAfterSignIn() throws Exception {
        Phone.placePhotos(2, 1717243200000L); // 2024-06-01 12:00 UTC
        Phone phone = new Phone();
        assertEquals(MainActivity.class, phone.signIn("someone@example.com").getClass());
        List<String> texts = phone.texts();
        assertFalse(texts.toString(), texts.contains("Loading your timeline…"));
        assertTrue(texts.toString(), texts.get(0).contains("2024"));
    }
}
