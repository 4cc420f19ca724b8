/*
 * Watches which positions become visible in the composer photo grid. When any of them holds a
 * PhotoRow with photos, it asks the controller to move the thumbnail loading window.
 */
package com.dropbox.carousel.sharing;

import com.dropbox.carousel.widget.PhotoRow;
import com.dropbox.carousel.widget.RangeListener;

/* package */ class VisibleRowsListener implements RangeListener {
    VisibleRowsListener(ComposerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onRangeChanged(int start, int end) {
        // check to see if any rows in the visible list are photos
        for (int ix = start; ix <= end; ix++) {
            Object item = controller.photoList.getItemAtPosition(ix);
            if (item instanceof PhotoRow && ((PhotoRow)item).hasPhotos()) {
                controller.refreshThumbnailWindow();
                // One refresh covers the whole visible range, because refreshThumbnailWindow reads
                // the first and last row keys itself. Items that are not PhotoRows, such as the
                // message header, never trigger it.
                break;
            }
        }
    }

    final ComposerViewController controller;
}
