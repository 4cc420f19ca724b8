package com.dropbox.carousel.rooms;

import com.dropbox.carousel.model.ListItemModel;
import com.dropbox.carousel.model.ModelSnapshot;
import com.dropbox.carousel.model.PhotoModel;
import com.dropbox.carousel.model.RoomItemViews;
import com.dropbox.carousel.widget.PhotoRow;
import com.dropbox.carousel.widget.PhotoRowType;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One load of a room for RoomActivity and its pages: the room from the room list (null when it is
 * gone), its posts' snapshot (null until the posts have loaded), and the rows the conversation
 * shows. A roomId other than the one asked for is a redirect.
 */
public class RoomData {
    public final String roomId;
    public final DbxRoom room;
    public final ModelSnapshot snapshot;
    /** The room's photos in post order; empty until the posts have loaded. */
    public final List<DbxPhotoItem> items;
    /** The conversation's rows (RoomPhotoGroup), built from the posts. */
    public final List rows;
    /** The gallery's rows (PhotoRow of three), the photos by date. */
    public final List galleryRows;
    public final boolean roomRemoved;
    public final boolean operationFailed;
    public final LightboxModels lightboxModels;
    /** The items as the thumbnail views and the selection read them; null until posts loaded. */
    public final RoomItemViews itemViews;

    /** What the lightbox pages through: the gallery by date, or the conversation in post order. */
    public static class LightboxModels {
        public final PhotoModel gallery;
        public final PhotoModel posts;

        LightboxModels(PhotoModel gallery, PhotoModel posts) {
            this.gallery = gallery;
            this.posts = posts;
        }
    }

    public RoomData(String roomId, DbxRoom room, ModelSnapshot snapshot, boolean roomRemoved,
            boolean operationFailed) {
        this.roomId = roomId;
        this.room = room;
        this.snapshot = snapshot;
        this.roomRemoved = roomRemoved;
        this.operationFailed = operationFailed;
        if (snapshot != null) {
            items = snapshot.items;
            rows = RoomPostAdapter.buildPostRows(room, snapshot);
            galleryRows = buildGalleryRows(snapshot);
            itemViews = new RoomItemViews(snapshot);
            lightboxModels = new LightboxModels(itemViews.selectionModel,
                    new ListItemModel(snapshot.items));
        } else {
            items = Collections.<DbxPhotoItem>emptyList();
            rows = new ArrayList();
            galleryRows = new ArrayList();
            lightboxModels = null;
            itemViews = null;
        }
    }

    /** The room's photos by date in rows of three; the last row may hold fewer. */
    static List buildGalleryRows(ModelSnapshot snapshot) {
        List rows = new ArrayList();
        PhotoRow row = null;
        for (int i = 0; i < snapshot.sortedItems.size(); i++) {
            if (row == null) {
                row = new PhotoRow(PhotoRowType.PHOTO_ROW_THIRDS);
                rows.add(row);
            }
            row.addPhoto(snapshot.sortedSortKeys.get(i).getGroupSortKey(), snapshot.sortedItems.get(i));
            if (row.getPhotos().size() == PhotoRowType.PHOTO_ROW_THIRDS.getPhotosPerRow()) {
                row = null;
            }
        }
        return rows;
    }
}
