package com.dropbox.carousel.lightbox;

import com.dropbox.carousel.widget.PhotoView;

import app.util.FrameCallback;

class CloseReadinessCheck implements FrameCallback {
    final PhotoTransitionState transition;
    final long position;

    CloseReadinessCheck(PhotoTransitionState transition, long position) {
        this.transition = transition;
        this.position = position;
    }

    @Override
    public boolean onPreDraw(int parameter) {
        // The parameter must be an Integer depth; any other type throws, and null fails on
        // unboxing.
        return checkPosition(parameter);
    }

    // returns true to keep waiting, false once the close animation was started
    public boolean checkPosition(Integer depth) {
        // Returns true to keep waiting. Past depth 3, it closes without a photo view instead of
        // waiting longer.
        if (depth > 3) {
            // give up waiting and close without the photoView
            transition.startCloseAnimation(transition.photoSource.getView(), null);
            return false;

        } else if (transition.photoSource.isPhotoSelected(position)) {
            // While isPhotoSelected reports true for this position, keep waiting.
            return true;

        } else {
            PhotoView photoView = transition.photoSource.getPhotoView(position);

            if (photoView != null) {
                transition.startCloseAnimation(transition.photoSource.getView(), photoView);
                return false;

            } else {
                // we're not ready to close, as we don't have a photoView yet
                return true;
            }
        }
    }
}
