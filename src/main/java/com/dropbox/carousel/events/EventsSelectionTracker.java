package com.dropbox.carousel.events;

import android.util.Pair;

import app.util.Preconditions;

import dalnoria.db1150200.analytics.GridSelectInTimeRangeEvent;
import dalnoria.db1150200.crashreport.ExceptionReporter;

import com.dropbox.carousel.auth.UserSession;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.EventsModelSnapshot;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * While this selection manager is alive, it ensures that all the photos in the specified date range
 * become selected.  This means that it registers to listen to updates on the selection
 * model and checks to see if any photos came into the range and need to be added to the
 * selection model.
 */
public class EventsSelectionTracker {

    private final SelectionModel selection;
    private final UserSession account;
    /**
     * Once set it stays set, and the next update() stops tracking.
     */
    private boolean selectionChanged = false;
    /**
     * The ids the tracker expects to be selected. Comparing against the model reveals user edits.
     */
    private Set selectedIds = new HashSet();
    /**
     * (begin, end) in ms. Null once tracking stops.
     */
    private Pair range;
    private final TrackerSelectionListener modelListener = new TrackerSelectionListener(this);
    private GridSelectInTimeRangeEvent stats;
    private Long lastChangeTime;
    /**
     * Starting at -1 makes the first update record stats even when no photos are in range.
     */
    private int lastCount = -1;
    /**
     * Ensures stopListening() tears down at most once.
     */
    private final AtomicBoolean closed = new AtomicBoolean(false);

    /**
     * Creates a selection manager and begins selecting photos in the specified range.
     * @param begin the beginning of the time range, in ms since epoch.
     * @param end the end of the time range, in ms since epoch.
     * @param selection the model to update with selections.
     * @param account the account in which stats events will be fired.
     * @param host the events list view host with the model to query.
     */
    public static EventsSelectionTracker create(long begin, long end, SelectionModel selection,
            UserSession account, EventsRowViewModel host) {
        // An empty or inverted range fails the check.
        Preconditions.checkTrue(begin < end, "The start time must be before the end time.");
        EventsSelectionTracker selectionTracker =
                new EventsSelectionTracker(begin, end, selection, account);
        selection.addListener(selectionTracker.modelListener);
        // Without a host, the first selection waits for a later update() call.
        if (host != null) {
            selectionTracker.update(host);
        }
        return selectionTracker;
    }

    public EventsSelectionTracker(long begin, long end, SelectionModel selection,
        UserSession account) {
        // The baseline is the selection as it was before the tracker added anything.
        selectedIds = new HashSet(selection.selectedIds());
        range = new Pair(begin, end);
        this.selection = selection;
        this.account = account;
    }

    public void checkChanged() {
        // Once a change is seen, the set comparison is skipped.
        if (!selectionChanged) {
            final Set currentSelection = new HashSet(selection.selectedIds());
            selectionChanged = !currentSelection.equals(selectedIds);
        }
    }

    public void markChanged() {
        selectionChanged = true;
    }

    /**
     * Computes the new selection state from the current snapshot, and updates the model to
     * reflect the new selection.
     * @param host the host with at least models loaded.
     */
    public void update(EventsRowViewModel host) {
        // Stopping nulls range, so after a user edit nothing below runs.
        if (selectionChanged) {
            stopListening();
        }
        if (range != null) {
            long begin = (Long) range.first;
            long end = (Long) range.second;
            // Collect the photos inside the range
            ArrayList<DbxPhotoItem> ids = photosInRange(host.eventsSnapshot, begin, end);
            addSelected(ids);
            recordStats(ids, end);
            // Check to see if the end of the segment is in the displayable range.
            // checkLastTaken may stop listening, which submits the stats recorded by this pass.
            checkLastTaken(host.eventsSnapshot, end);
        }
    }

    /**
     * Walk the photos in the given snapshot and collect the ones between begin and end take times.
     */
    private ArrayList<DbxPhotoItem> photosInRange(EventsModelSnapshot snapshot, long begin,
            long end) {
        ArrayList<DbxPhotoItem> ids = new ArrayList<DbxPhotoItem>();
        try {
            int count = snapshot.getCount();
            // Walks from the last index backwards and stops at the first photo older than begin,
            // which requires the snapshot to be in ascending taken time. Results come out newest
            // first. begin is inclusive and end is exclusive.
            for (int i = count - 1; i >= 0; i--) {
                DbxPhotoItem photo = snapshot.getPhotoByIndex(i);
                long takenTime = photo.getTimeTakenMs();
                if (takenTime < begin) {
                    break;
                } else if (takenTime < end) {
                    ids.add(photo);
                }
            }
        } catch (AuthException e) {
            // we shouldn't be tracking selection when we aren't logged in
        } catch (DbxException e) {
            // Other model errors are rethrown unchecked.
            throw new RuntimeException(e);
        }
        return ids;
    }

    /**
     * Checks the last photo in the snapshot and stops listening to model updates if its take
     * time is greater than end.
     */
    private void checkLastTaken(EventsModelSnapshot snapshot, long end) {
        try {
            int count = snapshot.getCount();
            if (count > 0) {
                DbxPhotoItem photo = snapshot.getPhotoByIndex(count - 1);
                // The last photo is the newest, so once it is past end no later photo can fall in
                // the range.
                if (photo.getTimeTakenMs() > end) {
                    stopListening();
                }
            }
        } catch (AuthException e) {
            // we shouldn't be tracking selection when we aren't logged in
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    private void addSelected(ArrayList<DbxPhotoItem> photos) {
        if (photos.size() > 0) {
            // Multi-select is entered only when there is something to select.
            if (!selection.isInSelectionMode()) {
                selection.enterMultiSelect();
            }
            ArrayList<Long> ids = new ArrayList<Long>();
            for (DbxPhotoItem photo : photos) {
                ids.add(photo.getId());
            }
            // The expected set is refreshed before selectIds. If selectIds notifies listeners,
            // checkChanged then sees these additions as expected.
            selectedIds = new HashSet(selection.selectedIds());
            selectedIds.addAll(ids);
            selection.selectIds(ids);
            if (selectionChanged) {
                ExceptionReporter.getInstance().reportWarning(
                        "Shouldn't look like the user manually changed the selection",
                        new Throwable());
            }
        }
    }

    /**
     * Records stats for the analytics event.
     */
    private void recordStats(ArrayList<DbxPhotoItem> ids, long end) {
        int count = ids.size();
        // Stats are recorded only when more photos are in range than at the last record.
        if (count > lastCount) {
            if (stats == null) {
                stats = new GridSelectInTimeRangeEvent();
            }
            lastChangeTime = System.currentTimeMillis();
            lastCount = count;
            stats.setNumPhotosSelected(count);

            if (count > 0) {
                // ids is newest first. Example: end 10000 with photos at 9000 and 4000 records
                // 6000 to the oldest and 1000 to the newest.
                final long newestSelectedPhoto = ids.get(0).getTimeTakenMs();
                final long oldestSelectedPhoto = ids.get(count - 1).getTimeTakenMs();
                stats.setTimeToOldestSelectedPhoto(end - oldestSelectedPhoto);
                stats.setTimeToNewestSelectedPhoto(end - newestSelectedPhoto);
            }
        }
    }

    /**
     * Stops updating the selection.
     */
    public void stopListening() {
        if (!closed.getAndSet(true)) {
            // resetStats must run before range is cleared because it reads range.second.
            resetStats();
            range = null;
            selection.removeListener(modelListener);
        }
    }

    private void resetStats() {
        if (stats != null) {
            if (lastChangeTime != null && range != null) {
                long end = (Long) range.second;
                // Example: a last change at 5000 ms with end 3000 records 2000.
                stats.setDurationToFinishSelectingPhotos(lastChangeTime - end);
            }
            // The stats gathered over the range are submitted to the account.
            stats.submit(account.getCallback());
        }
        stats = null;
        lastChangeTime = null;
        lastCount = -1;
    }
}
