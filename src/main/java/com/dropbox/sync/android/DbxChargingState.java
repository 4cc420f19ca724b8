/*
 * Charging states; NUM_VALUES sits last, so its ordinal 3 counts the three states before it.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxChargingState {
    UNKNOWN,
    UNPLUGGED,
    CHARGING,
    NUM_VALUES
}
