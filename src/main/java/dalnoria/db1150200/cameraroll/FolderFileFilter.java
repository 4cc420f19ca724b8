/*
 * Filters loader rows for a folder media source, keeping only paths that sit directly in the
 * source's current folder. This narrows the broader LIKE query results.
 */
package dalnoria.db1150200.cameraroll;

import dalnoria.db1150200.filter.Filter;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FolderFileFilter implements Filter {
    final FolderMediaSource folder;

    FolderFileFilter(FolderMediaSource folder) {
        this.folder = folder;
    }

    @Override
    public boolean accept(Object item) {
        // Callers must pass ThumbnailLoader items; any other type fails the cast.
        return matchesFolder((ThumbnailLoader) item);
    }

    public boolean matchesFolder(ThumbnailLoader loader) {
        String path = loader.getItem().getPath();
        // Matches only files directly inside the current folder, not in its subfolders.
        Pattern pattern = Pattern.compile("^" + Pattern.quote(folder.advanceCursor() + File.separator) + "[^" + Pattern.quote(File.separator) + "]*$");
        // The pattern is rebuilt on every call because the folder comes from the source's current
        // index.
        Matcher matcher = pattern.matcher(path);
        return matcher.find();
    }
}
