package dalnoria.db1150200.cameraroll;

import java.io.File;

/**
 * Receives folders that the folder scan has not seen before.
 */
public interface NewFolderListener {
    /**
     * Called when a new media folder is discovered.
     *
     * @param file The newly discovered media folder
     */
    void onNewFolder(File file);
}
