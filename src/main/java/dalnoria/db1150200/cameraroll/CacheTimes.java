/*
 * Immutable pair built by ThumbnailItem.computeTimes: the canonical capture time and the file
 * modification time, both in seconds.
 */
package dalnoria.db1150200.cameraroll;

public class CacheTimes {
    public final long cacheTime;
    public final long lastModified;

    public CacheTimes(long cacheTime, long lastModified) {
        this.cacheTime = cacheTime;
        this.lastModified = lastModified;
    }
}
