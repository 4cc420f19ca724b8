/*
 * Immutable set of seven strings describing the client build, platform, device and locale. It is
 * passed together with an analytics logger to DbappClient.createCameraUploadInstance. The
 * constructor stores each argument as given, with no null or format checks, and each getter
 * returns its field unchanged.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbappCameraUploadAnalyticsParams {
    final String mClientBuildstring;
    final String mClientPlatform;
    final String mDeviceManufacturer;
    final String mDeviceModel;
    final String mDeviceName;
    final String mDeviceUid;
    final String mLocale;

    /**
     * All seven parameters are Strings, so the compiler cannot catch arguments given in the wrong
     * order. For example, swapping deviceModel and deviceName compiles and quietly stores each in
     * the other's field.
     */
    public DbappCameraUploadAnalyticsParams(final String clientBuildstring,
                                            final String clientPlatform,
                                            final String deviceManufacturer,
                                            final String deviceModel,
                                            final String deviceName,
                                            final String deviceUid,
                                            final String locale) {
        this.mClientBuildstring = clientBuildstring;
        this.mClientPlatform = clientPlatform;
        this.mDeviceManufacturer = deviceManufacturer;
        this.mDeviceModel = deviceModel;
        this.mDeviceName = deviceName;
        this.mDeviceUid = deviceUid;
        this.mLocale = locale;
    }

    public String getClientBuildstring() {
        return mClientBuildstring;
    }

    public String getClientPlatform() {
        return mClientPlatform;
    }

    public String getDeviceManufacturer() {
        return mDeviceManufacturer;
    }

    public String getDeviceModel() {
        return mDeviceModel;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getDeviceUid() {
        return mDeviceUid;
    }

    public String getLocale() {
        return mLocale;
    }

    /**
     * Lists every field under its m-prefixed name in declaration order; a null field prints as
     * null through string concatenation.
     */
    @Override
    public String toString() {
        return "DbappCameraUploadAnalyticsParams{" +
                "mClientBuildstring=" + mClientBuildstring +
                ",mClientPlatform=" + mClientPlatform +
                ",mDeviceManufacturer=" + mDeviceManufacturer +
                ",mDeviceModel=" + mDeviceModel +
                ",mDeviceName=" + mDeviceName +
                ",mDeviceUid=" + mDeviceUid +
                ",mLocale=" + mLocale +
                "}";
    }
}
