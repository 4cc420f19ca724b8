/*
 * Connects the lightbox to the hidden-photos grid. Close requests go to the activity's handleExit.
 * Photo ids are mapped through the grid adapter to a row and column, and then to the grid's views.
 */
package com.dropbox.carousel.settings;

import android.util.Pair;
import android.view.View;

import dalnoria.db1150200.analytics.LightboxExitReason;
import com.dropbox.carousel.lightbox.PhotoProviderAdapter;
import com.dropbox.carousel.widget.PhotoView;

class HiddenPhotosLightboxCallbacks extends PhotoProviderAdapter {
    HiddenPhotosLightboxCallbacks(HiddenPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseRequested(LightboxExitReason exitReason) {
        activity.handleExit(exitReason);
    }

    @Override
    public void onPhotoPositionChanged(int position) {}

    @Override
    public PhotoView getPhotoView(long id) {
        Pair<Integer, Integer> pos = activity.fragment.getAdapter().getPositionOfId(id);

        // A null position, as returned after an AuthException, yields no view.
        return (pos == null) ? null : activity.fragment.getListView().getPhotoView(pos.first,
                pos.second);
    }

    @Override
    public boolean isPhotoSelected(long id) {
        Pair<Integer, Integer> pos = activity.fragment.getAdapter().getPositionOfId(id);

        // An id with no known position counts as true; otherwise the answer is whether that id's
        // row is offscreen.
        return (pos == null) ? true : activity.fragment.getListView().isRowOffscreen(pos.first);
    }

    @Override
    public View getView() {
        return activity.decorChild;
    }

    final HiddenPhotosActivity activity;
}
