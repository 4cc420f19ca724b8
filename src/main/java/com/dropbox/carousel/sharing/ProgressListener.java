/*
 * Callbacks reporting the start of a multi-item operation and progress as the current item out of
 * the total count.
 */
package com.dropbox.carousel.sharing;

public interface ProgressListener {
    void onStart();
    void onProgress(int currentItem, int totalItemCount);
}
