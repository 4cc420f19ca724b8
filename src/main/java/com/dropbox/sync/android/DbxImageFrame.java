package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * A rectangle within a photo (face box, smart crop), as the core hands it over.
 */
@JniGen
public final class DbxImageFrame {
}
