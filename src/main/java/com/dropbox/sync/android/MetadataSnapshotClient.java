/*
 * Query interface like MetadataSnapshotLib, but ids are passed as a dbxId and dbxRev pair. It adds
 * lookups by index for a parent id key and for a thumbnail size at a given quality.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public abstract class MetadataSnapshotClient {

    public abstract int itemCount();

    public abstract int indexOfId(long dbxId, long dbxRev);

    public abstract int indexOfSortKey(ItemSortKey sortKey);

    public abstract ThumbIDKey parentIdAtIndex(int index);

    public abstract ThumbIDKey idKeyAtIndex(int index);

    public abstract DbxThumbSize thumbSizeAtIndex(int index, DbxThumbQuality thumbQuality);

    public abstract ItemSortKey sortKeyAtIndex(int index);

    public abstract ItemSortKey sortKeyForIdIfPresent(long dbxId, long dbxRev);

    public abstract ArrayList removedIdsDelta();

    public abstract ArrayList movedIdsDelta();

}
