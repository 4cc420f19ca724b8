/*
 * Holds a status string and a boxed upgrade flag, set once in the constructor and read through
 * getters.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxCanUpgradeResponse {
    /**
     * Boxed Boolean, so it may be null; unboxing a null getCanUpgrade() into boolean throws
     * NullPointerException.
     */
    final Boolean mCanUpgrade;
    final String mStatus;

    public DbxCanUpgradeResponse(String mStatus, Boolean mCanUpgrade) {
        this.mStatus = mStatus;
        this.mCanUpgrade = mCanUpgrade;
    }

    public String getStatus() {
        return this.mStatus;
    }

    public Boolean getCanUpgrade() {
        return this.mCanUpgrade;
    }

    public String toString() {
        return "DbxCanUpgradeResponse{mStatus=" + this.mStatus + ",mCanUpgrade=" + this.mCanUpgrade + "}";
    }
}
