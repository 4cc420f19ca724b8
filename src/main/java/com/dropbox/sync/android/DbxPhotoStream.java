package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * An interface for providing photo data.
 */
@JniGen
public abstract class DbxPhotoStream {
    /**
     * Seek to the given position.
     *
     * @param origin start point of the seek
     * @param offset offset relative to the start point
     * @return new absolute read position
     */
    public abstract long seek(DbxStreamPos origin, long offset);

    /**
     * Read the photo data.
     *
     * @param size number of bytes to read
     * @return data
     */
    public abstract byte[] read(int size);

    /**
     * Get stream length
     *
     * @return stream length
     */
    public abstract long length();
}
