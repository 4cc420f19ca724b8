/*
 * Abstract contract for camera-roll change listeners: add or remove listeners, start and stop
 * watching on a single-thread task runner, and signal that the roll changed.
 */
package dalnoria.db1150200.cameraroll;

import com.dropbox.sync.android.DbxCameraRollChangeListener;
import com.dropbox.sync.android.DbxSingleThreadTaskRunner;

public abstract class CameraRollListenerManager {

    public abstract boolean registerListener(DbxCameraRollChangeListener listener);
    public abstract boolean unregisterListener(DbxCameraRollChangeListener listener);

    public abstract void start(DbxSingleThreadTaskRunner rawTaskRunner);
    public abstract void stop();

    public abstract void notifyChanged();
}
