package com.dropbox.carousel.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.concurrent.TimeUnit;

import com.dropbox.carousel.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import start.Phone;
import start.PhoneRunner;

/** The animated intro tour plays its steps on the user's touches and finishes to the timeline. */
@RunWith(PhoneRunner.class)
public class IntroTourTest {
    /** Lets the tour's animations run until the view shows (a step's hint or the finish button). */
    private static View awaitShown(Phone phone, String idName) {
        for (int i = 0; i < 60 && phone.view(idName).getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        }
        assertEquals(idName + " shows", View.VISIBLE, phone.view(idName).getVisibility());
        return phone.view(idName);
    }

    @Test
    public void tourPlaysScrollShareKeepAndFinishesToTheTimeline() {
        // The scroll hint repeats until the user scrolls: frames come as the phone's clock runs
        // (by default each frame moves the clock, and a repeating animation never lets it idle).
        ShadowChoreographer.setPaused(true);
        Phone phone = new Phone();
        phone.signIn("ann@example.com");
        Activity main = phone.screen();
        assertTrue(main instanceof MainActivity);
        // As the events grid opens it on a first run.
        main.startActivityForResult(IntroTourActivity.createIntent(main), 1);
        phone.settle();
        assertTrue(phone.screen() instanceof IntroTourActivity);

        awaitShown(phone, "hint_circle");
        phone.tap("scrolling_pics");
        assertTrue(awaitShown(phone, "hint_circle").isClickable());
        phone.tap("hint_circle");
        assertTrue(awaitShown(phone, "hint_circle").isClickable());
        phone.tap("hint_circle");
        awaitShown(phone, "finish_button");
        phone.tap("finish_button");

        assertTrue(phone.screen() instanceof MainActivity);
    }
}
