/*
 * Base for debug overlay indicators that appear for a limited time after a change. markChanged
 * stamps the time, sets active and posts an IndicatorUpdateTask to the main thread. That task
 * calls updateView on each tracked view. Subclasses build the view and use computeRemainingMs to
 * choose visibility and fade. Views are held through weak references, so the indicator does not
 * keep them alive.
 */
package com.dropbox.carousel.debug;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public abstract class DebugIndicator {
    /**
     * Atomic fields let markChanged and the main-thread update read and write this state without
     * locking.
     */
    protected AtomicLong lastUpdateTime = new AtomicLong(0);
    protected AtomicBoolean active = new AtomicBoolean(false);
    /**
     * A value of -1 marks an open-ended indicator that stays visible for as long as it is active.
     */
    private long durationMs;

    protected ArrayList<WeakReference<View>> trackedViews = new ArrayList<WeakReference<View>>();

    public int backgroundColor;
    public int textColor;

    public DebugIndicator(int backgroundColor, int textColor, long durationMs) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.durationMs = durationMs;
    }

    protected int getBackgroundColor() {
        return backgroundColor;
    }

    protected int getTextColor() {
        return textColor;
    }

    protected long getDurationMs() {
        return durationMs;
    }

    /**
     * @return the amount of time remaining for the change to be displayed.
     * Zero means that it should be hidden.
     */
    protected long computeRemainingMs() {
        long remainderMs;

        if (durationMs == -1) {
            // keep "open"-ended times open
            if (active.get()) {
                remainderMs = Long.MAX_VALUE;
            } else {
                remainderMs = 0;
            }
        } else {
            // Example: updated at 5000 ms with a 10000 ms duration, the remainder at 12000 ms is
            // 3000. From 15000 ms on it clamps to 0.
            remainderMs = Math.max(0, (lastUpdateTime.get() + durationMs) -
                    SystemClock.elapsedRealtime());
        }
        return remainderMs;
    }

    protected void markChanged() {
        lastUpdateTime.set(SystemClock.elapsedRealtime());
        active.set(true);
        scheduleUpdate();
    }

    private void scheduleUpdate() {
        DebugIndicators.mainHandler.post(new IndicatorUpdateTask(this));
    }

    public View createView(Context context, ViewGroup.LayoutParams lp) {
        View v = buildView(context, lp);

        v.setLayoutParams(lp);
        // Registering the view means each later markChanged refreshes it too; updateView then sets
        // its first state.
        trackedViews.add(new WeakReference<View>(v));
        updateView(v);
        return v;
    }

    protected abstract View buildView(Context context, ViewGroup.LayoutParams lp);
    protected abstract void updateView(View view);
}
