/*
 * Immutable upload settings: two flags, a network constraint and a nested battery config. The
 * controller receives it in initialize and again through setConfig. The fields are final and have
 * no setters, so changing any setting means building a new instance and passing it in.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxCameraUploadConfig {
    final boolean mBackgroundUploadsEnabled;
    final boolean mBackupPhotosOnly;
    final DbxCameraUploadNetworkConstraints mNetworkConstraints;
    /**
     * Because this config is nested, toString embeds the battery config's own toString output,
     * braces included.
     */
    final DbxCameraUploadBatteryConfig mBatteryConfig;

    /**
     * The arguments are stored as given, with no null checks.
     */
    public DbxCameraUploadConfig(boolean backgroundUploadsEnabled,
                                 boolean backupPhotosOnly,
                                 DbxCameraUploadNetworkConstraints networkConstraints,
                                 DbxCameraUploadBatteryConfig batteryConfig) {
        this.mBackgroundUploadsEnabled = backgroundUploadsEnabled;
        this.mBackupPhotosOnly = backupPhotosOnly;
        this.mNetworkConstraints = networkConstraints;
        this.mBatteryConfig = batteryConfig;
    }

    public boolean getBackgroundUploadsEnabled() {
        return mBackgroundUploadsEnabled;
    }
    public boolean getBackupPhotosOnly() {
        return mBackupPhotosOnly;
    }
    public DbxCameraUploadNetworkConstraints getNetworkConstraints() {
        return mNetworkConstraints;
    }
    public DbxCameraUploadBatteryConfig getBatteryConfig() {
        return mBatteryConfig;
    }

    public String toString() {
        return "DbxCameraUploadConfig{"
            + "mBackgroundUploadsEnabled=" + this.mBackgroundUploadsEnabled
            + ",mBackupPhotosOnly=" + this.mBackupPhotosOnly
            + ",mNetworkConstraints=" + this.mNetworkConstraints
            + ",mBatteryConfig=" + this.mBatteryConfig
            + "}";
    }

}
