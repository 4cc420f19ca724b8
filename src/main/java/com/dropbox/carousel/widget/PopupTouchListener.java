/*
 * Any touch event, a down included, hides the popup container; returning true keeps the view's own
 * onTouchEvent from running.
 */
package com.dropbox.carousel.widget;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
    final FastAppSwitchPopupContainer container;

    PopupTouchListener(FastAppSwitchPopupContainer container) {
      this.container = container;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      // consume the touch and dismiss the popup
      container.hidePopup();
      return true;
    }
  }
