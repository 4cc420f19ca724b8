/*
 * Wraps a native table inside a datastore. A table is identified by its datastore together with
 * its id, and equals and hashCode both use that pair. The native table is freed when this object
 * is finalized.
 */
package com.dropbox.sync.android;

public class DbxTable {
    private final long nativeRef;
    private final DbxDatastore datastore;
    private final String id;

    /**
     * A null datastore or id throws at once, since equals and hashCode call methods on both.
     */
    DbxTable(DbxDatastore datastore, String id, long nativeRef) {
        if (datastore == null) {
            throw new NullPointerException("Datastore can't be null.");
        }
        this.datastore = datastore;
        if (id == null) {
            throw new NullPointerException("ID can't be null.");
        }
        this.id = id;
        this.nativeRef = nativeRef;
    }

    protected void finalize() throws Throwable {
        nativeFree(nativeRef);
        super.finalize();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DbxTable)) {
            return false;
        }
        DbxTable table = (DbxTable) obj;
        return datastore.equals(table.datastore) && id.equals(table.id);
    }

    public int hashCode() {
        return (datastore.hashCode() + 31) * 31 + id.hashCode();
    }

    public String toString() {
        return "<DbxTable: " + id + ">";
    }

    private static native long nativeFree(long nativeRef);

    static {
        // Loading the class runs NativeLib.b() once.
        NativeLib.b();
    }
}
