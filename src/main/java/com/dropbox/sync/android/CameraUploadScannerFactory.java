/*
 * Creates a CameraUploadScanner, handing the scheduler, generation and known-path set straight to
 * its constructor.
 */
package com.dropbox.sync.android;

import java.util.concurrent.ConcurrentSkipListSet;

public class CameraUploadScannerFactory {
    public CameraUploadScanner create(CameraUploadScheduler service, int generation, ConcurrentSkipListSet knownPaths) {
        return new CameraUploadScanner(service, generation, knownPaths);
    }
}
