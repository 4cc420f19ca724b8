/*
 * Runs the native writer loop for one Ledger on a background-priority thread. The thread lasts as
 * long as nativeWriterThreadMain keeps running.
 */
package com.dropbox.ledger.android;

/**
 * Thread that runs the native log writer.
 */
class WriterThread extends Thread {
    final Ledger ledger;

    WriterThread(Ledger ledger, String name) {
        super(name);
        this.ledger = ledger;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // The context handle is read when the thread starts, after the Ledger constructor has
        // assigned it.
        ledger.nativeWriterThreadMain(ledger.context);
    }
}
