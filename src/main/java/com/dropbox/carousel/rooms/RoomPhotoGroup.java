/*
 * One row group of a post in the room grid: a row type, its post and, for photo rows, the photos
 * in that row. Groups are compared against an ItemSortKey first by the post's sort key and then by
 * a per-type key. The fixed type keys put DATE ("") first, METADATA and AUTHOR (" ") tied next,
 * then MESSAGE ("  "), with FOOTER ordered before LIKES_ROW. Photo rows use their photos' own sort
 * keys.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.carousel.model.PostEntry;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.ItemSortKey;

import app.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

// Grouping structure, as well as a type holder
public class RoomPhotoGroup implements Comparable<ItemSortKey>
{
    private RoomRowType type;
    private PostEntry post;
    private List<DbxPhotoItem> photos;

    public RoomPhotoGroup(RoomRowType type, PostEntry post) {
	this.type = type;
	this.post = post;
	photos = new ArrayList<DbxPhotoItem>();
    }

    public RoomRowType getType() {
	return type;
    }

    public PostEntry getPost() {
	return post;
    }

    public boolean hasPhotos() {
	return !photos.isEmpty();
    }

    public List<DbxPhotoItem> getPhotos() {
	return photos;
    }

    public void addPhoto(DbxPhotoItem photoItem) {
	photos.add(photoItem);
    }

    /**
     * Compares using the start key, so a photo row is placed by its first photo.
     */
    private String getTypeSortKey() {
	return getSortKey2(false); 
    }

    /**
     * For photo rows isToKey picks the last photo's key instead of the first, so the start and end
     * keys bracket the row; every other type returns the same fixed key either way.
     */
    private String getSortKey2(boolean isToKey) {
	switch (type) {
	case DATE:
	    return ""; 
	case METADATA:
	    return " ";
	case AUTHOR:
	    return " ";
	case LIKES_ROW:
            // Against FOOTER's key this one sorts later: both begin with tildes, but at the eighth
            // character FOOTER has 'M' and this key still has '~'.
            return "~~~~~~~~MAX_KEY";
	case MESSAGE:
	    return "  ";
	case PHOTO_ROW_SINGLE:
	case PHOTO_ROW_HALVES:
	case PHOTO_ROW_THIRDS:
	    // A photo row must hold at least one photo before any sort key is asked for.
	    Preconditions.checkFalse(photos.isEmpty());
	    return photos.get(isToKey ? photos.size()-1 : 0).getSortKey();
	case FOOTER:
            return "~~~~~~~MAX_KEY";
	default:
	    throw new RuntimeException("Unexpected item type: " + type.name());
	}
    }
    
    private String getGroupSortKey() {
	return post.postInfo.getSortKey();
    }

    /**
     * Pairs the post's key with the type key for one end of the range, where toKey true gives the
     * end.
     */
    public ItemSortKey getSortKeyForDirection(boolean toKey) {
	return new ItemSortKey(post.postInfo.getSortKey(), getSortKey2(toKey));
    }

    public int compareToKey(ItemSortKey otherKey) {
	// Equal post keys fall through to the type key; for example, a DATE row ("") against a key
	// whose photo part is "  " compares negative.
	if (getGroupSortKey().equals(otherKey.getGroupSortKey())) {
	    String mySortKey = getTypeSortKey();
	    String otherSortKey = otherKey.getPhotoSortKey();
	    return  mySortKey.compareTo(otherSortKey);
	} else {
	    return getGroupSortKey().compareTo(otherKey.getGroupSortKey());
	}
    }

    @Override
    public int compareTo(ItemSortKey otherKey) {
	return compareToKey(otherKey);
    }
}
