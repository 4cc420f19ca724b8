/*
 * Carries the cache root string between Java and native code in one public field.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccessInternal;

@JniAccessInternal
class NativeNotificationManager$Config {
    @JniAccessInternal public String cacheRoot;
}
