/*
 * Delayed task posted by AutoHideController.scheduleHide; auto-hide must still be enabled when it
 * runs, and then it hides the owner.
 */
package com.dropbox.carousel.lightbox;

import app.util.Preconditions;

class AutoHideRunnable implements Runnable {
    final AutoHideController owner;
    
    AutoHideRunnable(AutoHideController owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        Preconditions.checkTrue(owner.isAutoHideEnabled(), "isDelayedHideEnabled() must be true.");
        owner.hide();
    }
}
