/*
 * Native-callable factory turning strings into SaverResult objects. The URL is parsed, and a
 * non-null filename is wrapped. The date is supplied only by the second overload.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccess;

@JniAccess
class NativeSaver$SaverResultBuilder {

    @JniAccess
    public SaverResult createResult(String dbId, String urlString, String filename) {
        // A null filename stays null instead of being wrapped.
        SaverFilename name = filename != null ? new SaverFilename(filename) : null;
        return new SaverResult(UrlUtil.parse(urlString), name, dbId, null);
    }

    @JniAccess
    public SaverResult createResult(String dbId, String urlString, String filename, double date) {
        SaverFilename name = filename != null ? new SaverFilename(filename) : null;
        // The double date is boxed here, while the other overload passes null.
        return new SaverResult(UrlUtil.parse(urlString), name, dbId, date);
    }

}
