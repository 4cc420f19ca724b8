package com.dropbox.carousel.widget;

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

/** A day with many photos shows two rows; its last thumbnail says how many photos it stands for. */
@RunWith(PhoneRunner.class)
public class CollapsedEventTest {
    @Test
    public void theLastThumbnailOfACollapsedDayCountsWhatItHides() throws Exception {
        List<File> images = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            File image = File.createTempFile("day", i + ".jpg");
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
        phone.tap("sign_in_button");
        // Six thumbnails show; the sixth covers itself and the four not shown.
        List<String> texts = phone.texts();
        assertTrue(texts.toString(), texts.contains("5"));
    }
}
