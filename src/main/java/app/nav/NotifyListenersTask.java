/*
 * Posted by CameraUploadMonitor to its handler whenever the upload state or account info changes.
 */
package app.nav;

import java.util.EnumSet;

class NotifyListenersTask implements Runnable {
    final CameraUploadMonitor owner;

    NotifyListenersTask(CameraUploadMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Recompute the warnings and pass them to every listener.
        EnumSet warnings = owner.computeWarnings();
        for (Object listener0 : owner.listeners) {
            WarningsListener listener = (WarningsListener)listener0;
            listener.onWarningsChanged(warnings);
        }
    }
}
