/*
 * Exposes a saver item's URL and filename to native code; data must be set first.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccess;

@JniAccess
class NativeSaver$SaverItem {

    public SaverItemData data;

    @JniAccess
    public String getUrl() {
        return data.url.toString();
    }

    @JniAccess
    public String getFilename() {
        return data.filename;
    }

}
