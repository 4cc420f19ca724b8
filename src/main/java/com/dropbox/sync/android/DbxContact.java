/*
 * Two private strings, a display name and a primary value, read through getters; getPrimaryValue
 * is package-private while getDisplayName is public.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccessInternal;

@JniAccessInternal
public final class DbxContact {
    private String displayName;
    private String primaryValue;

    @JniAccessInternal
    public String getDisplayName() {
        return this.displayName;
    }

    @JniAccessInternal
    String getPrimaryValue() {
        return this.primaryValue;
    }
}
