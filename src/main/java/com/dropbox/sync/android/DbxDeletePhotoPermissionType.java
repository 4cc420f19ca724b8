/*
 * Photo-delete permission kinds; ANDROID_SD_CARD_UUID is the sole member.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxDeletePhotoPermissionType {
    ANDROID_SD_CARD_UUID
}
