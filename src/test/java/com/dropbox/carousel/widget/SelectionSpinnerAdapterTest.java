/*
 * Runs a selection model over a fixed three-photo model through the spinner adapter, and reads the
 * title and drop-down rows back as text to check which actions the menu offers at each selection
 * size. The adapter and the listener share one SelectionModel. Because of that, a click on a
 * drop-down row shows up both in later reads of the adapter and in selectedCount. The listener is
 * set before any row is clicked.
 */
package com.dropbox.carousel.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.dropbox.carousel.model.PhotoModel;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.ItemSortKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The selection title: it counts the selected photos, and its menu offers "select all" and
 * "deselect all" as the selection allows; each does what it says.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectionSpinnerAdapterTest {

    /** Three photos, ids 1 to 3. */
    private static final PhotoModel PHOTOS = new PhotoModel() {
        // Ids 1 to 3 map to positions 0 to 2 and anything else gives -1; for example id 2 gives 1
        // and id 4 gives -1.
        @Override public int count() { return 3; }
        @Override public int indexOfId(long id) { return id >= 1 && id <= 3 ? (int) id - 1 : -1; }
        @Override public DbxPhotoItem itemById(long id) {
            // Each item carries its id and the key "k" plus the id. Every other constructor
            // argument is zero, false or null.
            return new DbxPhotoItem(id, "k" + id, 0, false, 0, 0, false, null, null, 0, null, null,
                    0, null, false, 0, null, null, null, null, null, null, null, null);
        }
        @Override public ItemSortKey sortKeyById(long id) { return new ItemSortKey("day", "k" + id); }
        // Position lookups add one and reuse the id lookups, so position 0 is id 1.
        @Override public DbxPhotoItem itemAt(int position) { return itemById(position + 1); }
        @Override public ItemSortKey sortKeyAt(int position) { return sortKeyById(position + 1); }
    };

    /**
     * Builds "title: row row ...": view 0 is the title, followed by each drop-down row in order,
     * e.g. "1 selected: Deselect all Select all". The click indexes used later rely on this row
     * order.
     */
    private static String menu(SelectionSpinnerAdapter adapter) {
        StringBuilder out = new StringBuilder(text(adapter.getView(0, null, null))).append(':');
        for (int i = 0; i < adapter.getCount(); i++) {
            out.append(' ').append(text(adapter.getDropDownView(i, null, null)));
        }
        return out.toString();
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void theMenuOffersWhatTheSelectionAllows() {
        // Multi-select is entered before the adapter is built; with nothing selected, the title
        // reads "Select items" and only "Select all" is offered.
        SelectionModel selection = new SelectionModel(PHOTOS);
        selection.enterMultiSelect();
        SelectionSpinnerAdapter adapter = new SelectionSpinnerAdapter(RuntimeEnvironment.getApplication(), selection);
        adapter.setListener(new SelectAllSpinnerListener(selection,
                new DismissibleSpinner(RuntimeEnvironment.getApplication())));
        assertEquals("Select items: Select all", menu(adapter));

        // After one toggle the count is 1, and both actions show, with "Deselect all" first.
        selection.toggleSelection(2);
        assertEquals("1 selected: Deselect all Select all", menu(adapter));

        // Row 1 is "Select all" in the menu just checked, so this click selects all three photos.
        adapter.getDropDownView(1, null, null).performClick();
        assertEquals(3, selection.selectedCount());
        assertEquals("3 selected: Deselect all", menu(adapter));

        // With everything selected, "Deselect all" is the only row left, at index 0.
        adapter.getDropDownView(0, null, null).performClick();
        assertEquals(0, selection.selectedCount());
        assertEquals("Select items: Select all", menu(adapter));
    }
}
