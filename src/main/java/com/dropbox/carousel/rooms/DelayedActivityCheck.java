/*
 * Posted by KeyboardShowRunnable half a second after its retries run out, holding that runnable.
 */
package com.dropbox.carousel.rooms;

class DelayedActivityCheck implements Runnable {
    final KeyboardShowRunnable task;

    DelayedActivityCheck(KeyboardShowRunnable task) {
        this.task = task;
    }

    @Override public void run() {
        if (task.fragment.getActivity() == null) {
        }
    }
}
