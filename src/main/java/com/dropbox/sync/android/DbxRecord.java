/*
 * Wraps one native record belonging to a table. The id is read from native code once, in the
 * constructor. Deletion state and fields are queried fresh on each call. Static helpers marked
 * @JniAccess build atoms and value lists and put entries into maps and sets. getFields hands
 * native code an empty HashMap to fill. The native record is released when this object is
 * finalized.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DbxRecord extends RecordBase {
    /**
     * 100 << 10 is 102,400 bytes.
     */
    public static long maxFieldsBytes = 100 << 10;

    public static long maxFields = 100;
    final long nativeRef;
    private final DbxTable table;
    private final String id;

    /**
     * A null table throws at once, and a zero handle goes to ErrorReporter.assertTrue. The id is
     * cached because equals and hashCode depend on it.
     */
    DbxRecord(DbxTable table, long nativeRef) {
        super(FieldFlags.NO_MEM_FIELDS);
        if (table == null) {
            throw new NullPointerException("Table can't be null.");
        }
        this.table = table;
        ErrorReporter.assertTrue(nativeRef != 0L);
        this.nativeRef = nativeRef;
        id = nativeGetId(nativeRef);
    }

    /**
     * Frees the native record when this object is collected; no other method here releases it.
     */
    protected void finalize() throws Throwable {
        nativeFree(nativeRef);
        super.finalize();
    }

    public String getId() {
        return id;
    }

    public boolean isDeleted() {
        return nativeIsDeleted(nativeRef);
    }

    /**
     * Synchronized so that concurrent callers do not overlap on the native read. Each call returns
     * a new map, so edits to it do not change the record.
     */
    @Override
    synchronized Map getFields() {
        Map fields = new HashMap();
        nativeGetFields(nativeRef, fields);
        return fields;
    }

    public boolean equals(Object obj) {
        // Like the other equals methods here, a null argument returns false.
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DbxRecord)) {
            return false;
        }
        DbxRecord record = (DbxRecord) obj;
        return table.equals(record.table) && id.equals(record.id);
    }

    public int hashCode() {
        return (table.hashCode() + 31) * 31 + id.hashCode();
    }

    /**
     * Checks deletion first, so fields are read only for a record that is not deleted.
     */
    public String toString() {
        return isDeleted()
            ? "<DbxRecord " + getId() + ": [deleted]>"
            : "<DbxRecord " + getId() + ": " + getFields().toString() + ">";
    }

    private static native void nativeClassInit();

    private static native void nativeFree(long nativeRef);

    private static native String nativeGetId(long nativeRef);

    private static native boolean nativeIsDeleted(long nativeRef);

    static native void nativeGetFields(long nativeRef, Map map);

    static {
        NativeLib.b();
        nativeClassInit();
    }

    /**
     * A null array yields an empty ValueList, where Arrays.asList on a null array would throw.
     */
    @JniAccess private static ValueList createValue(Atom atoms[]) {
        return atoms == null ? ValueList.of(new ArrayList()) : ValueList.of(Arrays.asList(atoms));
    }

    @JniAccess private static Atom createAtom(boolean b) {
        return Atom.of(b);
    }

    @JniAccess private static Atom createAtom(long l) {
        return Atom.of(l);
    }

    /**
     * Timestamps need their own method name because the long signature is already taken by
     * createAtom(long).
     */
    @JniAccess private static Atom createAtomTimestamp(long l) {
        return new TimestampAtom(l);
    }

    @JniAccess private static Atom createAtom(double d) {
        return Atom.of(d);
    }

    @JniAccess private static Atom createAtom(String s) {
        return Atom.of(s);
    }

    @JniAccess private static Atom createAtom(byte bytes[]) {
        return Atom.of(bytes);
    }

    @JniAccess private static void addValueToMap(Map map, String s, ValueList value) {
        map.put(s, value);
    }

    @JniAccess private static void addStringToSet(Set set, String s) {
        set.add(s);
    }

}
