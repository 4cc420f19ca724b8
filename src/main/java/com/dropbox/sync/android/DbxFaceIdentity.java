package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * A person a face is tagged with, as the core hands it over.
 */
@JniGen
public final class DbxFaceIdentity {
}
