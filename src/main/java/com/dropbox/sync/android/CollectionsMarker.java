package com.dropbox.sync.android;

/**
 * Empty marker interface with no methods; it only tags implementing types.
 */
public interface CollectionsMarker {
}
