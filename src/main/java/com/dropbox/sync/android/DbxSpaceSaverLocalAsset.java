/*
 * Abstract asset accessor: two DbxPhotoStream getters and getMtime returning a long.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen public abstract class DbxSpaceSaverLocalAsset {

    public abstract DbxPhotoStream getData();

    public abstract DbxPhotoStream getEditedData();

    public abstract long getMtime();
}
