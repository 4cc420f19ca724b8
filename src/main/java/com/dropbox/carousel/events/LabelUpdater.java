/*
 * Installs a month label layout on the scroller, first laying it out against the events list if
 * needed, since its getters require layout. It then updates friction and schedules a redraw; a
 * null layout is installed as is.
 */
package com.dropbox.carousel.events;

import android.support.v4.view.ViewCompat;

class LabelUpdater implements Runnable {
    final SpeedScroller scroller;
    final MonthLabelLayout labels;

    LabelUpdater(SpeedScroller speedScroller, MonthLabelLayout timelineData) {
        this.scroller = speedScroller;
        this.labels = timelineData;
    }

    @Override
    public void run() {
        if (labels != null && !labels.isLaidOut()) {
           labels.layout(scroller.eventsList);
        }
        scroller.timelineData = labels;
        scroller.updateFriction();
        ViewCompat.postInvalidateOnAnimation(scroller);
    }

}
