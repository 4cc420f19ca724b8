/*
 * Creates a directory and any absent parent directories unless the path already exists, serialized
 * on the class lock.
 */
package app.util;

import java.io.File;

public final class FileUtils {

    public static synchronized boolean ensureDirectory(File dir) {
        if (!dir.exists()) {
            return dir.mkdirs();
        } else {
            return true;
        }
    }

}
