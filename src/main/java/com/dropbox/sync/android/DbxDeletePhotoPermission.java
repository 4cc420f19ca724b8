/*
 * Pairs a DbxDeletePhotoPermissionType with a free-form String value, fixed at construction. The
 * type enum has a single member, ANDROID_SD_CARD_UUID, so every instance built with a non-null
 * type carries that one.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxDeletePhotoPermission {
    final DbxDeletePhotoPermissionType mType;
    final String mValue;

    public DbxDeletePhotoPermission(DbxDeletePhotoPermissionType mType, String mValue) {
        this.mType = mType;
        this.mValue = mValue;
    }

    public DbxDeletePhotoPermissionType getType() {
        return this.mType;
    }

    public String getValue() {
        return this.mValue;
    }

    public String toString() {
        return "DbxDeletePhotoPermission{mType=" + this.mType + ",mValue=" + this.mValue + "}";
    }
}
