/*
 * Loads the native library and initializes native bindings for shared-folder management.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccessInternal;

@JniAccessInternal
class NativeSharedFolderManager {
    static {
        System.loadLibrary("DropboxSync");

        nativeClassInit();
    }

    static private native void nativeClassInit();
}
