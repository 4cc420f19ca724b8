package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Items are looked up either by item id (long) or by position (int). getPhotoByPos and
 * getSortKeyByPos share the same positions.
 */
@JniGen
public abstract class HiddenPhotosModelSnapshot {

	/**
	 * @return number of hidden photos
	 */
	public abstract int getCount() throws AuthException;

	/**
	 * @param item_id    id
	 * @return true if the hidden photos collection contains a given id
	 */
	public abstract boolean hasPhotoWithId(long item_id) throws DbxException;

	/**
	 * @param item_id    id
	 * @return corresponding item for the id
	 */
	public abstract DbxPhotoItem getPhotoById(long item_id) throws DbxException;

	/**
	 * @param position   index
	 * @return item at the given position
	 */
	public abstract DbxPhotoItem getPhotoByPos(int position) throws DbxException;

	/**
	 * @param position   index
	 * @return ItemSortKey - key used to sort the collection
	 */
	public abstract ItemSortKey getSortKeyByPos(int position) throws DbxException;

	/**
	 * @return snapshot of thumbnails collection
	 */
	public abstract MetadataSnapshotLib asThumbMetadataSnapshot() throws DbxException;

}
