/*
 * Runnable that hides the popup container when run, so a dismissal can be posted for later.
 */
package com.dropbox.carousel.widget;

class PopupDismissRunnable implements Runnable {
    final FastAppSwitchPopupContainer container;

    PopupDismissRunnable(FastAppSwitchPopupContainer container) {
      this.container = container;
    }

    @Override
    public void run() {
      container.hidePopup();
    }
  }
