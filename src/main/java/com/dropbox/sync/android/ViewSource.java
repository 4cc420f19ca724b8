/*
 * Names three view origins, including UNKNOWN for an unspecified one.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum ViewSource {

    UNKNOWN,
    BROWSE,
    RECENTS;

}
