/*
 * Records one view action: an action time in milliseconds, the canonical path, the revision,
 * whether the item is a directory, and where the view came from. All five fields are final and
 * stored unchanged, with no validation. toString prints every field, path and revision included,
 * so logging a record exposes those values.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class ViewRecentsOpRecord {

    /*package*/ final long mActionTimeUtcMs;

    /*package*/ final String mCanonicalPath;

    /*package*/ final String mRev;

    /*package*/ final boolean mIsDir;

    /*package*/ final ViewSource mSource;

    public ViewRecentsOpRecord(long actionTimeUtcMs, String canonicalPath, String rev, boolean isDir, ViewSource source) {
        this.mActionTimeUtcMs = actionTimeUtcMs;
        this.mCanonicalPath = canonicalPath;
        this.mRev = rev;
        this.mIsDir = isDir;
        this.mSource = source;
    }

    public long getActionTimeUtcMs() {
        return this.mActionTimeUtcMs;
    }

    public String getCanonicalPath() {
        return this.mCanonicalPath;
    }

    public String getRev() {
        return this.mRev;
    }

    public boolean getIsDir() {
        return this.mIsDir;
    }

    public ViewSource getSource() {
        return this.mSource;
    }

    @Override
    public String toString() {
        return "ViewRecentsOpRecord{mActionTimeUtcMs=" + mActionTimeUtcMs +
                ",mCanonicalPath=" + mCanonicalPath +
                ",mRev=" + mRev +
                ",mIsDir=" + mIsDir +
                ",mSource=" + mSource +
        "}";
    }

}
