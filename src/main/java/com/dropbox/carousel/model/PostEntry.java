/*
 * Holds one post for a snapshot: its info, its sorted items and a mutable state field. The
 * constructor counts videos and photos once, so the counts reflect the items at construction.
 * Entries are ordered by the post's sort key alone.
 */
package com.dropbox.carousel.model;

import app.util.Preconditions;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxPostInfo;
import com.dropbox.sync.android.DbxPostState;

import java.util.SortedSet;

public class PostEntry implements Comparable<PostEntry> {
    public final DbxPostInfo postInfo;
    public final SortedSet<DbxPhotoItem> items;
    public DbxPostState state;

    private final int photoCount;
    private final int videoCount;

    public PostEntry(DbxPostInfo postInfo, SortedSet<DbxPhotoItem> items, DbxPostState state) {
        this.postInfo = postInfo;
        this.items = items;
        this.state = state;

        int upcomingPhotoCount = 0;
        int upcomingVideoCount = 0;
        for (DbxPhotoItem photo : items) {
            // Every item must lack a removal date; the check fails on any removed item.
            Preconditions.checkFalse(photo.getDateRemovedUtcMs() > 0);
            if (photo.getIsVideo()) {
                upcomingVideoCount++;
            } else {
                upcomingPhotoCount++;
            }
        }
        photoCount = upcomingPhotoCount;
        videoCount = upcomingVideoCount;
    }

    @Override
    public int compareTo(PostEntry comparand) {
        return compareSortKey(comparand);
    }

    /**
     * Two entries with equal post sort keys compare as 0, so a TreeSet of entries keeps only the
     * first one added.
     */
    public int compareSortKey(final PostEntry comparand) {
        return postInfo.getSortKey().compareTo(comparand.postInfo.getSortKey());
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getItemCount() {
        return photoCount + videoCount;
    }
}
