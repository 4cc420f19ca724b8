/*
 * Shows undo bars in a frame layout inside a running activity, and records each callback that
 * runs, in order, into a shared buffer. A bar ends by a click on its button, by a newer bar
 * replacing it, or by its timeout. The expected strings show that each ended bar runs exactly one
 * of its two callbacks.
 */
package com.dropbox.carousel.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Undo, the timeout or the next bar: whichever comes first ends a bar, and only that one acts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UndoBarTest {
    private final StringBuilder done = new StringBuilder();

    /**
     * Each runnable appends its label and a space, e.g. "undo1 ", so the buffer lists the
     * callbacks in the order they ran.
     */
    private Runnable note(final String what) {
        return new Runnable() {
            @Override
            public void run() {
                done.append(what).append(' ');
            }
        };
    }

    @Test
    public void eachBarEndsOnceByUndoTimeoutOrTheNextBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);

        // The fourth argument runs on undo and the fifth on the other endings. After the button
        // click only "undo1" is recorded and the bar is removed.
        UndoBar.show(root, "1 photo hidden", "Undo", note("undo1"), note("hide1"));
        assertEquals(1, root.getChildCount());
        root.findViewById(com.dropbox.carousel.R.id.undobar_button).performClick();
        assertEquals(0, root.getChildCount());

        UndoBar.show(root, "2 photos hidden", "Undo", note("undo2"), note("hide2"));
        // The third bar replaces the second, so only one bar view remains, and the second bar ends
        // through its "hide" callback.
        UndoBar.show(root, "3 photos hidden", "Undo", note("undo3"), note("hide3"));
        assertEquals(1, root.getChildCount());
        // After 5 s the buffer holds no "hide3" yet, so the third bar has not ended.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("undo1 hide2 ", done.toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, root.getChildCount());
        // Ending the current bar runs "hide3" once, as the last entry.
        UndoBar.dismissCurrent();
        assertEquals("undo1 hide2 hide3 ", done.toString());
    }
}
