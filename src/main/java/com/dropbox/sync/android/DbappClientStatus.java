/*
 * The three client states that DbappClient.getSyncStatus can return.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbappClientStatus {
    ACTIVE,
    INACTIVE,
    IDLE;
}
