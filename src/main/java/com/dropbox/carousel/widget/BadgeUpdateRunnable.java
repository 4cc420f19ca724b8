/*
 * Runs on the UI thread after the photo listener posts it. It checks that the badge still shows
 * the captured user, then sets the decoded photo or hides the badge.
 */
package com.dropbox.carousel.widget;

import android.graphics.BitmapFactory;
import android.view.View;

import com.dropbox.sync.android.DbxAccountPhoto;

/** Applies an account photo to a badge on the UI thread, if the badge still shows that user. */
class BadgeUpdateRunnable implements Runnable {
    final CarouselBadgeView view;
    final String userId;
    final DbxAccountPhoto photo;

    BadgeUpdateRunnable(CarouselBadgeView view, String userId, DbxAccountPhoto photo) {
        this.view = view;
        this.userId = userId;
        this.photo = photo;
    }

    @Override
    public void run() {
        // A null or changed id means the photo belongs to another user, so the badge is left as it
        // is.
        if (userId == null || !userId.equals(view.userId)) {
            return;
        }
        byte[] data = photo.getImgData();
        if (photo.getPhotoExists() && data != null) {
            view.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
