package com.dropbox.sync.android;

/**
 * An account's quota: bytes used in its own and in shared folders, and the quota itself.
 */
final class QuotaInfo {
    final long normal;
    final long shared;
    final long quota;

    QuotaInfo(long normal, long shared, long quota) {
        this.normal = normal;
        this.shared = shared;
        this.quota = quota;
    }

    long getUsedNormal() {
        return normal;
    }

    long getUsedShared() {
        return shared;
    }

    long getUsedTotal() {
        return normal + shared;
    }
}
