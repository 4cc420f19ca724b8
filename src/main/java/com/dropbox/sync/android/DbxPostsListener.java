package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Clients implement {@code DbxPostsListener} to observe changes to posts.
 */
@JniGen
public abstract class DbxPostsListener {
    /**
     * Called when a post is added or updated.
     */
    public abstract void addPostMetadata(DbxPostInfo info);

    /**
     * Called when a post is removed.
     */
    public abstract void removePostMetadata(String postId);

    /**
     * Called once the first load of posts has completed.
     */
    public abstract void completedFirstLoad();

    /**
     * Called when loading of older posts starts or stops.
     */
    public abstract void loadingOldPosts(boolean enable);

    /**
     * Called when an item of a post is added or updated.
     */
    public abstract void addPostItemMetadata(String postId, DbxPhotoItem dbxPhotoItemMetadata);
    /**
     * The post is named by its string id and the item by its numeric id, the same value as
     * DbxPhotoItem.getId.
     */
    public abstract void removePostItemMetadata(String postId, long itemId);

    /**
     * Reports where the post stands in the sync sequence given by DbxPostState.
     */
    public abstract void updatePostState(String postId, DbxPostState state);

    /**
     * The thumbnail of a post's creator.
     */
    public abstract void addPostCreatorThumbnail(String creatorId, DbxThumbSize thumbnailType, byte[] thumbnailData);

    /**
     * Carries no data. The changes themselves arrive through the other callbacks.
     */
    public abstract void commit();

    /**
     * Updates the save state of a post item
     * @param postId        The id of the post
     * @param itemId        The item id
     * @param saveState     Current state
     * @param doneAt        When done
     */
    public abstract void postItemSaveStateChanged(String postId,
                                                  long itemId,
                                                  DbxPostItemSaveState saveState,
                                                  Long doneAt);
}
