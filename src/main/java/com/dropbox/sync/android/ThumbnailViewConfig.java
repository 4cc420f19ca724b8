/*
 * Pairs a list of window configurations with a download policy for a thumbnail view. The raw
 * ArrayList is kept by reference, so later changes by the caller show through, and nothing checks
 * for null or an empty list.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public final class ThumbnailViewConfig {

    /*package*/ final ArrayList mWindowConfigs;

    /*package*/ final ThumbnailViewDownloadPolicy mDownloadPolicy;

    public ThumbnailViewConfig(ArrayList windowConfigs, ThumbnailViewDownloadPolicy downloadPolicy) {
        this.mWindowConfigs = windowConfigs;
        this.mDownloadPolicy = downloadPolicy;
    }

    public ArrayList getWindowConfigs() {
        return this.mWindowConfigs;
    }

    public ThumbnailViewDownloadPolicy getDownloadPolicy() {
        return this.mDownloadPolicy;
    }

    @Override
    public String toString() {
        return "ThumbnailViewConfig{mWindowConfigs=" + mWindowConfigs +
                ",mDownloadPolicy=" + mDownloadPolicy +
        "}";
    }

}
