/*
 * Shares the photo currently shown in the lightbox. It logs a share PhotoActionEvent with the
 * lightbox mode, then hands a one-item list to SharePhotosLauncher along with a new
 * LatestEventsSubscription. Nothing happens when the fragment is detached, and a missing current
 * photo throws.
 */
package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.ActionType;
import dalnoria.db1150200.analytics.LightboxMode;
import dalnoria.db1150200.analytics.PhotoActionEvent;
import app.util.Preconditions;

import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.lightbox.ToolbarTapListener;
import com.dropbox.carousel.sharing.LatestEventsSubscription;
import com.dropbox.carousel.sharing.SharePhotosLauncher;
import com.dropbox.sync.android.DbxPhotoItem;

import java.util.Collections;

class LightboxShareAction implements ToolbarTapListener {

    final EventsFragment fragment;

    LightboxShareAction(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTap() {
        CarouselBaseUserActivity fa = (CarouselBaseUserActivity)fragment.getActivity();
        if (fa != null) {
            final DbxPhotoItem photoToShare = Preconditions.checkNotNull(fragment.mLightbox.getCurrentPhoto());
            LightboxMode mode = fragment.getLightboxMode();
            // Logging comes before the launch, so a share is counted even if launching then fails.
            new PhotoActionEvent().setAction(ActionType.ACTION_SHARE).setMode(mode).submit(fragment.getSyncContext());
            SharePhotosLauncher.share(fa,
                    Collections.singletonList(photoToShare),
                    false,
                    0,
                    new LatestEventsSubscription());
        }
    }
}
