/*
 * Hides the selected photos from the events model and shows an undo bar with two runnables.
 * MultiselectUndoHideRunnable restores the photos and logs that undo was pressed. UndoRunnable
 * logs that undo was not pressed and runs onUndone. A core hide event is logged at once, whatever
 * the undo outcome.
 */
package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.CoreHideEvent;
import dalnoria.db1150200.analytics.MultiselectHideEvent;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseActivity;
import com.dropbox.carousel.lightbox.LightboxController;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.widget.UndoBar;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;

import java.util.ArrayList;

public final class EventsUndoHelper {

    public static void removePhotosWithUndo(SelectionModel selection, DbxCollectionsManager manager,
            CarouselBaseActivity activity, LightboxController lightboxController, Runnable onUndone) {
        // Both runnables get this one MultiselectHideEvent, built from the selection's count and
        // span before the photos are hidden.
        final MultiselectHideEvent undoLogger = new MultiselectHideEvent().withNumPhotos(selection.selectedCount()).withPhotoSpreadDistance(selection.selectionSpan());
        // The same list reference goes to the undo runnable, so undo targets exactly the IDs
        // hidden below.
        ArrayList<String> ats = selection.selectedIds();

        // The count is passed twice: once to pick the plural form, once as the format argument.
        UndoBar.show(activity.getContentRoot(),
                activity.getResources().getQuantityString(R.plurals.undo_hidden_msg, ats.size(), ats.size()),
                activity.getString(R.string.undo),
                new MultiselectUndoHideRunnable(manager, ats, undoLogger, lightboxController),
                new UndoRunnable(undoLogger, manager, onUndone));

        try {
            // true removes the photos from the events model; MultiselectUndoHideRunnable passes
            // false with the same IDs to bring them back. An AuthException is ignored.
            manager.getPhotoManager().setPhotosRemovedSynchronouslyFromEventsModel(ats, true);
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        // Submitted at hide time. The undo outcome is reported separately through the shared
        // MultiselectHideEvent.
        new CoreHideEvent().setNumPhotos(selection.selectedCount()).submit(manager.getSyncContext());
    }
}
