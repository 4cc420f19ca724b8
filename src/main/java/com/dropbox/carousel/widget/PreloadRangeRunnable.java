/*
 * Reports to the carousel's range listener the rows that newly enter view, comparing the old range
 * with the new one passed to setRange.
 */
package com.dropbox.carousel.widget;

/**
 * A small class for a runnable that stores the visible and preload range for
 * a particular set of rows.
 */
class PreloadRangeRunnable implements Runnable {

    final CarouselListView carousel;

    private int firstPos;
    private int lastPos;

    private int newFirst;
    private int newLast;

    PreloadRangeRunnable(CarouselListView carousel) {
        this.carousel = carousel;
        // With all four values at -1 neither branch fires, so a run before setRange reports
        // nothing.
        firstPos = -1;
        lastPos = -1;
        newFirst = -1;
        newLast = -1;
    }

    public void setRange(int firstPos, int lastPos, int newFirst, int newLast) {
        this.firstPos = firstPos;
        this.lastPos = lastPos;
        this.newFirst = newFirst;
        this.newLast = newLast;
    }

    @Override
    public void run() {
        if (carousel.newRowsVisibleListener != null) {
            // This is the last valid index, so an adapter with 100 rows gives 99; no adapter gives
            // 0.
            int maxCount = carousel.getAdapter() == null ? 0 : carousel.getAdapter().getCount() - 1;
            int clampedNewLast = Math.min(maxCount, newLast);

            // Rows before the old first row are handled here, and when both ends grow only this
            // leading part is sent; for example, old 10-20 and new 5-25 reports 5-9.
            if (newFirst < firstPos) {
                // There is something to preload.
                int clampedLast = Math.min(firstPos - 1, clampedNewLast);
                carousel.newRowsVisibleListener.onRangeChanged(newFirst, clampedLast);

            } else if (clampedNewLast > lastPos) {
                // For example, old 10-20 and new 12-30 with 25 rows clamps the end to 24 and
                // reports 21-24.
                int clampedFirst = Math.max(lastPos + 1, newFirst);
                carousel.newRowsVisibleListener.onRangeChanged(clampedFirst, clampedNewLast);
            }
        }
    }
}
