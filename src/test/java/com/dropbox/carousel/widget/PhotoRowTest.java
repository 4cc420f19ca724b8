package com.dropbox.carousel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.ItemSortKey;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Rows of the photo grid are found by sort key: the group first, then the photo within it. */
public class PhotoRowTest {

    private static DbxPhotoItem photo(String sortKey) {
        return new DbxPhotoItem(sortKey.hashCode(), sortKey, 0, false, 0, 0, false, null, null, 0,
                null, null, 0, null, false, 0, null, null, null, null, null, null, null, null);
    }

    private static PhotoRow row(String group, String... photoKeys) {
        PhotoRow row = new PhotoRow(PhotoRowType.PHOTO_ROW_THIRDS);
        for (String key : photoKeys) {
            row.addPhoto(group, photo(key));
        }
        return row;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rowsAreSearchedByGroupThenPhotoKey() {
        List rows = Arrays.asList(row("a", "1", "2", "3"), row("a", "4", "5"), row("b", "0"));
        assertEquals(1, Collections.binarySearch(rows, new ItemSortKey("a", "4")));
        assertEquals(2, Collections.binarySearch(rows, new ItemSortKey("b", "0")));
        // "a"/"5" sorts after row 1's first photo and before row 2: insertion point 2.
        assertEquals(-3, Collections.binarySearch(rows, new ItemSortKey("a", "5")));
        // A later group wins over any photo key.
        assertTrue(((PhotoRow) rows.get(2)).compareToKey(new ItemSortKey("a", "9")) > 0);

        ItemSortKey last = ((PhotoRow) rows.get(0)).getSortKey3(true);
        assertEquals("a", last.getGroupSortKey());
        assertEquals("3", last.getPhotoSortKey());
    }
}
