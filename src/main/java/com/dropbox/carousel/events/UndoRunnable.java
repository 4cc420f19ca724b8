/*
 * Submits the shared hide event with undo not pressed, then runs the onUndone runnable if one was
 * given.
 */
package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.MultiselectHideEvent;

import com.dropbox.sync.android.DbxCollectionsManager;

final class UndoRunnable implements Runnable {

    final Runnable onUndone;
    final DbxCollectionsManager manager;
    /**
     * The same MultiselectHideEvent instance that MultiselectUndoHideRunnable submits with undo
     * pressed.
     */
    final MultiselectHideEvent logger;

    UndoRunnable(MultiselectHideEvent logger, DbxCollectionsManager manager, Runnable onUndone) {
        this.logger = logger;
        this.manager = manager;
        this.onUndone = onUndone;
    }

    @Override
    public void run() {
        logger.withUndoPressed(false).submit(manager.getSyncContext());

        if (onUndone != null) {
            onUndone.run();
        }
    }
}
