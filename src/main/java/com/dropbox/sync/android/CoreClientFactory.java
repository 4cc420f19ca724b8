package com.dropbox.sync.android;

import java.io.File;

/**
 * <p>
 * The CoreClientFactory class corresponds to a particular
 * CoreClient subclass. It provides a "name" for the
 * particular subclass and creates instances of that
 * particular subclass. </p>
 *
 */
public abstract class CoreClientFactory {

    /**
     * Fully qualified name of the concrete subclass, so every factory subclass reports its own
     * name.
     */
    public final String getClassName() {
        return getClass().getName();
    }

    public abstract String getFactoryName();

    public abstract CoreClient createClient(DbxAccount account, NativeApp nativeApp, File cacheDir) throws DbxException;

    /**
     * Returns null unless a subclass overrides it, so callers must handle null.
     */
    public CoreClient createClientWithEnv(DbxAccount account, NativeEnv env, File cacheDir) throws DbxException {
        return null;
    }
}
