/*
 * Collects post and item callbacks for one collection into mutable per-post holders, and on each
 * commit builds a ModelSnapshot for the owning ListenerGroup. Callbacks edit posts, items, post
 * states and per-item save states, keeping the per-state counts in step. Commit derives sorted
 * post entries, a save progress per post, two item orderings with position indexes and per-photo
 * like summaries, then swaps in the snapshot and notifies the group's listeners.
 */
package com.dropbox.carousel.model;

import android.util.Pair;

import android.support.v4.util.LongSparseArray;
import app.util.CompatUtils;
import app.util.Preconditions;
import com.dropbox.sync.android.DbxLikeInfo;
import com.dropbox.sync.android.DbxMetadataType;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxPostInfo;
import com.dropbox.sync.android.DbxPostItemSaveState;
import com.dropbox.sync.android.DbxPostState;
import com.dropbox.sync.android.DbxPostsListener;
import com.dropbox.sync.android.DbxThumbSize;
import com.dropbox.sync.android.ItemSortKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.NavigableSet;
import java.util.TreeSet;

class PostsStateListener extends DbxPostsListener {
    final ListenerGroup group;

    PostsStateListener(ListenerGroup listenerGroup) {
        group = listenerGroup;
    }

    /**
     * Keyed by post id. Each holder is edited in place by the callbacks below and only read by
     * commit, which copies what it keeps.
     */
    HashMap<String, PostHolder> posts = new HashMap<String, PostHolder>();

    @Override
    public void loadingOldPosts(boolean val) {
    }

    @Override
    public void addPostMetadata(DbxPostInfo postInfo) {
        // A second call for the same id replaces the holder, dropping the items and save states
        // already gathered for that post.
        posts.put(postInfo.getId(), new PostHolder(postInfo, new TreeSet<DbxPhotoItem>(), new HashMap<Long, DbxPostItemSaveState>(), new HashMap<DbxPostItemSaveState, Integer>(), new HashMap<Long, Long>(),  null));
    }

    @Override
    public void addPostCreatorThumbnail(String postId, DbxThumbSize size, byte[] thumbBytes) {
    }

    @Override
    public void removePostMetadata(String postId) {
        posts.remove(postId);
    }

    @Override
    public void updatePostState(String postId, DbxPostState state) {
        PostHolder holder = posts.get(postId);
        // State updates for a post id with no holder are ignored.
        if (holder != null) {
            holder.state = state;
        }
    }

    @Override
    public void addPostItemMetadata(String postId, DbxPhotoItem photoItem) {
        // An item with a removal date is only ever removed, never added, so holders keep live
        // items only, as PostEntry requires. TreeSet add and remove match by DbxPhotoItem
        // ordering, and the post must already have a holder.
        if (photoItem.getDateRemovedUtcMs() > 0) {
            posts.get(postId).items.remove(photoItem);
        } else {
            posts.get(postId).items.add(photoItem);
        }
    }

    @Override
    public void removePostItemMetadata(String postId, long itemId) {
        PostHolder holder = posts.get(postId);
        Preconditions.checkNotNull(holder);
        DbxPhotoItem item = null;
        // The set is ordered by item comparison, not by id, so finding the item by id needs this
        // linear scan.
        for (DbxPhotoItem i : holder.items) {
            if (i.getId() == itemId) {
                item = i;
                break;
            }
        }
        if (item != null) {
            holder.items.remove(item);
        }
        // Dropping the item's save state also takes one off that state's count, so saveStateCounts
        // stays equal to a tally of itemSaveStates.
        if (holder.itemSaveStates.containsKey(itemId)) {
            DbxPostItemSaveState state = holder.itemSaveStates.remove(itemId);
            holder.saveStateCounts.put(state, holder.saveStateCounts.get(state) - 1);
        }
        if (holder.itemTimestamps.containsKey(itemId)) {
            holder.itemTimestamps.remove(itemId);
        }
    }

    @Override
    public void postItemSaveStateChanged(String postId, long itemId, DbxPostItemSaveState saveState, Long timestamp) {
        PostHolder holder = posts.get(postId);
        DbxPostItemSaveState oldSaveState = holder.itemSaveStates.get(itemId);
        // One count moves from the old state to the new one. For example, an item going from
        // STARTED to DONE takes STARTED from 1 to 0 and DONE from 0 to 1. On an item's first
        // report there is no old state to decrement.
        if (holder.saveStateCounts.containsKey(oldSaveState)) {
            holder.saveStateCounts.put(oldSaveState, holder.saveStateCounts.get(oldSaveState) - 1);
        }
        if (holder.saveStateCounts.containsKey(saveState)) {
            holder.saveStateCounts.put(saveState, holder.saveStateCounts.get(saveState) + 1);
        } else {
            holder.saveStateCounts.put(saveState, 1);
        }
        holder.itemSaveStates.put(itemId, saveState);
        holder.itemTimestamps.put(itemId, timestamp);
    }

    @Override
    public void completedFirstLoad() {
    }

    @Override
    public void commit() {
        CompatUtils.beginTraceSection("DbxPostsListener commit");

        try {
            // Entries sort by post sort key, so posts with equal keys collapse into one entry.
            NavigableSet<PostEntry> postEntries = new TreeSet<PostEntry>();

            HashMap<String, SaveProgress> postSaveStates = new HashMap<String, SaveProgress>();
            HashMap<Long, DbxPostItemSaveState> itemSaveStates = new HashMap<Long, DbxPostItemSaveState>();
            HashMap<Long, Long> itemTimestamps = new HashMap<Long, Long>();


            for (PostHolder postEntry : posts.values()) {
                DbxPostInfo postInfo = postEntry.postInfo;
                // The items are copied, so the snapshot never shares the holder's mutable set.
                PostEntry pe = new PostEntry(postEntry.postInfo, new TreeSet<DbxPhotoItem>(postEntry.items), postEntry.state);
                postEntries.add(pe);
                // DONE needs the DONE count to equal the post's item count. With 3 items and DONE
                // counted 3, the post is DONE; with DONE counted 2 and STARTED 1, it is STARTED. A
                // post with no items and no counts is NOT_STARTED.
                if (postEntry.saveStateCounts.containsKey(DbxPostItemSaveState.DONE) && postEntry.saveStateCounts.get(DbxPostItemSaveState.DONE) == postEntry.items.size()) {
                    postSaveStates.put(postInfo.getId(), SaveProgress.DONE);
                } else if (postEntry.saveStateCounts.containsKey(DbxPostItemSaveState.STARTED) && postEntry.saveStateCounts.get(DbxPostItemSaveState.STARTED) > 0) {
                    postSaveStates.put(postInfo.getId(), SaveProgress.STARTED);
                } else {
                    postSaveStates.put(postInfo.getId(), SaveProgress.NOT_STARTED);
                }
                // Item maps from all posts merge into one, and an item id present in several posts
                // keeps the value from the post visited last.
                itemSaveStates.putAll(postEntry.itemSaveStates);
                itemTimestamps.putAll(postEntry.itemTimestamps);
            }

            HashMap<Long, PostEntry> postByItem = new HashMap<Long, PostEntry>();
            LongSparseArray<Integer> itemIndex = new LongSparseArray<Integer>();
            final ArrayList<DbxPhotoItem> items = new ArrayList<DbxPhotoItem>();
            final ArrayList<ItemSortKey> roomSortKeys = new ArrayList<ItemSortKey>();
            int idx = 0;
            // First ordering: posts in sort-key order, and items in set order within each post.
            // idx grows only for kept items, so positions stay dense, and each key joins the
            // post's sort key with the item's.
            for (PostEntry entry : postEntries) {
                for (DbxPhotoItem item : entry.items) {
                    long photoId = item.getId();
                    // removed items are skipped
                    if (item.getDateRemovedUtcMs() <= 0) {
                        postByItem.put(photoId, entry);
                        itemIndex.put(photoId, idx);
                        idx++;
                        items.add(item);

                        roomSortKeys.add(new ItemSortKey(entry.postInfo.getSortKey(), item.getSortKey()));
                    }
                }
            }

            LongSparseArray<Integer> sortedItemIndex = new LongSparseArray<Integer>();
            ArrayList<ItemSortKey> sortedRoomSortKeys = new ArrayList<ItemSortKey>();
            ArrayList<DbxPhotoItem> sortedItems = new ArrayList<DbxPhotoItem>(items);
            // Second ordering sorts all kept items by DbxPhotoItem natural order regardless of
            // post; its key uses the item's sort key in both parts.
            Collections.sort(sortedItems);
            for (int i = 0; i < sortedItems.size(); i++) {
                DbxPhotoItem item = sortedItems.get(i);
                sortedItemIndex.put(item.getId(), i);
                sortedRoomSortKeys.add(new ItemSortKey(item.getSortKey(), item.getSortKey()));
            }

            HashMap<Pair<String, Long>, String> likeMap = new HashMap<Pair<String, Long>, String>();
            HashMap<Long, LikeInfoBuilder> likes = new HashMap<Long, LikeInfoBuilder>();
            // Like and unlike posts are replayed in post sort order, so the latest one per creator
            // and photo decides. For example, if a creator likes photo 7 and later unlikes it,
            // their account id and name are added and then removed, and with no account ids left,
            // photo 7 has no entry.
            for (PostEntry entry : postEntries) {
                DbxPostInfo info = entry.postInfo;
                if (info.getMetadataType() == DbxMetadataType.LIKE) {
                    long photoLuid = info.getMetadataArgs().getPhotoLuid();
                    if (!likes.containsKey(photoLuid)) {
                        likes.put(photoLuid, new LikeInfoBuilder());
                    }
                    LikeInfoBuilder currentInfo = likes.get(photoLuid);
                    boolean adding = info.getMetadataArgs().getLikeStatus();
                    if (adding) {
                        currentInfo.creatorAccountIds.add(info.getCreatorAccountId());
                        currentInfo.creatorFirstNames.add(info.getCreatorFirstName());
                        if (info.getIsOwnPost()) {
                            currentInfo.ownPostLiked = true;
                        }
                        // likeMap keeps, per creator and photo, the id of the like post still in
                        // effect; its values become selectedPostSet.
                        likeMap.put(Pair.create(info.getCreatorAccountId(), photoLuid), info.getId());
                    } else {
                        currentInfo.creatorAccountIds.remove(info.getCreatorAccountId());
                        currentInfo.creatorFirstNames.remove(info.getCreatorFirstName());
                        if (info.getIsOwnPost()) {
                            currentInfo.ownPostLiked = false;
                        }
                        if (currentInfo.creatorAccountIds.isEmpty()) {
                            likes.remove(photoLuid);
                        }
                        likeMap.remove(Pair.create(info.getCreatorAccountId(), photoLuid));
                    }
                }
            }
            HashMap<Long, DbxLikeInfo> newLikes = new HashMap<Long, DbxLikeInfo>();
            for (Long key : likes.keySet()) {
                newLikes.put(key, likes.get(key).toLikeInfo());
            }
            HashSet<String> selectedPostSet = new HashSet<String>(likeMap.values());

            // The snapshot is built outside the lock and only swapped inside it. The old
            // snapshot's save states are copied as the previous values (empty on the first
            // commit), so the new snapshot holds both current and previous states.
            synchronized (group.lock) {
                Map<String, SaveProgress> previousPostSaveStates = new HashMap<String, SaveProgress>();
                Map<Long, DbxPostItemSaveState> previousItemSaveStates = new HashMap<Long, DbxPostItemSaveState>();
                if (group.snapshot != null) {
                    previousPostSaveStates.putAll(group.snapshot.postSaveStates);
                    previousItemSaveStates.putAll(group.snapshot.itemSaveStates);
                }

                group.snapshot = new ModelSnapshot(postEntries, postSaveStates, previousPostSaveStates, itemSaveStates, previousItemSaveStates, itemTimestamps, postByItem, newLikes, selectedPostSet, itemIndex, roomSortKeys, items, sortedItemIndex, sortedRoomSortKeys, sortedItems);
            }


            // Listeners are copied under their lock and called outside it, so an onChanged that
            // adds or removes a listener does not modify the list being iterated.
            ArrayList<ChangeListener> listenersCopy;
            synchronized (group.listeners) {
                listenersCopy = new ArrayList<ChangeListener>(group.listeners);
            }
            for (ChangeListener listener : listenersCopy) {
                listener.onChanged();
            }
        } finally {
            CompatUtils.endTraceSection();
        }
    }
}
