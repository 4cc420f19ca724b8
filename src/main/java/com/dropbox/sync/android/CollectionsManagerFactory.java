/*
 * Factory named "collections" whose createClient delegates to createManager, so callers of either
 * method get a DbxCollectionsManager built from the same account, app and file.
 */
package com.dropbox.sync.android;

import java.io.File;

class CollectionsManagerFactory extends CoreClientFactory {

    @Override
    public CoreClient createClient(DbxAccount account, NativeApp app, File file) throws DbxException {
        return this.createManager(account, app, file);
    }

    @Override
    public String getFactoryName() {
        return "collections";
    }

    public DbxCollectionsManager createManager(DbxAccount account, NativeApp app, File file) throws DbxException {
        return new DbxCollectionsManager(account, app, file);
    }
}
