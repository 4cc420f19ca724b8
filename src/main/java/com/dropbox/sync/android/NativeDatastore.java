/*
 * Wraps a native datastore handle. getTable asks native code for a table handle and wraps it in a
 * DbxTable, while native code calls statusCallback to notify the Java datastore and calls addTable
 * and addRecord to fill collections supplied by the caller. The static block loads the native
 * library and initializes its class bindings before any instance is used, and finalize frees the
 * handle when the object is collected.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccess;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class NativeDatastore
{

    static String tag = NativeDatastore.class.getName();

    static {
        NativeLib.load();
        nativeClassInit();
    }

    private long nativeHandle;
    /**
     * Held weakly so this wrapper does not keep the datastore alive; statusCallback simply returns
     * once it has been collected.
     */
    private WeakReference datastoreRef;
    CoreLogger logger;

    // clean up when garbage collected
    @Override
    protected void finalize() throws Throwable {
        nativeFree(nativeHandle);
        super.finalize();
    }

    public DbxTable getTable(DbxDatastore dstore, String tableName) {
        long handle = nativeGetTable(nativeHandle, tableName);
        return new DbxTable(dstore, tableName, handle);
    }

    // Maps a native permission value to the matching permission level.
    static PermissionLevel permissionFromValue(long value) {
        PermissionLevel level;
        // Thresholds are checked from the highest down, so for example 2500 gives EDITOR, while
        // 999 or any negative value gives NONE.
        if (value >= 3000) {
            level = PermissionLevel.OWNER;
        } else if (value >= 2000) {
            level = PermissionLevel.EDITOR;
        } else if (value >= 1000) {
            level = PermissionLevel.VIEWER;
        } else {
            level = PermissionLevel.NONE;
        }
        return level;
    }

    //
    // Methods invoked from JNI
    //

    @JniAccess
    private void statusCallback() {
        DbxDatastore datastore = (DbxDatastore) datastoreRef.get();
        if (datastore == null) {
            return;
        }

        datastore.notifyListeners();
    }

    @JniAccess
    private void addTable(Set tables, DbxDatastore dstore, String tname, long handle)
    {
        DbxTable table = new DbxTable(dstore, tname, handle);
        tables.add(table);
    }

    @JniAccess
    private void addRecord(Map records, DbxDatastore dstore, String tname, long handle)
    {
        // Records are grouped per table name, and the set is created on the first record of a
        // table; every record gets its own DbxTable through getTable, which means a fresh native
        // table lookup each time.
        Set set = (Set) records.get(tname);
        if (set == null) {
            set = new HashSet();
            records.put(tname, set);
        }
        DbxTable table = getTable(dstore, tname);
        DbxRecord rec = new DbxRecord(table, handle);
        set.add(rec);
    }


    //
    // Native methods.
    //

    private static native void nativeClassInit();

    private static native void nativeFree( long nativeHandle );

    private static native long nativeGetTable( long nativeHandle, String tableName );


}
