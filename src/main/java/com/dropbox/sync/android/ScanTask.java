/*
 * Base for scan tasks run by the scheduler's Timer that stop acting once the scheduler cancels
 * them. Each task stores the generation it was created for; run skips execute when stale, and
 * subclasses wrap later work in runIfActive, which holds stateLock across both the check and the
 * work. Every stale check also submits a scan-aborted event with reason TASK_CANCELLED.
 */
package com.dropbox.sync.android;

import java.util.TimerTask;

import app.sync.events.AbortReason;
import app.sync.events.ScanAbortedEvent;

public abstract class ScanTask
extends TimerTask {
    protected final CameraUploadScheduler service;
    private final int scheduledGeneration;

    public ScanTask(CameraUploadScheduler service, int scheduledGeneration) {
        this.service = service;
        this.scheduledGeneration = scheduledGeneration;
    }

    protected abstract void execute();

    @Override
    public final void run() {
        if (this.isCancelled()) return;
        this.execute();
    }

    /**
     * Since cancelTasks bumps the generation under the same lock, a cancel waits for a running
     * block to finish, and any block starting after it is skipped.
     */
    protected final void runIfActive(Runnable runnable) {
        synchronized (this.service.stateLock) {
            if (!this.isCancelled()) {
                runnable.run();
            }
            return;
        }
    }

    // The task is stale once the scheduler moved to a newer generation or stopped.
    protected boolean isCancelled() {
        synchronized (this.service.stateLock) {
            boolean cancelled = true;
            // A task created at generation 3 and run after one cancel has raised it to 4 is
            // cancelled; stopping cancels it whatever the generation.
            if (this.scheduledGeneration == this.service.generation && !this.service.stopped.get()) {
                cancelled = false;
            }
            if (cancelled) {
                ScanAbortedEvent abortedEvent = new ScanAbortedEvent().setReason(AbortReason.TASK_CANCELLED);
                DbxAccount account = this.service.getQueue();
                abortedEvent.submitTo(account, this.service.queue);
            }
            return cancelled;
        }
    }
}
