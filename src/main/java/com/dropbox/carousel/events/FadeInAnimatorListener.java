/*
 * When an animation ends, it updates the status views to the upload state and snapshot it
 * captured, then fades the root view back to full opacity.
 */
package com.dropbox.carousel.events;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dropbox.sync.android.AllPrivatePhotosSnapshot;
import com.dropbox.sync.android.DbxCameraUploadState;

class FadeInAnimatorListener extends AnimatorListenerAdapter {
    final CameraUploadStatusView owner;
    final DbxCameraUploadState uploadState;
    final AllPrivatePhotosSnapshot snapshot;

    FadeInAnimatorListener(CameraUploadStatusView owner, DbxCameraUploadState uploadState, AllPrivatePhotosSnapshot snapshot) {
        this.owner = owner;
        this.uploadState = uploadState;
        this.snapshot = snapshot;
    }

    @Override
    public void onAnimationEnd(Animator anim) {
        // The views change only after the earlier animation has finished.
        owner.updateStatusViews(uploadState, snapshot);
        // The fade-in lasts 200 ms. Clearing the listener matters because the view's animator
        // would otherwise reuse this listener, and this method would run again when the fade-in
        // ends.
        owner.rootView.animate().alpha(1.0f).setDuration(200).setListener(null);
    }
}
