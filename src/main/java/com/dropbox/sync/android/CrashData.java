/*
 * Static native entry points into crash-report state. They set it up with a path and version, read
 * the buffer either as a byte copy or as an address and length, parse a buffer into CrashDashTags,
 * and set flags, numbers and text at process, device, version and thread scope.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class CrashData {
    public static native void init(String path, String version);

    public static native byte[] getBufferSnapshot();

    public static native CrashDashBuffer getBufferLocation();

    /**
     * buffer_addr and buffer_sz are raw longs, the same types as the address and length held in a
     * CrashDashBuffer.
     */
    public static native CrashDashTags parseData(String iec3339_timestamp, String boot_id, long buffer_addr, long buffer_sz);

    public static native void reset();

    public static native void setProcessFlag(String name, boolean value);

    /**
     * Value setters take a boxed Double rather than a double, so null can be passed at the Java
     * level.
     */
    public static native void setProcessValue(String name, Double value);

    public static native void setProcessText(String name, String value);

    /**
     * The device and version scopes have only setAndSave variants, while the process and thread
     * scopes have only plain setters.
     */
    public static native void setAndSaveDeviceFlag(String name, boolean value);

    public static native void setAndSaveDeviceValue(String name, Double value);

    public static native void setAndSaveDeviceText(String name, String value);

    public static native void setAndSaveVersionFlag(String name, boolean value);

    public static native void setAndSaveVersionValue(String name, Double value);

    public static native void setAndSaveVersionText(String name, String value);

    public static native void setThreadFlag(String name, boolean value);

    public static native void setThreadValue(String name, Double value);

    public static native void setThreadText(String name, String value);

    public static native long getAppendBufferCCall();

    /**
     * Takes a raw file descriptor number and reports the outcome as a boolean.
     */
    public static native boolean appendBufferToFile(int crashDashFileDescriptor);

    public static native long threadId();

    public static native String threadName();

}
