package com.dropbox.carousel.status;

/**
 * What GlobalStatusBar shows: a message, the sync spinner and the "done" mark.
 */
public class StatusState {
    private final String message;
    private final boolean syncing;
    private final boolean done;

    public StatusState(String message, boolean syncing, boolean done) {
        this.message = message;
        this.syncing = syncing;
        this.done = done;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSyncing() {
        return syncing;
    }

    public boolean isDone() {
        return done;
    }
}
