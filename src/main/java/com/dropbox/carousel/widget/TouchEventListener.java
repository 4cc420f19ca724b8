package com.dropbox.carousel.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Interface for getting called back when a view receives a touch event.
 */
public interface TouchEventListener {

    /**
     * This callback is called when a view is touched.
     *
     * @param view View that received the event.
     * @param event Motion event received by the view.
     */
    public void onViewTouched(View view, MotionEvent event);
}
