/*
 * Three battery policies, which DbxCameraUploadBatteryConfig pairs with a daily byte quota.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxCameraUploadBatteryConstraints {
    ONLY_WHEN_CHARGING,
    LIMITED_UPLOADS_WHEN_UNPLUGGED,
    UNLIMITED_UPLOADS_UNLESS_LOW_BATTERY,
}
