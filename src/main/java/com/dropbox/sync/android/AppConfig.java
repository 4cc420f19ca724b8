/*
 * Immutable app settings: a required key, an optional secret, logging and SSL switches and a
 * user-agent string.
 */
package com.dropbox.sync.android;

public final class AppConfig {
    public final String appKey;
    public final String appSecret;
    public final boolean enableLogging;
    public final boolean enableSsl;
    public final String userAgent;

    public AppConfig(String appKey, String appSecret, boolean enableLogging, boolean enableSsl, String userAgent) {
        // A null key fails at once. The key, and the secret only when present, go through
        // AccessToken.validate before any field is set, so a failed check leaves no half-built
        // object.
        if (appKey == null) {
            throw new NullPointerException("'appKey' shouldn't be null");
        } else {
            AccessToken.validate(appKey, "appKey");
            if (appSecret != null) {
                AccessToken.validate(appSecret, "appSecret");
            }

            this.appKey = appKey;
            this.appSecret = appSecret;
            this.enableLogging = enableLogging;
            this.enableSsl = enableSsl;
            this.userAgent = userAgent;
        }
    }

    @Override
    public String toString() {
        // Only the key is printed, so the secret stays out of logs and messages.
        return "{appKey=" + this.appKey + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof AppConfig)) {
            return false;
        } else {
            AppConfig other = (AppConfig)obj;
            // userAgent is not compared, so two configs that differ only in it are equal.
            return this.appKey.equals(other.appKey) && LogSanitizer.safeEquals(this.appSecret, other.appSecret) && this.enableLogging == other.enableLogging && this.enableSsl == other.enableSsl;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, each folded in with multiplier 31, so equal configs hash
        // alike; each boolean maps to one of two distinct constants.
        int hash = 17;
        hash = hash * 31 + this.appKey.hashCode();
        hash = hash * 31 + LogSanitizer.safeHashCode(this.appSecret);
        hash = hash * 31 + (this.enableLogging ? 1231 : 1237);
        hash = hash * 31 + (this.enableSsl ? 3708 : 1592);
        return hash;
    }
}
