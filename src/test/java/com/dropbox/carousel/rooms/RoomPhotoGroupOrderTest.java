package com.dropbox.carousel.rooms;

import static org.junit.Assert.assertEquals;

import com.dropbox.carousel.model.PostEntry;
import com.dropbox.sync.android.DbxPhotoExistsOnServerOrLocal;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxPhotoItemType;
import com.dropbox.sync.android.DbxPostInfo;
import com.dropbox.sync.android.DbxPostState;
import com.dropbox.sync.android.DbxPostType;
import com.dropbox.sync.android.ItemSortKey;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * A post's rows sort as the conversation shows them (date, author, message, the photo rows by
 * their photos, footer, likes), so a photo's key finds the row that holds it; only photo rows
 * have a span, one to three photos by the post's size.
 */
public class RoomPhotoGroupOrderTest {
    private static DbxPhotoItem photo(long id, String sortKey) {
        return new DbxPhotoItem(id, sortKey, 0, false, 0, 0, false, null, null, 0, null, null, 0.0,
                DbxPhotoExistsOnServerOrLocal.SERVER_ONLY, false, 0, null, null, 1, 1, new ArrayList<Object>(),
                null, DbxPhotoItemType.PHOTO, null);
    }

    @Test
    public void photoKeyFindsItsRow() {
        TreeSet<DbxPhotoItem> items = new TreeSet<DbxPhotoItem>();
        for (int i = 1; i <= 4; i++) {
            items.add(photo(i, "p" + i));
        }
        PostEntry post = new PostEntry(new DbxPostInfo("post1", "room1", "s1", "Jo", "Jo", "jo", "hi", 0, false, 4,
                0, DbxPostType.ITEMS, null, null, null), items, DbxPostState.SYNCED);
        RoomPhotoGroup first = new RoomPhotoGroup(RoomRowType.PHOTO_ROW_THIRDS, post);
        RoomPhotoGroup second = new RoomPhotoGroup(RoomRowType.PHOTO_ROW_THIRDS, post);
        for (DbxPhotoItem item : items) {
            (first.getPhotos().size() < RoomRowType.PHOTO_ROW_THIRDS.getSpan() ? first : second).addPhoto(item);
        }
        List<RoomPhotoGroup> rows = new ArrayList<RoomPhotoGroup>();
        rows.add(new RoomPhotoGroup(RoomRowType.DATE, post));
        rows.add(new RoomPhotoGroup(RoomRowType.AUTHOR, post));
        rows.add(new RoomPhotoGroup(RoomRowType.MESSAGE, post));
        rows.add(first);
        rows.add(second);
        rows.add(new RoomPhotoGroup(RoomRowType.FOOTER, post));
        rows.add(new RoomPhotoGroup(RoomRowType.LIKES_ROW, post));

        assertEquals(3, first.getPhotos().size());
        assertEquals(1, second.getPhotos().size());
        assertEquals(0, RoomRowType.MESSAGE.getSpan());
        assertEquals(3, Collections.binarySearch(rows, new ItemSortKey("s1", "p1")));
        assertEquals(4, Collections.binarySearch(rows, new ItemSortKey("s1", "p4")));
        // A key inside the first row falls after that row's start.
        assertEquals(-5, Collections.binarySearch(rows, new ItemSortKey("s1", "p2")));
    }
}
