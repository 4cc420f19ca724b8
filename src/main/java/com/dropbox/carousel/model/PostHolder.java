/*
 * Groups one post's info, items, per-item save states, save-state counts and item timestamps while
 * PostsStateListener gathers it. Every field except state is final, so only the state can be
 * replaced, while the collections stay mutable.
 */
package com.dropbox.carousel.model;

import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxPostInfo;
import com.dropbox.sync.android.DbxPostItemSaveState;
import com.dropbox.sync.android.DbxPostState;

import java.util.HashMap;
import java.util.TreeSet;

/**
 * One post as PostsStateListener gathers it between commits: its metadata, items, per-item save
 * states with their counts and timestamps, and its state.
 */
class PostHolder {
    final DbxPostInfo postInfo;
    /**
     * A TreeSet, so the items stay in sorted order and duplicates under that ordering are dropped.
     */
    final TreeSet<DbxPhotoItem> items;
    final HashMap<Long, DbxPostItemSaveState> itemSaveStates;
    final HashMap<DbxPostItemSaveState, Integer> saveStateCounts;
    final HashMap<Long, Long> itemTimestamps;
    DbxPostState state;

    PostHolder(DbxPostInfo postInfo, TreeSet<DbxPhotoItem> items,
               HashMap<Long, DbxPostItemSaveState> itemSaveStates,
               HashMap<DbxPostItemSaveState, Integer> saveStateCounts,
               HashMap<Long, Long> itemTimestamps, DbxPostState state) {
        this.postInfo = postInfo;
        this.items = items;
        this.itemSaveStates = itemSaveStates;
        this.saveStateCounts = saveStateCounts;
        this.itemTimestamps = itemTimestamps;
        this.state = state;
    }
}
