package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Values follow the order a post moves through: uploading photos, queued, submitting, synced
 * without ack, then fully synced.
 */
@JniGen
public enum DbxPostState {
    /**
     * Photos for this post are currently being uploaded.
     */
    QUEUED_WHILE_UPLOADING_PHOTOS,

    /**
     * This post has not been synced yet and is queued for submission.
     */
    QUEUED_FOR_SUBMIT,

    /**
     * A submission of this post is in progress.
     */
    SUBMITTING,

    /**
     * This post has been synced, but we haven't received the delta from the server yet.
     */
    SYNCED_NOT_ACKED,

    /**
     * This post has been synced, including receiving the delta from the server.
     */
    SYNCED,
}
