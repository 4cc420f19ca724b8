package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Where a predicted face sits among the faces model's items.
 */
@JniGen
public final class DbxFaceLocation {
}
