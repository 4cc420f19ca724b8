/*
 * Holds a datastore's handle, id, open flag and listener set, and exposes size limits as public
 * statics. It logs an error if it is collected while still marked open. Listener notification is
 * handed to TaskRunner.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccess;

import java.util.Iterator;
import java.util.Set;

@JniAccess
public class DbxDatastore {
    /**
     * 10 << 20 is 10,485,760 bytes, and 2 << 20 below is 2,097,152 bytes.
     */
    public static long maxFileSize = 10 << 20;

    public static long maxChunkSize = 2 << 20;

    public static long maxRecords = 100000;

    public static long maxTables = 1000;

    public static long maxRecordsPerTable = 100;

    public static long maxTableRecords = 100;
    private DatastoreHandle handle;
    private String datastoreId;
    private boolean open;
    private Set listeners;

    protected void finalize() {
        if (this.open) {
            // Report error
            CoreLogger.getInstance().logErrorWithThrowable(DbxDatastore.class.getName(),
                    "DbxDatastore was finalized without being closed.",
                    new DatastoreStateException("DbxDatastore was finalized without being closed."));
        }
    }

    void notifyListeners() {
        // The task receives an iterator over the listener set itself, not a copy of it.
        Iterator iterator = listeners.iterator();
        TaskRunner.execute(new ListenerDispatchTask(this, iterator));
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DbxDatastore)) {
            return false;
        }
        DbxDatastore db = (DbxDatastore) obj;
        // Two datastores are equal when both handle and id match; hashCode below combines the same
        // two fields.
        return handle.equals(db.handle) && datastoreId.equals(db.datastoreId);
    }

    public int hashCode() {
        return (handle.hashCode() + 31) * 31 + datastoreId.hashCode();
    }

    public String toString() {
        return "<DbxDatastore " + datastoreId + ">";
    }
}
