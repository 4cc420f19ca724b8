/*
 * Two cache quota settings, one for less caching and one for extensive caching.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxCacheQuotaSetting {
    LESS_CACHING,
    EXTENSIVE_CACHING
}
