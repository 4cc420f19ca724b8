/*
 * Runs CharmService under Robolectric and fakes which app is in front by setting the task list on
 * the shadow ActivityManager. After each change, poll gives the service's poller real time to
 * notice and then drains the main looper. overlay finds the CharmView among the views added to the
 * window manager. A tap on the visible overlay is checked through the next started activity:
 * MainActivity, with a selection range 30000 wide and the charm-launch flag. The launcher is put
 * back in front before the service is destroyed.
 */
package com.dropbox.carousel.charm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.dropbox.carousel.MainActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The overlay service shows the charm while a camera is in front and puts it away when the camera
 * leaves; a tap opens the main screen selecting the last moments' photos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraOverlayTest {
    /**
     * Replaces the whole task list with one task whose top activity is this component, which is
     * what the service reads as the app in front.
     */
    private static void inFront(String pkg, String activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, activity);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    private static void poll() throws InterruptedException {
        // The poller looks twice a second and posts to the main thread.
        Thread.sleep(1200);
        // 1200 ms of real sleep spans at least two looks at twice a second; idling 3 s then runs
        // what they posted, along with any delayed main-thread work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static CharmView overlay() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof CharmView) {
                return (CharmView) view;
            }
        }
        // Fails the test instead of returning null, so callers can use the result directly.
        throw new AssertionError("no overlay on the screen");
    }

    @Test
    public void charmFollowsTheCameraAndATapOpensTheMainScreenOnItsMoments() throws Exception {
        inFront("com.android.launcher3", "com.android.launcher3.Launcher");
        ServiceController<CharmService> service = Robolectric.buildService(CharmService.class).create();
        poll();
        // With a launcher in front the overlay is attached but GONE.
        assertEquals(View.GONE, overlay().getVisibility());

        inFront("com.android.camera", "com.android.camera.CameraActivity");
        poll();
        assertEquals(View.VISIBLE, overlay().getVisibility());

        overlay().performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        long end = opened.getLongExtra("EXTRA_SELECT_PHOTOS_IN_TIME_RANGE_END", 0);
        long start = opened.getLongExtra("EXTRA_SELECT_PHOTOS_IN_TIME_RANGE_START", 0);
        // A missing extra reads as 0; if both were missing, end minus start would be 0 and this
        // check would fail.
        assertEquals(30000L, end - start);
        assertTrue(opened.getBooleanExtra("EXTRA_LAUNCH_FOR_CHARM", false));

        // Puts the launcher back and polls, so the overlay is put away before the service is
        // destroyed.
        inFront("com.android.launcher3", "com.android.launcher3.Launcher");
        poll();
        service.destroy();
    }
}
