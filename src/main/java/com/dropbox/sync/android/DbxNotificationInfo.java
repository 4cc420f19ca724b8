/*
 * Fixed record of a notification's ID, message and time, with getters and a toString that lists
 * all three.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
final public class DbxNotificationInfo {
    /**
     * Keeps the arguments unchecked: id or message may be null, and time is a raw long whose unit
     * this class does not fix.
     */
    public DbxNotificationInfo(String id, String message, long time) {
        this.mId = id;
        this.mMessage = message;
        this.mTime = time;
    }

    final String mId;
    final String mMessage;
    final long mTime;

    public String getId() {
        return mId;
    }

    public String getMessage() {
        return mMessage;
    }

    public long getTime() {
        return mTime;
    }

    @Override
    public String toString() {
        return "DbxNotificationInfo" +
                "{" +
                "mId=" + mId +
                "," + "mMessage=" + mMessage +
                "," + "mTime=" + mTime +
                "}";
    }
}
