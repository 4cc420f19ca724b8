package com.dropbox.carousel.events;

/**
 * Adapts a DeferredAction to Runnable so it can be posted; run() only calls perform().
 */
class CallbackRunnable implements Runnable {
    CallbackRunnable(DeferredAction target) { this.target = target; }
    @Override
    public void run() {
        target.perform();
    }
    final DeferredAction target;
}
