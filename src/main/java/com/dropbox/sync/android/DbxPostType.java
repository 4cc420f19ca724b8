package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * The type of a post.
 */
@JniGen
public enum DbxPostType {
    /**
     * The user posted some photos or videos
     */
    ITEMS,
    /**
     * The user typed a message
     */
    MESSAGE,
    /**
     * Metadata
     */
    METADATA
}
