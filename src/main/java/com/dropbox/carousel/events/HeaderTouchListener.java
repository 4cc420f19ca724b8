package com.dropbox.carousel.events;

import android.view.MotionEvent;
import android.view.View;

/**
 * A true result consumes the touch, so the header's click handling does not run for it.
 */
class HeaderTouchListener implements View.OnTouchListener {
    final EventHeaderView header;

    HeaderTouchListener(EventHeaderView header) {
        this.header = header;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The touch is consumed while a delegate is set and reports it is not busy
        return header.delegate != null && !header.delegate.isBusy();
    }
}
