package com.dropbox.carousel.events;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import start.Phone;

/** A phone whose camera roll holds photos taken a minute apart, signed in: the timeline shows. */
public final class TimelinePhone {
    /** 2024-06-01 12:00 UTC. */
    public static final long TAKEN = 1717243200000L;

    private TimelinePhone() {}

    public static Phone signedIn(int photos) throws Exception {
        List<File> images = new ArrayList<>();
        for (int i = 0; i < photos; i++) {
            File image = File.createTempFile("photo" + i, ".jpg");
            ImageIO.write(new BufferedImage(64 + i, 48, BufferedImage.TYPE_INT_RGB), "jpg", image);
            images.add(image);
        }
        long taken = TAKEN;
        for (File placed : Phone.placeInCameraRoll(images)) {
            placed.setLastModified(taken += 60_000);
        }
        Phone phone = new Phone();
        phone.launch();
        phone.openSignInForm();
        phone.type("email", "someone@example.com");
        phone.type("password", "secret");
        phone.allowStorage();
        phone.tap("sign_in_button");
        return phone;
    }
}
