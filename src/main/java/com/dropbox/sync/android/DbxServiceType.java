/*
 * Seven named service kinds; only the constants themselves are defined.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen public enum DbxServiceType {
    MANUAL,
    GOOGLE,
    YAHOO,
    FACEBOOK,
    TWITTER,
    YAHOO_LEGACY,
    MOBILE;
}
