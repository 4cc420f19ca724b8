/*
 * Callback that receives whether undo was pressed when an album action finishes.
 */
package com.dropbox.carousel.albums;

interface ActionResultCallback {
    void onActionResult(boolean undoPressed);
}
