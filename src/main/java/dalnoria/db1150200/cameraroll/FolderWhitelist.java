/*
 * Contract for a persisted set of media folder paths, each marked whitelisted or not, plus change
 * and new-folder hooks.
 */
package dalnoria.db1150200.cameraroll;

import java.util.List;

public interface FolderWhitelist {
    public void setWhitelisted(String path, boolean whitelisted);

    public boolean isWhitelisted(String path);

    public List getFolders();

    public void registerChangeListener(CameraRollListenerManager notifier);

    public void setNewFolderListener(NewFolderListener listener);
}
