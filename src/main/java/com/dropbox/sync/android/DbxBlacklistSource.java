/*
 * Two blacklist sources, passed to blacklistLocalPhoto and removeUploads on the uploads
 * controller.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxBlacklistSource {
    DELETE, EXPORT
}
