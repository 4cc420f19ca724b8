/*
 * Loads the native library, then lets it set up this class's bindings.
 */
package com.dropbox.sync.android;

class NativeSaver {

    private static final String TAG = NativeSaver.class.getName();

    static {
        System.loadLibrary("DropboxSync");

        nativeClassInit();
    }

    static private native void nativeClassInit();

}
