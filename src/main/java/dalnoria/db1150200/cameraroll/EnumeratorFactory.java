package dalnoria.db1150200.cameraroll;

import android.content.Context;

import com.dropbox.sync.android.CoreLogger;
import com.dropbox.sync.android.CollectionsUploadDelegate;

/**
 * Static factory only. Each call builds a separate CameraRollImpl; listener managers passed to
 * several calls are shared between those instances.
 */
public final class EnumeratorFactory {

    /**
     * Creates a CameraRollImpl instance from the given dependencies.
     *
     * @param context The ApplicationContext.
     * @param logger A CoreLogger implementation.
     * @param listenerManager A listener manager that will notify listeners of camera roll changes.
     * @param photoChangeListenerManager The photo change listener manager.
     * @param whitelist The folder whitelist.
     * @param photoSorter Used to sort photos when collecting changes in the same second.
     */
    public static CameraRollImpl create(Context context, CoreLogger logger, CollectionsUploadDelegate ledger,
                CameraRollListenerManager listenerManager,
                PhotoChangeListenerManager photoChangeListenerManager,
                FolderWhitelist whitelist, PhotoSorter photoSorter) {
        return new CameraRollImpl(context, logger, ledger, listenerManager, photoChangeListenerManager, whitelist, photoSorter);
    }
}
