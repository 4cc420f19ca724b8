package dalnoria.db1150200.cameraroll;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Forwards media content changes to the {@link ContentObserverListenerManager}.
 */
class RollChangeObserver extends ContentObserver {

    final ContentObserverListenerManager manager;

    RollChangeObserver(ContentObserverListenerManager manager, Handler handler) {
        super(handler);
        this.manager = manager;
    }

    @Override
    public void onChange(boolean selfChange) {
        // selfChange and the URI are ignored; every change triggers one notification.
        this.manager.notifyChanged();
    }
}
