/*
 * Immutable summary of one entry in an album list, built either from a local album's info or from
 * a shared room. The id is an Either: left holds the album's luid and right holds the room's id,
 * so consumers can tell the two sources apart. Only the room constructor fills in unread-post
 * state and a formatted update timestamp; album summaries always have false and null.
 */
package com.dropbox.carousel.albums;

import app.util.Either;

import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxAlbumInfo;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxRoom;
import com.dropbox.sync.android.DbxRoomInfo;

public final class AlbumSummary {

    private final Either albumId;
    private final String name;
    private final Long coverLuid;
    private final boolean hasUnreadPosts;
    private final String updateTimestamp;

    public AlbumSummary(final DbxAlbumInfo albumInfo) {
        this.albumId = Either.left(albumInfo.getLuid());
        this.name = albumInfo.getName();
        this.coverLuid = albumInfo.getCoverFileLuid();
        this.hasUnreadPosts = false;
        this.updateTimestamp = null;
    }

    public AlbumSummary(DbxCollectionsManager manager, final DbxRoom room) {
        final DbxRoomInfo info = room.getInfo();
        this.albumId = Either.right(info.getId());
        this.name = info.getName();
        this.coverLuid = info.getCoverPhotoLuid();
        this.hasUnreadPosts = room.getInfo().getNumUnreadPosts() > 0;
        String timestamp = null;
        try {
            // The client formats the room's update time in milliseconds; an AuthException leaves
            // the timestamp null, while any other DbxException is rethrown unchecked.
            timestamp = manager.getClient().getRoomsSliderTimestampStr(room.getInfo().getUpdateTimeMs());
        } catch (AuthException unexpected) {
            // Ignored; the timestamp stays null.
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        this.updateTimestamp = timestamp;
    }

    public Either getAlbumId() {
        return albumId;
    }

    public String getName() {
        return name;
    }

    public Long getCoverLuid() {
        return coverLuid;
    }

    public boolean hasUnreadPosts() {
        return hasUnreadPosts;
    }

    public String getUpdateTimestamp() {
        return updateTimestamp;
    }
}
