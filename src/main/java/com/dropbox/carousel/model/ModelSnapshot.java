/*
 * Bundles fifteen collections about a room's posts, items, save states and likes into one object
 * whose fields are fixed at construction. The constructor stores each argument as given, with no
 * copy or check, so the snapshot shares its collections with whoever built them. Items come in two
 * orderings, each described by an index map, a sort-key list and an item list that are meant to be
 * read together.
 */
package com.dropbox.carousel.model;

import android.support.v4.util.LongSparseArray;

import com.dropbox.sync.android.DbxLikeInfo;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxPostItemSaveState;
import com.dropbox.sync.android.ItemSortKey;

import java.util.ArrayList;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;

/**
 * A room's posts as of one commit of PostsStateListener: the posts in order, save states (now and
 * at the previous commit), the items in post order and in their own order with index maps and
 * sort keys, each item's post, and the likes per photo with the like posts that count.
 */
public class ModelSnapshot {
    public final NavigableSet<PostEntry> posts;
    public final Map<String, SaveProgress> postSaveStates;
    /**
     * Kept beside postSaveStates so a reader can tell which posts changed save state since the
     * previous commit; previousItemSaveStates does the same for items.
     */
    public final Map<String, SaveProgress> previousPostSaveStates;
    public final Map<Long, DbxPostItemSaveState> itemSaveStates;
    public final Map<Long, DbxPostItemSaveState> previousItemSaveStates;
    public final Map<Long, Long> itemTimestamps;
    public final Map<Long, PostEntry> postByItemId;
    public final Map<Long, DbxLikeInfo> likeInfos;
    public final Set<String> visibleLikePostIds;
    /**
     * Maps an item id to its position in items and sortKeys; RoomItemViews hands these three to
     * RoomViewSnapshot as one set.
     */
    public final LongSparseArray<Integer> itemIndex;
    public final ArrayList<ItemSortKey> sortKeys;
    public final ArrayList<DbxPhotoItem> items;
    /**
     * The same three roles for the second ordering; RoomItemViews hands them to GridViewSnapshot,
     * and sortedItems alone to the selection model.
     */
    public final LongSparseArray<Integer> sortedItemIndex;
    public final ArrayList<ItemSortKey> sortedSortKeys;
    public final ArrayList<DbxPhotoItem> sortedItems;

    /**
     * Package-private, so only code in this package can build a snapshot.
     */
    ModelSnapshot(NavigableSet<PostEntry> posts,
                  Map<String, SaveProgress> postSaveStates,
                  Map<String, SaveProgress> previousPostSaveStates,
                  Map<Long, DbxPostItemSaveState> itemSaveStates,
                  Map<Long, DbxPostItemSaveState> previousItemSaveStates,
                  Map<Long, Long> itemTimestamps,
                  Map<Long, PostEntry> postByItemId,
                  Map<Long, DbxLikeInfo> likeInfos,
                  Set<String> visibleLikePostIds,
                  LongSparseArray<Integer> itemIndex,
                  ArrayList<ItemSortKey> sortKeys,
                  ArrayList<DbxPhotoItem> items,
                  LongSparseArray<Integer> sortedItemIndex,
                  ArrayList<ItemSortKey> sortedSortKeys,
                  ArrayList<DbxPhotoItem> sortedItems) {
        this.posts = posts;
        this.postSaveStates = postSaveStates;
        this.previousPostSaveStates = previousPostSaveStates;
        this.itemSaveStates = itemSaveStates;
        this.previousItemSaveStates = previousItemSaveStates;
        this.itemTimestamps = itemTimestamps;
        this.postByItemId = postByItemId;
        this.likeInfos = likeInfos;
        this.visibleLikePostIds = visibleLikePostIds;
        this.itemIndex = itemIndex;
        this.sortKeys = sortKeys;
        this.items = items;
        this.sortedItemIndex = sortedItemIndex;
        this.sortedSortKeys = sortedSortKeys;
        this.sortedItems = sortedItems;
    }
}
