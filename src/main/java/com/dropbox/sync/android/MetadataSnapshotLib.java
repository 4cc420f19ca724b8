/*
 * Query interface over an indexed snapshot. It maps thumbnail id keys and sort keys to indices,
 * maps indices back to ids and sort keys, and reports removed and moved ids as raw ArrayLists.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public abstract class MetadataSnapshotLib {

    public abstract int itemCount();

    public abstract int indexOfId(ThumbIDKey thumbIDKey);

    public abstract int indexOfSortKey(ItemSortKey sortKey);

    public abstract ThumbID thumbIdAtIndex(int index, DbxThumbQuality thumbQuality);

    public abstract ItemSortKey sortKeyAtIndex(int index);

    public abstract ItemSortKey sortKeyForIdIfPresent(ThumbIDKey thumbIDKey);

    public abstract ArrayList removedIdsDelta();

    public abstract ArrayList movedIdsDelta();
}
