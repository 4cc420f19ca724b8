/*
 * Holds only int status constants and no instance state; toString returns fixed text with empty
 * braces. Apart from CAMERA_ROLL_ERROR at -2, most values match HTTP status codes, such as 401 for
 * UNAUTHORIZED_REQUEST.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxCuStatus {
    @JniGen
    public static final int CAMERA_ROLL_ERROR = -2;
    @JniGen
    public static final int HASH_MISMATCH = 412;
    @JniGen
    public static final int OVER_QUOTA = 507;
    @JniGen
    public static final int REQUEST_ABORTED = 555;
    @JniGen
    public static final int SERVER_ERROR = 500;
    @JniGen
    public static final int SUCCESS = 200;
    @JniGen
    public static final int UNAUTHORIZED_REQUEST = 401;
    @JniGen
    public static final int UPLOAD_CONFLICT = 409;

    public String toString() {
        return "DbxCuStatus{}";
    }
}
