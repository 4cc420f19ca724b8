/*
 * When run, finishes the unlink thread's activity; UnlinkThread posts it to that activity's
 * handler after unlinking.
 */
package com.dropbox.carousel;

class FinishUnlinkRunnable implements Runnable {

    final UnlinkThread unlinkThread;

    FinishUnlinkRunnable(UnlinkThread unlinkThread) {
        this.unlinkThread = unlinkThread;
    }

    @Override
    public void run() {
        unlinkThread.activity.finish();
    }
}
