/*
 * Records the span of photos the events list currently shows: the capture times of its first and
 * last photos and the indexes of the events holding them. loadRange reads these from the list and
 * the fragment's snapshot. When either end is missing or an auth error occurs, all four fields
 * return to -1.
 */
package com.dropbox.carousel.events;

import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxEventInfo;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxPhotoItem;

class PhotoRangeTracker {
    final EventsFragment owner;
    /**
     * A value of -1 means no range is loaded, and it is always set together with the other three
     * fields.
     */
    public long firstPhotoTime;
    public long lastPhotoTime;
    public int firstEventIndex;
    public int lastEventIndex;

    PhotoRangeTracker(EventsFragment events_fragment) {
        owner = events_fragment;
        firstPhotoTime = -1L;
        lastPhotoTime = -1L;
        firstEventIndex = -1;
        lastEventIndex = -1;
    }

    public void loadRange()
    {
        DbxPhotoItem dbxphotoitem = owner.mEventsList.getFirstPhoto();
        DbxPhotoItem dbxphotoitem1 = owner.mEventsList.getLastPhoto();
        // Both ends must exist; if either is null, the range is cleared rather than left holding
        // stale values.
        if (dbxphotoitem != null && dbxphotoitem1 != null)
        {
            firstPhotoTime = dbxphotoitem.getTimeTakenMs();
            lastPhotoTime = dbxphotoitem1.getTimeTakenMs();
            try {
                DbxEventInfo firstEvent = owner.mDataSource.eventsSnapshot.getEventByPhotoId(dbxphotoitem.getId());
                // Event indexes come from the event of each end photo, so a range inside one event
                // gives equal first and last indexes.
                firstEventIndex = owner.mDataSource.eventsSnapshot.getEventIndexById(firstEvent.getId());
                DbxEventInfo lastEvent = owner.mDataSource.eventsSnapshot.getEventByPhotoId(dbxphotoitem1.getId());
                lastEventIndex = owner.mDataSource.eventsSnapshot.getEventIndexById(lastEvent.getId());
            } catch (AuthException e) {
                // An auth failure can come after the times and first index were set, so reset
                // clears all four to keep them consistent.
                reset();
            } catch (DbxException closez) {
                throw new RuntimeException(closez);
            }

            return;
        } else
        {
            reset();
            return;
        }
    }

    private void reset()
    {
        firstPhotoTime = -1L;
        lastPhotoTime = -1L;
        firstEventIndex = -1;
        lastEventIndex = -1;
    }
}
