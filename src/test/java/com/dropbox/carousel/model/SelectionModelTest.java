/*
 * Checks SelectionModel over a five-photo ListItemModel. It covers toggling photos in multi-select
 * mode, and the ids the model reports back, which come sorted by photo order rather than by toggle
 * order. It also covers how a SelectionPolicy limits additions. The first test runs without a
 * policy. The second passes TWO_AT_MOST, and the model consults that policy's two checks before
 * single and batch selections.
 */
package com.dropbox.carousel.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import com.dropbox.sync.android.DbxPhotoItem;

import org.junit.Test;

/** The selection the timeline's actions work on: kept in the photos' order, capped by its policy. */
public class SelectionModelTest {
    /** Photos 1..5, sorted by their keys in id order. */
    private static PhotoModel photos() {
        ArrayList<DbxPhotoItem> items = new ArrayList<DbxPhotoItem>();
        for (long id = 1; id <= 5; id++) {
            items.add(DbxPhotoItem.getFakePhotoItem(id, "key" + id));
        }
        return new ListItemModel(items);
    }

    /** At most two photos, as the app's limit listener caps a selection. */
    private static final SelectionPolicy TWO_AT_MOST = new SelectionPolicy() {
        @Override
        public boolean canSelectId(SelectionModel model, long id) {
            // The count is read before the new id is added: with two already selected, 2 < 2 is
            // false, so a third toggle is refused.
            return model.selectedCount() < 2;
        }

        @Override
        public boolean canSelectIds(SelectionModel model, Collection ids) {
            // A batch is judged by its whole size. With one selected, a batch of two gives 1 + 2 =
            // 3 > 2, and the whole batch is refused.
            return model.selectedCount() + ids.size() <= 2;
        }
    };

    @Test
    public void toggledPhotosStayInTheirOrderAndASecondToggleDeselects() {
        SelectionModel selection = new SelectionModel(photos());
        selection.enterMultiSelect();
        selection.toggleSelection(4);
        selection.toggleSelection(2);
        selection.toggleSelection(5);
        assertEquals(Arrays.asList(2L, 4L, 5L), selection.selectedIds());
        assertEquals(3, selection.selectionSpan());

        selection.toggleSelection(4);
        assertEquals(Arrays.asList(2L, 5L), selection.selectedIds());

        // Leaving selection mode also clears the selected ids, so the count drops to zero.
        selection.exitSelectionMode();
        assertFalse(selection.isInSelectionMode());
        assertEquals(0, selection.selectedCount());
    }

    @Test
    public void thePolicyCapsAddingButNotRemovingAndABatchIsAllOrNothing() {
        SelectionModel selection = new SelectionModel(photos(), TWO_AT_MOST);
        selection.enterMultiSelect();
        assertTrue(selection.toggleSelection(1));
        assertTrue(selection.toggleSelection(3));
        // Refused because two are already selected; toggleSelection returns false and the
        // selection stays at ids 1 and 3.
        assertFalse(selection.toggleSelection(2));
        assertEquals(Arrays.asList(1L, 3L), selection.selectedIds());

        // Deselecting is allowed at the cap and returns true, leaving only id 1 selected.
        assertTrue(selection.toggleSelection(3));
        // 1 + 2 > 2, so neither 2 nor 4 is added; the refusal is for the batch as a whole.
        assertFalse(selection.selectIds(Arrays.asList(2L, 4L)));
        assertEquals(Arrays.asList(1L), selection.selectedIds());
        // For this to return true with one photo already selected, the batch the policy sees
        // cannot count id 1 again: 1 + 2 would exceed two, while the new id alone gives 1 + 1 = 2.
        assertTrue(selection.selectIds(Arrays.asList(1L, 5L)));
        assertEquals(Arrays.asList(1L, 5L), selection.selectedIds());
    }
}
