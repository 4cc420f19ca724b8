/*
 * Hands every touch event on the view to the list's gesture detector and consumes it only if the
 * detector did.
 */
package com.dropbox.carousel.widget;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {
    final HorizontalListView list;

    ListTouchListener(HorizontalListView list) {
      this.list = list;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      return list.gestureDetector.onTouchEvent(event);
    }
  }
