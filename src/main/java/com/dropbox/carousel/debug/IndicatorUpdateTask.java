/*
 * Main-thread task that refreshes each view an indicator still tracks, and drops entries whose
 * views have been garbage-collected.
 */
package com.dropbox.carousel.debug;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Iterator;

class IndicatorUpdateTask implements Runnable {
    private final DebugIndicator indicator;

    IndicatorUpdateTask(DebugIndicator indicator) {
        this.indicator = indicator;
    }

    public void run() {
        Iterator<WeakReference<View>> indIter = indicator.trackedViews.iterator();
        while (indIter.hasNext()) {
            WeakReference<View> wr = indIter.next();
            View v = wr.get();
            if (v == null) {
                // Removing through the iterator prunes the list during the loop without a
                // ConcurrentModificationException.
                indIter.remove();
            } else {
                indicator.updateView(v);
            }
        }
    }
}
