/*
 * Callback that receives the current UploadWarning set from CameraUploadMonitor.
 */
package app.nav;

import java.util.EnumSet;

public interface WarningsListener {
    void onWarningsChanged(EnumSet warnings);
}
