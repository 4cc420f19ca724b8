package com.dropbox.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.Phone;
import start.PhoneRunner;

/** The start with photos in the camera roll: after sign-in the timeline shows the day they were taken. */
@RunWith(PhoneRunner.class)
public class TimelineStartTest {
    @Test
    public void theCameraRollsPhotosShowInTheTimelineAfterSignIn() throws Exception {
        List<File> images = new ArrayList<>();
        for (String name : new String[] {"some.jpg", "other.jpg"}) {
            File image = File.createTempFile("timeline", name);
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", image);
            images.add(image);
        }
        for (File placed : Phone.placeInCameraRoll(images)) {
            placed.setLastModified(1717243200000L); // 2024-06-01 12:00 UTC
        }
        Phone phone = new Phone();
        phone.launch();
        phone.openSignInForm();
        phone.type("email", "someone@example.com");
        phone.type("password", "secret");
        phone.allowStorage();
        assertEquals(MainActivity.class, phone.tap("sign_in_button").getClass());
        List<String> texts = phone.texts();
        assertFalse(texts.toString(), texts.contains("Loading your timeline…"));
        assertTrue(texts.toString(), texts.get(0).contains("2024"));
    }
}
