/*
 * Factory handed to native code by NativeApp.getAccountInfo. create turns five strings into one
 * DbxAccountInfo.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccess;

@JniAccess
class NativeApp$AccountInfoBuilder {
    public NativeApp$AccountInfoBuilder() {}

    @JniAccess
    public DbxAccountInfo create(String uid, String display_name, String first_name, String last_name, String email) {
        return new DbxAccountInfo(uid, display_name, first_name, last_name, email);
    }
}
