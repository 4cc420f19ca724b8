package com.dropbox.carousel.folder_inclusion;

/**
 * Told when the user opens a folder (by its bucket id) to see all of its items.
 */
interface PathSelectListener {
    void onPathSelected(String path);
}
