/*
 * Connects the lightbox to the events grid. It maps photo ids to grid positions through the
 * fragment's data source and adapter, may expand an event as the lightbox shows its photos, and
 * turns lightbox selection into selection model changes. Close requests and forced uploads are
 * handed to the fragment or its upload manager. Every lookup goes through owner.mDataSource, so no
 * position is found until a load has set that source.
 */
package com.dropbox.carousel.events;

import android.util.Pair;
import android.view.View;

import dalnoria.db1150200.analytics.LightboxExitReason;
import dalnoria.db1150200.analytics.ManualForceUploadEvent;
import app.util.Preconditions;
import com.dropbox.carousel.lightbox.PhotoProviderAdapter;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxEventInfo;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxLvItemType;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.ItemSortKey;

import java.util.ArrayList;
import java.util.Arrays;

class LightboxAdapter extends PhotoProviderAdapter {
    final EventsFragment owner;

    LightboxAdapter(EventsFragment events_fragment)
    {
        super();
        owner = events_fragment;
    }

    @Override
    public void onPhotoViewed(DbxPhotoItem dbxphotoitem)
    {
        // Each viewed photo goes through expandEventForPhoto, which may add the photo's event to
        // the filter tokens.
        expandEventForPhoto(dbxphotoitem);
    }

    @Override
    public View getView()
    {
        // The fragment's scroll anchor serves as the lightbox's reference view.
        return owner.getScrollAnchor();
    }

    @Override
    public PhotoView getPhotoView(long l)
    {
        // Returns null when findPosition gives no pair or a negative second index; otherwise the
        // pair is passed as row and in-row index to the list.
        PhotoView photoview = null;
        Pair pair = findPosition(l);
        if (pair != null && ((Integer)pair.second).intValue() >= 0)
            photoview = owner.mEventsList.getPhotoView(((Integer)pair.first).intValue(), ((Integer)pair.second).intValue());
        return photoview;
    }

    /**
     * Resolves an id to the adapter's position pair through the photo's sort key, and returns null
     * when nothing is loaded, the id is unknown, or an auth failure occurs.
     */
    private Pair findPosition(long l)
    {
        Pair pair = null;
        if (owner.mDataSource != null) {
            ItemSortKey itemsortkey;
            try {
                if (!owner.mDataSource.eventsSnapshot.hasPhotoWithId(l))
                    return pair;
                itemsortkey = owner.mDataSource.eventsSnapshot.getSortKeyById(l);
            } catch (AuthException e) {
                return pair;
            } catch (DbxException e) {
                // Non-auth Dropbox errors are rethrown unchecked, unlike the auth case.
                throw new RuntimeException(e);
            }
            pair = owner.mAdapter.findPosition(itemsortkey);
        }
        return pair;
    }

    // Expands the photo's event when the photo is hidden in a collapsed row or is its last visible photo.
    private void expandEventForPhoto(DbxPhotoItem dbxphotoitem)
    {
        // Does nothing when no data is loaded or the item is null.
        if (owner.mDataSource != null && dbxphotoitem != null)
            try {
                {
                    if (owner.mDataSource.eventsSnapshot.hasPhotoWithId(dbxphotoitem.getId()))
                    {
                        DbxEventInfo dbxeventinfo = owner.mDataSource.eventsSnapshot.getEventByPhotoId(dbxphotoitem.getId());
                        // Events already in the filter tokens are left alone.
                        if (!owner.mFilterTokens.contains(dbxeventinfo.getId()))
                        {
                            ItemSortKey itemsortkey = new ItemSortKey(dbxeventinfo.getSortKey(), dbxphotoitem.getSortKey());
                            int i = owner.mDataSource.rowViewModel.getRowIndex(itemsortkey);
                            // A negative row index means the photo has no row in the current row
                            // model, so its event is added to the filter at once.
                            if (i < 0)
                            {
                                owner.addSearchFilter(dbxeventinfo.getId());
                                return;
                            }
                            DbxLvItemType dbxlvitemtype = owner.mDataSource.rowViewModel.getType(i);
                            // In collapsed rows, only the last listed photo triggers expansion.
                            // For example, a collapsed row listing photos 7, 8 and 9 adds its
                            // event to the filter when 9 is viewed, but not when 7 or 8 is.
                            if (dbxlvitemtype == DbxLvItemType.PHOTOS_COLLAPSED || dbxlvitemtype == DbxLvItemType.PHOTOS_ENLARGED_COLLAPSED)
                            {
                                ArrayList arraylist = owner.mDataSource.rowViewModel.getPhotos(i);
                                if (((DbxPhotoItem)arraylist.get(arraylist.size() - 1)).getId() == dbxphotoitem.getId())
                                    owner.addSearchFilter(dbxeventinfo.getId());
                            }
                        }
                    }

                }

            }catch (AuthException e) {
            }catch(DbxException dbxe) {
                throw new RuntimeException(dbxe);
            }
    }

    @Override
    public void onCloseRequested(LightboxExitReason lightboxexitreason)
    {
        // The fragment decides how to leave the lightbox based on the exit reason.
        owner.handleLightboxReason(lightboxexitreason);
    }

    @Override
    public void onPhotoAdded(DbxPhotoItem dbxphotoitem)
    {
        // Requires selection mode to be active already, or the precondition check fails. Because
        // the id is toggled, adding an already selected photo unselects it.
        Preconditions.checkTrue(owner.mSelectionModel.isInSelectionMode(), "Must be in selection mode to select a photo.");
        owner.mSelectionModel.toggleSelection(dbxphotoitem.getId());
    }

    @Override
    public void onPhotoPositionChanged(int i)
    {
    }

    @Override
    public boolean isPhotoSelected(long l)
    {
        boolean flag = true;
        // Returns true when the photo has no grid position, and otherwise returns whether its row
        // is offscreen.
        Pair pair = findPosition(l);
        if (pair == null)
            flag = true;
        else
            flag = owner.mEventsList.isRowOffscreen(((Integer)pair.first).intValue());
        return flag;
    }

    @Override
    public void onPhotoSelected(DbxPhotoItem dbxphotoitem)
    {
        // Unlike onPhotoAdded, this enters multi-select first when needed, so it works from any
        // mode.
        if (!owner.mSelectionModel.isInSelectionMode())
            owner.mSelectionModel.enterMultiSelect();
        owner.mSelectionModel.toggleSelection(dbxphotoitem.getId());
    }

    @Override
    public void onPhotoRemoved(DbxPhotoItem dbxphotoitem) {
        try {
            // Requests a forced upload of this single photo, and an auth failure returns before
            // anything is logged.
            owner.mCollectionsManager2.getUploadManager().manualForceUpload(new ArrayList<Long>(Arrays.asList(new Long[] {Long.valueOf(dbxphotoitem.getId())})));
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {

            throw new RuntimeException(e);
        }

        // Logged only after the upload request returned normally, tagged with whether the item is
        // a video.
        new ManualForceUploadEvent().setIsVideo(dbxphotoitem.getIsVideo()).submit(owner.getSyncContext());
    }
}
