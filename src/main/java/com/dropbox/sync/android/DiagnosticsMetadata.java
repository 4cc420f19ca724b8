/*
 * Keeps eight strings describing the device, app and session, fixed at construction. Each call to
 * getUploadUrl builds a new URL from those strings and the given size; nothing is cached between
 * calls.
 */
package com.dropbox.sync.android;

import android.net.Uri;

import com.dropbox.ledger.android.UploadUrlProvider;

/**
 * Tells the ledger where to upload its log files: the API host's upload URL, with the device,
 * app and session this log comes from.
 */
class DiagnosticsMetadata implements UploadUrlProvider {
    /**
     * Set once by the constructor and sent unchanged as query parameters on every upload URL.
     */
    private final String userAgent;
    private final String model;
    private final String systemVersion;
    private final String appVersion;
    private final String manufacturer;
    private final String deviceId;
    private final String sessionId;
    private final String uuid;

    DiagnosticsMetadata(String userAgent, String model, String systemVersion, String appVersion,
            String manufacturer, String deviceId, String sessionId, String uuid) {
        this.userAgent = userAgent;
        this.model = model;
        this.systemVersion = systemVersion;
        this.appVersion = appVersion;
        this.manufacturer = manufacturer;
        this.deviceId = deviceId;
        this.sessionId = sessionId;
        this.uuid = uuid;
    }

    @Override
    public String getUploadUrl(long size) {
        // Uri.Builder percent-encodes each query value and keeps the order of the calls, so size
        // always comes last; a size of 2048 ends the query with size=2048.
        return new Uri.Builder().scheme("https").authority(DropboxHosts.DEFAULT.api)
                .path("ledger/upload")
                .appendQueryParameter("user_agent", userAgent)
                .appendQueryParameter("model", model)
                .appendQueryParameter("sys_version", systemVersion)
                .appendQueryParameter("app_version", appVersion)
                .appendQueryParameter("manufacturer", manufacturer)
                .appendQueryParameter("device_id", deviceId)
                .appendQueryParameter("session_id", sessionId)
                .appendQueryParameter("uuid", uuid)
                .appendQueryParameter("size", Long.toString(size))
                .build().toString();
    }
}
