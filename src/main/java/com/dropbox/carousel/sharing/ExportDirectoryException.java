package com.dropbox.carousel.sharing;

/**
 * Thrown when the folder that holds exported photos cannot be created.
 */
public class ExportDirectoryException extends Exception {
    public ExportDirectoryException(String path) {
        super("Cannot create export directory: " + path);
    }
}
