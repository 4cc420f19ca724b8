/*
 * Enumerates media directly inside each whitelisted folder by walking a flat index over every
 * folder and provider pair. The folder list is read once at construction, so later whitelist edits
 * need a new source. loadCursor turns an index into a provider query whose LIKE pattern also
 * matches subfolders. isDesired then applies the folder file filter, which reads the current
 * folder back through advanceCursor, to keep only direct children.
 */
package dalnoria.db1150200.cameraroll;

import android.content.Context;
import android.provider.MediaStore;

import dalnoria.db1150200.filter.Filter;

import com.dropbox.sync.android.CoreLogger;
import com.dropbox.sync.android.CollectionsUploadDelegate;

import java.io.File;
import java.util.List;

/**
 * Lists the media files located directly within the folders returned by the
 * {@link FolderWhitelist}.
 */
public class FolderMediaSource extends PhotoScanner {
    private static final String TAG = FolderMediaSource.class.getSimpleName();
    @Override
    public String getScanName() {
        return "FOLDER_SOURCE_TAG";
    }

    private final int folderCount;
    private final List folders;
    private final Filter fileFilter;
    private final LoaderFactory mediaRoll;

    public FolderMediaSource(Context context,
                             CoreLogger logger,
                             CollectionsUploadDelegate account,
                             LoaderFactory mediaRoll,
                             SourceProvider photoCache,
                             FolderWhitelist whitelist) {
        super(context,
              logger,
              account,
              photoCache);
        fileFilter = new FolderFileFilter(this);
        this.mediaRoll = mediaRoll;
        // getFolders blocks until the main looper thread has copied the whitelisted paths into a
        // list.
        folders = whitelist.getFolders();

        // Every folder is queried against every provider.
        folderCount = folders.size() * getProviders().length;
    }


    @Override
    protected String getPathFor(ThumbnailSource thumbnailSource) {
        return thumbnailSource.toString() + ", Folder: " + advanceCursor();
    }

    @Override
    protected boolean isDesired(ThumbnailLoader loader) {
        return loader.forEachRow(fileFilter);
    }

    /**
     * Maps the base class's current index to a folder with the same division that loadCursor uses;
     * for example, with 3 providers, index 7 is folder 2.
     */
    final String advanceCursor() {
        return (String) folders.get(getIndex() / getProviders().length);
    }

    @Override
    protected ThumbnailLoader loadCursor(int index) throws ThumbnailException {
        // Indexes are folder-major: with 2 providers, index 5 gives folder 2 and provider 1.
        int folderIndex = index / getProviders().length;
        int providerIndex = index % getProviders().length;

        ThumbnailLoader loader;
        // Past the last folder, no loader is made and null is returned.
        if (folderIndex >= folders.size()) {
            loader = null;
        } else {
            String folder = (String) folders.get(folderIndex);
            // The trailing % makes the match cover the folder's whole subtree.
            String[] whereArgs = new String[]{folder + File.separator + "%"};
            loader = mediaRoll.create(getContext(),
                                      getProviders()[providerIndex],
                                      getReporter(),
                                      MediaStore.MediaColumns.DATA + " like ?",
                                      whereArgs);
        }
        return loader;
    }

    @Override
    protected int getCount() {
        return folderCount;
    }
}
