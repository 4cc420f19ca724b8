/*
 * Delayed task that SystemUiHelper posts to hide the system bars again.
 */
package com.dropbox.carousel.lightbox;

class ImmersiveRunnable implements Runnable {
    final SystemUiHelper owner;

    ImmersiveRunnable(SystemUiHelper systemUiHelper) {
        owner = systemUiHelper;
    }

    @Override
    public void run() {
        owner.enterImmersive();
    }
}
