package com.dropbox.sync.android;

import java.io.File;

/**
 * <p>
 * Abstract base class for objects that correspond to per account subsystems in core
 * maintained with the core client. </p>
 *
 */
abstract class CoreClient {

    protected final DbxAccount account;

    private final File cacheDir;

    // Construct a CoreClient.
    protected CoreClient(DbxAccount account,
                         File cacheDir) {

        // A null account fails the assertion.
        SyncAssert.assertTrue(account != null);

        this.account = account;

        // The directory must already exist, e.g. created with FileUtils.createCacheDir. Otherwise
        // a CacheException is thrown. A null cacheDir throws NullPointerException here.
        if(!cacheDir.exists()) {
            throw new CacheException("Cache dir must exist before constructing a CoreClient");
        }
        this.cacheDir = cacheDir;
    }

    protected File getCacheDir() { return cacheDir; }

    // Get the account we're bound to
    public DbxAccount getAccount() {
        return account;
    }

    // Called to signal that the online status is changing
    abstract void setOnline(boolean online);

    abstract CoreClientFactory getFactory();

}
