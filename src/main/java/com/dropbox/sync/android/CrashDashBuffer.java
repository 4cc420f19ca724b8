/*
 * Immutable pair that describes a native memory region by address and length, as returned by
 * CrashData.getBufferLocation. toString prints both as plain decimal numbers.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class CrashDashBuffer
{
    final long mAddress;
    final long mLength;

    public CrashDashBuffer(final long address,
                           final long length)
    {
        this.mAddress = address;
        this.mLength = length;
    }

    public long getAddress() {
        return mAddress;
    }

    public long getLength() {
        return mLength;
    }

    @Override
    public String toString() {
        return "CrashDashBuffer{" +
                "mAddress=" + mAddress +
                ",mLength=" + mLength +
                "}";
    }
}
