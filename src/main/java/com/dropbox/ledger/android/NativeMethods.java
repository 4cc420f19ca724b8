package com.dropbox.ledger.android;

import com.dropbox.ledger.android.annotations.JniAccessInternal;

/**
 * An interface for objects that provide methods to be enclosed in the native interface to Ledger.
 */
@JniAccessInternal
public interface NativeMethods {
    /**
     * Uploads the given string to the URL. Returns the HTTP response code, or an error code if no
     * response was received.
     */
    @JniAccessInternal
    int uploadString(String url, String str, boolean hintCompress);
    /**
     * Uploads the file at the given path to the URL. Returns the HTTP response code, or an error
     * code if no response was received.
     */
    @JniAccessInternal
    int uploadFile(String url, String filePath, boolean hintCompress);
}
