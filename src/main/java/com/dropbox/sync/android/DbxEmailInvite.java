/*
 * Pairs a display name with an email address for an invite, both final and set by the constructor.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxEmailInvite {
    final String mDisplayName;
    final String mEmail;

    /**
     * Both parameters are Strings, so passing the email first compiles but stores it as the
     * display name.
     */
    public DbxEmailInvite(String mDisplayName, String mEmail) {
        this.mDisplayName = mDisplayName;
        this.mEmail = mEmail;
    }

    public String getDisplayName() {
        return this.mDisplayName;
    }

    public String getEmail() {
        return this.mEmail;
    }

    public String toString() {
        return "DbxEmailInvite{mDisplayName=" + this.mDisplayName + ",mEmail=" + this.mEmail + "}";
    }
}
