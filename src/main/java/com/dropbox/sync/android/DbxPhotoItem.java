/*
 * Extends the photo record base with identity and ordering: two items are equal when their numeric
 * ids match, while compareTo sorts them by their sort key strings. A private constructor, reached
 * through getFakePhotoItem, builds a placeholder that carries only an id and a sort key, which is
 * enough for both equality and ordering. getIsLocalOnly derives an upload flag from the stored
 * location enum.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccessInternal;

import java.util.ArrayList;

/**
 * A photo item, ordered by its sort key and identified by its id.
 */
@JniAccessInternal
public class DbxPhotoItem extends DbxPhotoItemBase implements Comparable<DbxPhotoItem> {

    @JniAccessInternal
    public DbxPhotoItem(long id,
                        java.lang.String sortKey,
                        long fileSize,
                        boolean isVideo,
                        long timeTakenMs,
                        int monthId,
                        boolean hasChangedSinceUpload,
                        java.lang.String lastEditedBy,
                        java.lang.String lastEditedById,
                        long parentItemId,
                        java.lang.Integer videoDurationMs,
                        java.lang.Integer videoPresentationDurationMs,
                        double largeThumbScore,
                        DbxPhotoExistsOnServerOrLocal existsOnServerOrLocal,
                        boolean uploadCompletePendingDeltaAck,
                        long dateRemovedUtcMs,
                        DbxCarouselSharedFolderInfo sharedFolderInfo,
                        String blocklistHash,
                        Integer widthPx,
                        Integer heightPx,
                        ArrayList faces,
                        DbxImageFrame squareSmartCrop,
                        DbxPhotoItemType type,
                        String keptFrom
    ) {
        // Passes every argument through unchanged, in the base constructor's order.
        super(
                id,
                sortKey,
                fileSize,
                isVideo,
                timeTakenMs,
                monthId,
                hasChangedSinceUpload,
                lastEditedBy,
                lastEditedById,
                parentItemId,
                videoDurationMs,
                videoPresentationDurationMs,
                largeThumbScore,
                existsOnServerOrLocal,
                uploadCompletePendingDeltaAck,
                dateRemovedUtcMs,
                sharedFolderInfo,
                blocklistHash,
                widthPx,
                heightPx,
                faces,
                squareSmartCrop,
                type,
                keptFrom
        );
    }

    /**
     * Every other field gets a zero, false or null default, with location SERVER_ONLY and type
     * PHOTO, so the placeholder reports getIsLocalOnly() as false.
     */
    private DbxPhotoItem(long id,
                         java.lang.String sortKey) {
        super(
                id,
                sortKey,
                0L,
                false,
                0L,
                0,
                false,
                null,
                null,
                0L,
                null,
                null,
                0.0,
                DbxPhotoExistsOnServerOrLocal.SERVER_ONLY,
                false,
                0L,
                null,
                null,
                null,
                null,
                null,
                null,
                DbxPhotoItemType.PHOTO,
                null
        );
    }

    public static DbxPhotoItem getFakePhotoItem(long id, java.lang.String sortKey) {
        return new DbxPhotoItem(id, sortKey);
    }

    @Override
    public int compareTo(DbxPhotoItem other) {
        // Ordering uses only the sort key and equality uses only the id, so two items with
        // different ids but equal keys compare as 0; a null key on either side throws
        // NullPointerException.
        return this.mSortKey.compareTo(other.mSortKey);
    }

    @Override
    public boolean equals(Object o) {
        if ((o instanceof DbxPhotoItem)) {
            DbxPhotoItem other = (DbxPhotoItem)o;
            return this.mId == other.mId;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The cast keeps the low 32 bits of the id, so id 4294967297 (2^32 + 1) hashes to 1; equal
        // ids still always give equal hashes, which keeps this consistent with equals.
        return (int)this.mId;
    }

    /** Whether the photo is still only on the device (not uploaded yet). */
    public boolean getIsLocalOnly() {
        // Only LOCAL_ONLY counts; LOCAL_AND_SERVER, SERVER_ONLY and a null location all return
        // false.
        return getExistsOnServerOrLocal() == DbxPhotoExistsOnServerOrLocal.LOCAL_ONLY;
    }
}
