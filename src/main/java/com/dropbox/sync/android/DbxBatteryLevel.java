/*
 * Battery charge levels; NUM_VALUES comes last, so its ordinal, 4, equals the number of levels
 * before it.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxBatteryLevel {
    UNKNOWN,
    LOW,
    MEDIUM,
    HIGH,
    NUM_VALUES;
}
