package com.dropbox.carousel.events;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Handler;
import android.widget.Toast;

import com.dropbox.carousel.MainActivity;
import com.dropbox.carousel.R;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxLvItemType;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.EventsModelSnapshot;
import com.dropbox.sync.android.EventsRowBasedVM;
import com.dropbox.sync.android.ModelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the viewer on one of a list of photos once the events model has finished its first load.
 *
 * Until then a progress dialog is shown. If none of the photos are in the model, a toast tells
 * the user that they are hidden.
 */
public class EventPhotoOpener {
    private final Activity activity;
    private final DbxCollectionsManager collectionsManager;
    /**
     * Package-visible so EventsUpdateListener can post model updates onto this handler.
     */
    final Handler handler;

    /**
     * Non-null only while waiting for the first full load; it also keeps a second dialog from
     * being created.
     */
    private ProgressDialog progressDialog;
    /**
     * The listener for the current request; a new request unregisters the previous one first.
     */
    private ModelListener modelListener;

    public EventPhotoOpener(Activity activity, DbxCollectionsManager collectionsManager, Handler handler) {
        this.activity = activity;
        this.collectionsManager = collectionsManager;
        this.handler = handler;
    }

    /**
     * Dismisses any loading dialog and stops listening for model updates. Both steps check for
     * null, so a repeat call finds nothing to dismiss.
     */
    public void release() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        unregisterListener();
    }

    /**
     * Opens the viewer to a specific photo if it is available, or subscribe to 
     * event update notifications to determine availability.
     */
    public void openPhotoWhenLoaded(List photoIds, int numPhotos, int numVideos) {
        // Drop any earlier request first, so only the newest photo list reacts to model updates.
        unregisterListener();

        modelListener = new EventsUpdateListener(this, photoIds, numPhotos, numVideos);

        // The listener is registered before the first check, so an update that arrives in between
        // is not missed. An AuthException abandons the request silently; other model errors are
        // rethrown unchecked.
        try {
            collectionsManager.getEventsModel().registerModelListener(modelListener);
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        // Check once right away: if the first load is already done, the viewer opens without
        // waiting for an update.
        openPhotoOrShowHidden(photoIds, numPhotos, numVideos);
    }

    /**
     * Runs directly and again on the handler after each model update. Until the first load
     * completes it only keeps the loading dialog up. After that it removes the dialog and
     * listener, then either opens the viewer or shows the toast.
     */
    final void openPhotoOrShowHidden(List photoIds, int numPhotos, int numVideos) {
        EventsModelSnapshot snapshot;
        EventsRowBasedVM vm;
        try {
            snapshot = collectionsManager.getEventsModel().getLatestEventSnapshot();
            vm = collectionsManager.getEventsModel().getCollapsedEventsRowBasedVM(snapshot, new ArrayList<>());
            boolean fullEventModelLoadedIn = (snapshot != null && snapshot.completedFirstLoad());
            if (snapshot != null && fullEventModelLoadedIn) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // Unregister before navigating so later updates do not open the viewer again.
                unregisterListener();

                // Open the viewer on the first photo that is still in the model.
                for (long photoId : (List<Long>) photoIds) {
                    if (snapshot.hasPhotoWithId(photoId)) {
                        String eventId = findEventIdForPhoto(photoId, snapshot, vm);
                        // eventId may be null when the photo is not the oldest item of a collapsed
                        // row.
                        activity.startActivity(MainActivity.createScrollToPhotoIntent(activity, photoId, eventId));
                        activity.finish();
                        return;
                    }
                }
                // None of the photos are in the model, so tell the user they are hidden.
                String message;
                // Mixed selections use one combined count; for example, 2 photos and 3 videos give
                // 5.
                if (numVideos > 0 && numPhotos > 0) {
                    message = activity.getString(R.string.photos_and_videos_hidden, numVideos + numPhotos);
                } else if (numVideos > 0) {
                    Resources r = activity.getResources();
                    message = r.getQuantityString(R.plurals.videos_hidden, numVideos, numVideos);
                } else if (numPhotos > 0) {
                    Resources r = activity.getResources();
                    message = r.getQuantityString(R.plurals.photos_hidden, numPhotos, numPhotos);
                } else {
                    // Callers must pass at least one photo or video; zero counts with no match in
                    // the model end here.
                    throw new RuntimeException("must have at least 1 photo or video");
                }
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            } else {
                // Only one dialog is created, however many updates arrive before the load
                // finishes.
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.loading_timeline), true);
                    progressDialog.show();
                }
            }
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the event to scroll to, or null when the photo's row is not a collapsed photos row
     * or the photo is not that row's last item. A photo with no row is looked up directly. An
     * AuthException also yields null.
     */
    private String findEventIdForPhoto(long photoId, EventsModelSnapshot snapshot, EventsRowBasedVM vm) {
        try {
            final int rowIndex = vm.getRowIndex(snapshot.getSortKeyById(photoId));
            if (rowIndex < 0) {
                // The photo has no row in the view model; look its event up directly
                return snapshot.getEventByPhotoId(photoId).getId();
            } else {
                DbxLvItemType type = vm.getType(rowIndex);
                if (type != DbxLvItemType.PHOTOS_COLLAPSED && type != DbxLvItemType.PHOTOS_ENLARGED_COLLAPSED) return null;
                final ArrayList photos = vm.getPhotos(rowIndex);
                // The last item in the row is taken as the oldest; only that photo maps to its
                // event here.
                final DbxPhotoItem oldestPhoto = (DbxPhotoItem) photos.get(photos.size() - 1);
                if (oldestPhoto.getId() == photoId) {
                    return snapshot.getEventByPhotoId(photoId).getId();
                }
            }
        } catch (AuthException e) {
        }
        return null;
    }

    /**
     * modelListener is cleared only after a successful unregister, so an AuthException leaves it
     * set and a later call tries again.
     */
    private void unregisterListener() {
        if (modelListener != null) {
            try {
                collectionsManager.getEventsModel().unregisterModelListener(modelListener);
                modelListener = null;
            } catch (AuthException e) {
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }

        }
    }
}
