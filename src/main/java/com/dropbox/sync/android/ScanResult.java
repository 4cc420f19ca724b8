/*
 * Holds how many files a scan added and whether the uploader stopped it early.
 */
package com.dropbox.sync.android;

class ScanResult {
    public ScanResult(int count, boolean stopped) {
        this.count = count;
        this.stopped = stopped;
    }
    public final int count;
    public final boolean stopped;
}
