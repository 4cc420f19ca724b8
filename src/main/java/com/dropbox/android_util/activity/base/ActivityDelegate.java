/*
 * Tracks one activity's lifecycle for its host. Each callback submits an ActivityEvent, start and
 * stop move a counter shared by every delegate in the process, and the resumed flag decides
 * whether queued work runs now or later. The host must forward onCreate (through
 * restoreActivityResult), onStart, onResume, onPause, onStop and onDestroy in platform order, or
 * the flags and the count drift. saveActivityResult and restoreActivityResult carry the activity's
 * pending result through instance-state saving, so a result set before recreation is still
 * returned afterwards.
 */
package com.dropbox.android_util.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.metrics.ActivityEvent;
import com.dropbox.sync.android.SyncAssert;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.Queue;

public class ActivityDelegate extends ActivityResultDelegate {


    /**
     * Static, so one count covers all delegates: two started activities give 2, and
     * ActivityCounter.getActivityCount reads this instance.
     */
    final static ActivityCounter counter = new ActivityCounter();

    private final Activity activity;
    private final LoggingContext callbacks;

    private boolean started = false;
    private boolean resumed = false;
    /**
     * Actions from runWhenResumed that arrived while not resumed; they stay queued across pauses
     * and are drained in FIFO order on the next onResume.
     */
    private final Queue<Runnable> pendingRunnables = new LinkedList<Runnable>();

    ActivityDelegate(Activity activity, LoggingContext callbacks) {
        super(callbacks);

        this.activity = activity;
        this.callbacks = callbacks;
    }

    /**
     * Restores an activity result saved by saveActivityResult().
     */
    public void restoreActivityResult(Bundle savedInstanceState) {
        // Logged here because the host calls this from onCreate; calling it from anywhere else
        // logs an extra onCreate.
        logEvent("onCreate");

        // Without a saved code the activity's result is left as is, and saved data alone is then
        // ignored too.
        if (savedInstanceState != null && savedInstanceState.containsKey(SIS_KEY_ACTIVITY_RESULT_CODE)) {

            int resultCode = savedInstanceState.getInt(SIS_KEY_ACTIVITY_RESULT_CODE);

            if (savedInstanceState.containsKey(SIS_KEY_ACTIVITY_RESULT_DATA)) {

                Intent data = (Intent) savedInstanceState.getParcelable(SIS_KEY_ACTIVITY_RESULT_DATA);

                activity.setResult(resultCode, data);
            } else {
                activity.setResult(resultCode);
            }

        }

    }

    public void saveActivityResult(Bundle outState) {
        int resultCode;
        Intent data;

        try {

            // Read Activity's private result fields by reflection.
            Class c = Class.forName("android.app.Activity");

            // Looks up Activity's own fields, not a subclass's; if either field is absent or
            // unreadable, the catch turns that into a RuntimeException and the state save fails.
            Field resultCodeField = c.getDeclaredField("mResultCode");
            resultCodeField.setAccessible (true);

            Field resultDataField = c.getDeclaredField("mResultData");
            resultDataField.setAccessible (true);


            resultCode = resultCodeField.getInt(activity);
            data =  (Intent) resultDataField.get(activity);

            // A code of 0 is not written, so restore leaves that result untouched; e.g.
            // setResult(0, intent) saves only the intent, which restore then skips.
            if (resultCode != 0) {
                outState.putInt(SIS_KEY_ACTIVITY_RESULT_CODE, resultCode);
            }

            if (data != null) {
                outState.putParcelable(SIS_KEY_ACTIVITY_RESULT_DATA, data);
            }

            return;


        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Unable to find result code or data.", e);
        }
    }

    public void logEvent(String eventType) {
        new ActivityEvent()
            .withSimpleClassName(activity.getClass().getSimpleName())
            .withInstanceId(callbacks.getInstanceId())
            .withEventType(eventType)
            .submit(callbacks.getSyncContext());
    }

    private void logEvent(String eventType, int startedCount) {
        new ActivityEvent()
            .withSimpleClassName(activity.getClass().getSimpleName())
            .withInstanceId(callbacks.getInstanceId())
            .withEventType(eventType)
            .withStartedCount(startedCount)
            .submit(callbacks.getSyncContext());
    }

    public void onStart() {
        // The event carries the count after incrementing, so the first started activity logs 1.
        logEvent("onStart", counter.increment());
        started = true;
    }

    public void onResume() {
        logEvent("onResume");
        // Set before draining so a queued action that calls runWhenResumed runs at once instead of
        // being queued again.
        resumed = true;

        // Run the actions queued while not resumed.
        while (!pendingRunnables.isEmpty()) {
            pendingRunnables.remove().run();
        }
    }

    /** Whether the activity is started (between onStart and onStop). */
    public boolean isActive() {
        return started;
    }

    public void onStop() {
        // Logs the count after decrementing, so stopping the last started activity logs 0.
        logEvent("onStop", counter.decrement());
        started = false;
    }

    public void onPause() {
        logEvent("onPause");
        resumed = false;
    }

    public void onDestroy() {
        logEvent("onDestroy");
    }

    public void onIntentStarted(Intent intent) {

    }

    public boolean isStarted() {
        return started;
    }

    protected boolean isResumed() {
        return resumed;
    }

    public boolean runWhenResumed(Runnable r) {
        SyncAssert.assertMainThread();

        // Returns true when r ran now and false when it was queued; the queue and flags are plain
        // fields shared with the lifecycle callbacks, so callers stay on the main thread.
        boolean resumed = isResumed();
        if (resumed) {
            r.run();
        } else {
            pendingRunnables.add(r);
        }
        return resumed;
    }


}
