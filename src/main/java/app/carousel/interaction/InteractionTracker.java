/*
 * Tracks named ongoing interactions in a set guarded by a shared lock. When the last one ends, it
 * posts IdleRunnable to the Handler of the constructing thread after 100 ms, and that runnable
 * wakes waiters and drains pendingTasks. Starting any interaction cancels an idle post that has
 * not run yet. Names are kept in a set, so starting the same name twice needs only one end.
 */
package app.carousel.interaction;

import android.os.Handler;

import dalnoria.db1150200.crashreport.DebugLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class InteractionTracker {
    private static final String LOG_TAG = InteractionTracker.class.getName();

    private Set activeInteractions;
    private final Handler handler;
    private final Runnable idleRunner;
    final Object lock = new Object();
    private long idleDelayMs;

    ArrayList<Runnable> pendingTasks;

    public InteractionTracker() {
        idleDelayMs = 100L;
        activeInteractions = new HashSet();
        pendingTasks = new ArrayList();
        handler = new Handler();
        idleRunner = new IdleRunnable(this);
    }

    public void startInteraction(String s) {
        DebugLog.trace(LOG_TAG, (new StringBuilder()).append("onInteractionStart: ").append(s).toString());
        handler.removeCallbacks(idleRunner);
        synchronized (lock) {
            activeInteractions.add(s);
        }
    }

    public void endInteraction(String s) {
        DebugLog.trace(LOG_TAG, (new StringBuilder()).append("onInteractionEnd: ").append(s).toString());
        synchronized (lock) {
            boolean flag;
            // The flag records whether the set was non-empty before removal, so ending a name
            // while already idle posts nothing.
            if (!activeInteractions.isEmpty()) {
                flag = true;
            } else {
                flag = false;
            }
            activeInteractions.remove(s);
            if (activeInteractions.isEmpty() && flag) {
                handler.postDelayed(idleRunner, idleDelayMs);
            }
        }
    }

    public void waitForIdle()
    throws InterruptedException {
        synchronized (lock) {
            // This loops on wait because a new interaction can start between the notifyAll in
            // IdleRunnable and this thread waking.
            while (hasActiveInteractions()) {
                lock.wait();
            }
        }
    }

    /**
     * It takes the lock even when waitForIdle already holds it; Java monitors are reentrant, so
     * the nested acquire does not block.
     */
    public boolean hasActiveInteractions() {
        boolean flag = false;
        synchronized (lock) {
            if (!activeInteractions.isEmpty()) {
                flag = true;
            }
        }
        return flag;
    }
}
