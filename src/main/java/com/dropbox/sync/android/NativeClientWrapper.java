/*
 * Exposes a native client's photo-enqueue session under other names: addPath starts a session for
 * a path, addPhoto enqueues one photo, start commits and stop finishes. The wrapper keeps no state
 * and checks no order, passing each call and result straight through.
 */
package com.dropbox.sync.android;

public class NativeClientWrapper {
    private NativeClient client;

    NativeClientWrapper(NativeClient client) {
        this.client = client;
    }

    public void addPath(String path) {
        this.client.startPhotoEnqueueSession(path);
    }

    public boolean addPhoto(String path, long firstLong, long secondLong, double firstDouble, double secondDouble, boolean firstFlag, int firstInt, int secondInt, boolean secondFlag) {
        return this.client.enqueuePhoto(path, firstLong, secondLong, firstDouble, secondDouble, firstFlag, firstInt, secondInt, secondFlag);
    }

    public void start() {
        this.client.commitPhotoEnqueueSession();
    }

    public void stop() {
        this.client.finishPhotoEnqueueSession();
    }
}
