/*
 * Feeds synthetic MotionEvents through ScrollGestureController and records the ScrollCallback
 * calls in order. Each drag is a down, three moves 60 pixels up each, and a final up or cancel,
 * spaced one second apart so the release is too slow to fling. canScroll is asked once per
 * gesture; if it refuses, the rest of that gesture produces no calls, and the next down asks
 * again.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A drag reaches the callback as scrolls and ends in settle, cancel or nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScrollGestureControllerTest {
    /**
     * Logs each callback by name; allow sets canScroll's answer.
     */
    private static final class Recorder implements ScrollCallback {
        final List<String> calls = new ArrayList<String>();
        boolean allow = true;

        @Override public void scroll(float dx, float dy) { calls.add("scroll"); }
        @Override public void fling(float x, float y, float vx, float vy) { calls.add("fling"); }
        @Override public boolean canScroll() { calls.add("canScroll"); return allow; }
        @Override public void settle() { calls.add("settle"); }
        @Override public void cancel() { calls.add("cancel"); }
    }

    /**
     * Event clock shared by the drags; each test starts it at uptime, and drag advances it.
     */
    private long time;

    private void drag(ScrollGestureController controller, int lastAction) {
        // All events of one drag carry its down time, as MotionEvent expects for a single gesture.
        long down = time;
        controller.onTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int i = 1; i <= 3; i++) {
            time += 1000; // slow moves: no fling on release
            // The moves reach y 340, 280 and 220, each producing one scroll.
            controller.onTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, 100, 400 - 60 * i, 0));
        }
        time += 1000;
        // The last event repeats the final move's position, so it adds no further scroll.
        controller.onTouchEvent(MotionEvent.obtain(down, time, lastAction, 100, 220, 0));
        time += 1000;
    }

    @Test
    public void slowDragSettlesOnReleaseAndIsCanceledByACancelEvent() {
        time = SystemClock.uptimeMillis();
        Recorder callback = new Recorder();
        ScrollGestureController controller =
                new ScrollGestureController(RuntimeEnvironment.getApplication(), callback);

        drag(controller, MotionEvent.ACTION_UP);
        // canScroll is asked once before the first scroll, and releasing a slow drag settles.
        assertEquals("[canScroll, scroll, scroll, scroll, settle]", callback.calls.toString());

        callback.calls.clear();
        drag(controller, MotionEvent.ACTION_CANCEL);
        // A cancel ends the drag with cancel instead of settle.
        assertEquals("[canScroll, scroll, scroll, scroll, cancel]", callback.calls.toString());
    }

    @Test
    public void refusedDragIsIgnoredUntilTheNextGesture() {
        time = SystemClock.uptimeMillis();
        Recorder callback = new Recorder();
        ScrollGestureController controller =
                new ScrollGestureController(RuntimeEnvironment.getApplication(), callback);
        callback.allow = false;
        drag(controller, MotionEvent.ACTION_UP);
        // A refused drag yields only the canScroll query, with no scrolls and no settle on
        // release.
        assertEquals("[canScroll]", callback.calls.toString());

        callback.allow = true;
        callback.calls.clear();
        drag(controller, MotionEvent.ACTION_UP);
        // A new down asks canScroll again, so the refusal does not carry over.
        assertEquals("[canScroll, scroll, scroll, scroll, settle]", callback.calls.toString());
    }
}
