/*
 * Runs on the tracker's handler after the idle delay. If no interaction started in the meantime,
 * it wakes threads blocked in waitForIdle and runs each queued task once.
 */
package app.carousel.interaction;

import java.util.ArrayList;
import java.util.Iterator;

class IdleRunnable implements Runnable {
    /* synthetic */ final InteractionTracker tracker;

    /* synthetic */ IdleRunnable(InteractionTracker tracker) {
        this.tracker = tracker;
    }

    public void run() {
        if (!tracker.hasActiveInteractions()) {
            ArrayList<Runnable> tasks;
            synchronized (tracker.lock) {
                tracker.lock.notifyAll();
                // The tasks are copied and the list cleared under the lock, so a task queued while
                // these run waits for the next idle pass.
                tasks = new ArrayList(tracker.pendingTasks);
                tracker.pendingTasks.clear();
            }
            // Run the pending tasks outside the lock
            Iterator<Runnable> it = tasks.iterator();
            while (it.hasNext()) {
                Runnable task = (Runnable)it.next();
                task.run();
            }
        }
    }
}
