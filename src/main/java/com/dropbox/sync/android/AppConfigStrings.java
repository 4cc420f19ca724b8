/*
 * Immutable holder for the four identifier strings that go into the client configuration, logged
 * at trace level as soon as it is built.
 */
package com.dropbox.sync.android;

class AppConfigStrings {
    final String userAgent;
    final String appName;
    final String appVersion;
    final String deviceId;

    AppConfigStrings(String userAgent, String appName, String appVersion, String deviceId) {
        this.userAgent = userAgent;
        this.appName = appName;
        this.appVersion = appVersion;
        this.deviceId = deviceId;

        // Runs after all four fields are assigned, since toString reads every one of them.
        CoreLogger.getInstance().traceMessage(Dropbox.TAG, "Using app identifiers: " + this);
    }

    @Override
    public String toString() {
        return "AppConfigStrings(userAgent=\"" + userAgent + "\", appName=\"" + appName
                + "\", appVersion=\"" + appVersion + "\", deviceId=\"" + deviceId + "\", appName=\""
                + appName + ")";
    }
}
