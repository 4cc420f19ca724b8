/*
 * Drives SaveStateAnimator through a save, with four plain views in the roles of the keep button,
 * spinner, saved message and timeline link. The host keeps the start and finish times in test
 * fields, and every animator built on it reads and writes them there. So a second animator built
 * later acts like a row bound again, working out its step from those times alone. The main looper
 * is advanced by set amounts so the expected step can be checked at each moment.
 */
package com.dropbox.carousel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The keep button: keep, then a spinner while saving, "saved" for three seconds, then the link to
 * the timeline; a button bound again later shows the step its recorded times reach.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SaveStateAnimatorTest {
    private final View[] views = new View[4];
    private Long started;
    private Long finished;

    /**
     * The getters hand out the shared views, and the setters store times in started and finished,
     * which outlive any one animator.
     */
    private final SaveButtonHost host = new SaveButtonHost() {
        @Override public View getKeepButton() { return views[0]; }
        @Override public View getSaving() { return views[1]; }
        @Override public View getSaved() { return views[2]; }
        @Override public View getViewInTimeline() { return views[3]; }
        @Override public Long getSaveStartedTime() { return started; }
        @Override public Long getSaveFinishedTime() { return finished; }
        @Override public void setSaveStartedTime(Long time) { started = time; }
        @Override public void setSaveFinishedTime(Long time) { finished = time; }
    };

    private String shown() {
        String[] names = {"keep", "saving", "saved", "timeline"};
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < views.length; i++) {
            if (views[i].getVisibility() == View.VISIBLE) {
                out.append(out.length() > 0 ? " " : "").append(names[i]);
            }
        }
        return out.toString();
    }

    /**
     * Because it takes an int, this overload is chosen over Object.wait(long) for int arguments.
     * It advances the main looper's clock and runs what falls due.
     */
    private static void wait(int millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void keepSavesThenLinksToTheTimeline() {
        // On screen, so the fades run.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout button = new FrameLayout(activity);
        for (int i = 0; i < views.length; i++) {
            views[i] = new View(activity);
            button.addView(views[i]);
        }
        activity.setContentView(button);
        SaveStateAnimator animator = new SaveStateAnimator(host);
        animator.updateState(null, SaveState.NOT_STARTED);
        assertEquals("keep", shown());

        animator.updateState(SaveState.NOT_STARTED, SaveState.STARTED);
        assertNotNull(started);
        wait(400);
        assertEquals("saving", shown());

        animator.updateState(SaveState.STARTED, SaveState.DONE);
        assertNotNull(finished);
        wait(400);
        assertEquals("saved", shown());
        // Saved has shown for 3200 ms here and still shows. By 3800 ms, after the next wait, the
        // link has replaced it.
        wait(2800);
        assertEquals("saved", shown());
        // A row bound again now still holds "saved".
        new SaveStateAnimator(host).updateState(SaveState.DONE, SaveState.DONE);
        assertEquals("saved", shown());
        wait(600);
        assertEquals("timeline", shown());
        // A row bound after that point goes straight to the link.
        new SaveStateAnimator(host).updateState(SaveState.DONE, SaveState.DONE);
        assertEquals("timeline", shown());
    }
}
