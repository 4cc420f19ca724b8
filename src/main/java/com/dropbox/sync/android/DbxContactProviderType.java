/*
 * Enumerates the two contact provider kinds this package distinguishes.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxContactProviderType {
    GOOGLE,
    YAHOO
}
