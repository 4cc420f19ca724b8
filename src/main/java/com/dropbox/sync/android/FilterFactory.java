/*
 * Produces a new NewFileFilter on each create call, all sharing the known-path set and
 * scan-everything flag fixed at construction. The scanner asks for one filter per pending source
 * it scans.
 */
package com.dropbox.sync.android;

import java.util.concurrent.ConcurrentSkipListSet;

import dalnoria.db1150200.util.Factory;

class FilterFactory implements Factory {
    final CameraUploadScanner outer;
    final ConcurrentSkipListSet knownPaths;
    final boolean needToScanEverything;

    FilterFactory(CameraUploadScanner outer, ConcurrentSkipListSet knownPaths,
                  boolean needToScanEverything) {
        this.outer = outer;
        this.knownPaths = knownPaths;
        this.needToScanEverything = needToScanEverything;
    }

    @Override
    public Object create() {
        return createFilter();
    }

    public NewFileFilter createFilter() {
        return new NewFileFilter(knownPaths, needToScanEverything);
    }
}
