/*
 * Kinds of recents op, used by RecentsOpRecord.mType; VIEW is the only constant.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum RecentsOpType {
    VIEW,
}
