/*
 * Bridges camera-roll change callbacks to the whitelist manager: each reported change asks the
 * manager to schedule a scan for new media folders.
 */
package dalnoria.db1150200.cameraroll;

import com.dropbox.sync.android.DbxCameraRollChangeListener;

class CameraRollChangeHandler extends DbxCameraRollChangeListener {
    final FolderWhitelistManagerImpl manager;

    CameraRollChangeHandler(FolderWhitelistManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void cameraRollChanged() {
        manager.scheduleScan();
    }
}
