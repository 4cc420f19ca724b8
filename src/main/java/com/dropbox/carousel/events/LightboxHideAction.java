/*
 * Hides the photo shown in the lightbox and offers an undo bar. The photo's id is removed from the
 * events model at once, and a CoreHideEvent is logged. The undo bar gets a RemovePhotosRunnable
 * and an ActionSuccessRunnable, both holding the same PhotoActionEvent, which is built here with
 * an action and a mode but no result. Nothing happens without an attached activity.
 */
package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.ActionType;
import dalnoria.db1150200.analytics.CoreHideEvent;
import dalnoria.db1150200.analytics.LightboxMode;
import dalnoria.db1150200.analytics.PhotoActionEvent;
import app.util.Preconditions;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.lightbox.ToolbarTapListener;
import com.dropbox.carousel.widget.UndoBar;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;

import java.util.ArrayList;
import java.util.Arrays;

class LightboxHideAction implements ToolbarTapListener {

    final EventsFragment fragment;

    LightboxHideAction(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTap() {
        CarouselBaseUserActivity fa = (CarouselBaseUserActivity)fragment.getActivity();
        if (fa != null) {
            // A null current photo throws, so the toolbar must only be tappable while a photo is
            // shown.
            final DbxPhotoItem toHide = Preconditions.checkNotNull(fragment.mLightbox.getCurrentPhoto());
            final LightboxMode lightboxMode = fragment.getLightboxMode();
            PhotoActionEvent action = new PhotoActionEvent().
                    setAction(ActionType.ACTION_HIDE).
                    setMode(lightboxMode);

            // This one-element mutable list goes both to the undo runnable and to the events
            // model; its size of 1 picks the singular undo message.
            ArrayList<Long> localIds = new ArrayList<Long>(Arrays.asList(toHide.getId()));
            UndoBar.show(fa.getContentRoot(),
                    fragment.getResources().getQuantityString(R.plurals.undo_hidden_msg, localIds.size(), localIds.size()),
                    fragment.getString(R.string.undo),
                    new RemovePhotosRunnable(this, localIds, action),
                    new ActionSuccessRunnable(this, action));
            // An AuthException skips this model update, yet the CoreHideEvent below is still
            // submitted.
            try {
                (fragment.mCollectionsManager2.getPhotosModel()).setPhotosRemovedSynchronouslyFromEventsModel(
                        localIds, true);
            } catch (AuthException e) {
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
            new CoreHideEvent().setNumPhotos(localIds.size()).submit(fragment.getSyncContext());
        }
    }
}
