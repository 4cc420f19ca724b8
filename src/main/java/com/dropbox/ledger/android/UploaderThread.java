/*
 * Runs the native uploader loop for one Ledger on a background-priority thread. The thread lasts
 * as long as nativeUploaderThreadMain keeps running.
 */
package com.dropbox.ledger.android;

/**
 * Thread responsible for uploading data.
 */
class UploaderThread extends Thread {
    final Ledger ledger;

    UploaderThread(Ledger ledger, String name) {
        super(name);
        this.ledger = ledger;
    }

    @Override
    public void run() {
        // The priority is lowered before the native loop starts, so every upload runs at
        // background priority.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        ledger.nativeUploaderThreadMain(ledger.context);
    }
}
