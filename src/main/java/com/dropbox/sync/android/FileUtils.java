package com.dropbox.sync.android;

import java.io.File;

/**
 * <p>Internal utility functions specific to dealing with Files, mostly dealing with the local filesystem</p>
 *
 */
public class FileUtils {

    private static final String TAG = FileUtils.class.getName();

    /**
     * Deletes children before their directory. It keeps going after a failure and returns false if
     * any item could not be listed or deleted. A path that does not exist returns true.
     */
    public static boolean deleteRecursively(File file) {
        boolean success = true;
        if (file.isDirectory()) {
            // listFiles returns null when the directory cannot be read.
            File[] children = file.listFiles();
            if (children != null) {
                for (File c : children) {
                    //avoid truncating short-circuit &&
                    success &= deleteRecursively(c);
                }
            }
            else {
                CoreLogger.getInstance().logError(TAG, "Unable to list directory: " + file);
                success = false;
            }
        }
        if (file.exists()) {
            if (!file.delete()) {
                CoreLogger.getInstance().logError(TAG, "Unable to delete item: " + file);
                success = false;
            }
        }

        return success;
    }

    /**
     * An existing directory is left as is. A plain file at the path is deleted first. Failure to
     * remove it or to create the directory (with any missing parents) throws a logged
     * CacheException.
     */
    public static void createCacheDir(File dir) {
        if (dir.exists()) {
            if (dir.isDirectory()) {
                return;
            }

            if (!dir.delete()) {
                throw CoreLogger.getInstance().logException(TAG,
                        new CacheException("File is in the way of cache directory: " + dir));
            }
        }

        if (!dir.mkdirs()) {
            throw CoreLogger.getInstance().logException(TAG,
                    new CacheException("Unable to create cache directory: " + dir));
        }
    }

    /**
     * Extract the file extension from a pathname.
     *
     * @return The file extension, not including the leading dot.
     *         A empty string if the given name doesn't have an extension.
     */
    public static String getFileExtension(String pathname) {
        String ext = "";
        // Searches the whole pathname, so a dot in a directory counts: "a.b/c" gives "b/c". A
        // trailing dot, as in "file.", gives an empty extension.
        final int index = pathname.lastIndexOf('.');
        if (index >= 0) {
            ext = pathname.substring(index + 1);
        }
        return ext;
    }

}
