/*
 * Receives, for one file identifier, a raw list of face hits through facesForPhoto.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public abstract class FacesCallback {
    public abstract void facesForPhoto(long fileLuid, ArrayList faceHits);
}
