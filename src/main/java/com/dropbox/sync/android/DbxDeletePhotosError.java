/*
 * Three failure kinds for photo deletion, held in DbxDeletePhotosResult's error field.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxDeletePhotosError {
    NETWORK,
    SERVER,
    OS_DELETE
}
