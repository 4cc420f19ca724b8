/*
 * Packs photo ids into rows with PhotoRowAdapter.groupRows and finds photos again with
 * findPosition. The stub snapshot maps each id to a photo whose sort key is "k" plus the id, all
 * in group "g", so ids 1 to n give keys k1 to kn. shape() writes each row as its photos-per-row
 * capacity, a colon and the number of photos it holds.
 */
package com.dropbox.carousel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.util.Pair;

import com.dropbox.sync.android.CommonPhotoModelSnapshot;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.ItemSortKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A selection is packed into rows whose width depends on how many photos it holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoRowAdapterTest {

    /** Photo i has sort key "k" + i, all in group "g". */
    private static final CommonPhotoModelSnapshot SNAPSHOT = new CommonPhotoModelSnapshot() {
        // getCount returns 0, while every lookup by id or index answers for any number, and the
        // index of an id is the id itself.
        @Override public int getCount() { return 0; }
        @Override public int getIndexById(long id) { return (int) id; }
        @Override public DbxPhotoItem getPhotoById(long id) {
            return new DbxPhotoItem(id, "k" + id, 0, false, 0, 0, false, null, null, 0, null, null,
                    0, null, false, 0, null, null, null, null, null, null, null, null);
        }
        @Override public ItemSortKey getSortKeyById(long id) { return new ItemSortKey("g", "k" + id); }
        @Override public DbxPhotoItem getPhotoByIndex(int index) { return getPhotoById(index); }
        @Override public ItemSortKey getSortKeyByIndex(int index) { return getSortKeyById(index); }
        @Override public boolean hasPhotoWithId(long id) { return true; }
        @Override public boolean completedFirstLoad() { return true; }
    };

    /**
     * Ids start at 1, so a count of 0 passes an empty list.
     */
    private static List rows(int count) {
        ArrayList ids = new ArrayList();
        for (long id = 1; id <= count; id++) {
            ids.add(id);
        }
        return PhotoRowAdapter.groupRows(ids, SNAPSHOT);
    }

    private static String shape(List rows) {
        StringBuilder out = new StringBuilder();
        for (Object row : rows) {
            out.append(((PhotoRow) row).getType().getPhotosPerRow()).append(':')
                    .append(((PhotoRow) row).getPhotos().size()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void oneAndTwoPhotosFillARowAndMorePackIntoThirds() {
        assertEquals("1:1", shape(rows(1)));
        assertEquals("2:2", shape(rows(2)));
        assertEquals("3:3", shape(rows(3)));
        // Beyond three photos every row is a thirds row, and the last row holds the remainder: 4 =
        // 3 + 1 and 7 = 3 + 3 + 1. No photos give no rows.
        assertEquals("3:3 3:1", shape(rows(4)));
        assertEquals("3:3 3:3 3:1", shape(rows(7)));
        assertEquals("", shape(rows(0)));
    }

    @Test
    public void aPhotoIsFoundInItsRowAndSlot() {
        PhotoRowAdapter adapter = new PhotoRowAdapter(RuntimeEnvironment.getApplication(), null,
                null, null, null, null, 0, false);
        // Seven photos form the rows [k1 k2 k3], [k4 k5 k6] and [k7]. So k5 is at row 1, slot 1,
        // and k4, the first of that row, is at row 1, slot 0.
        adapter.setItems(rows(7));
        Pair found = adapter.findPosition(new ItemSortKey("g", "k5"));
        assertEquals(1, found.first);
        assertEquals(1, found.second);
        found = adapter.findPosition(new ItemSortKey("g", "k4"));
        assertEquals(1, found.first);
        assertEquals(0, found.second);
        // A key between two photos of a row is no photo of it.
        assertNull(adapter.findPosition(new ItemSortKey("g", "k55")));
        // A key before the first photo is in no row.
        assertNull(adapter.findPosition(new ItemSortKey("g", "k0")));
    }
}
