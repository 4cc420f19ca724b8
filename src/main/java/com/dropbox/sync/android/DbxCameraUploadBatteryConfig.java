/*
 * Immutable pair of a battery constraint mode and a daily quota in bytes. DbxCameraUploadConfig
 * holds it as its battery settings.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxCameraUploadBatteryConfig {
    /**
     * Stored without a null check, so toString prints "null" if none was given.
     */
    final DbxCameraUploadBatteryConstraints mConstraints;
    final long mBatteryDailyQuotaBytes;

    public DbxCameraUploadBatteryConfig(
        DbxCameraUploadBatteryConstraints constraints,
        long batteryDailyQuotaBytes
    ) {
        this.mConstraints = constraints;
        this.mBatteryDailyQuotaBytes = batteryDailyQuotaBytes;
    }

    public DbxCameraUploadBatteryConstraints getConstraints() {
        return this.mConstraints;
    }

    public long getBatteryDailyQuotaBytes() {
        return this.mBatteryDailyQuotaBytes;
    }

    /**
     * The enum prints by name, for example
     * mConstraints=ONLY_WHEN_CHARGING,mBatteryDailyQuotaBytes=1048576.
     */
    public String toString() {
        return "DbxCameraUploadBatteryConfig{"
            + "mConstraints=" + this.mConstraints
            + ",mBatteryDailyQuotaBytes=" + this.mBatteryDailyQuotaBytes
            + "}";
    }
}
