package com.dropbox.carousel.widget;

import com.dropbox.sync.android.DbxAccountPhoto;
import com.dropbox.sync.android.DbxContactPhotoListener;

/**
 * The account photo listener of a CarouselBadgeView: shows the bound user's photo as the badge, or
 * hides the badge while the user has none.
 */
class BadgePhotoListener extends DbxContactPhotoListener {
    final CarouselBadgeView view;

    BadgePhotoListener(CarouselBadgeView view) {
        this.view = view;
    }

    @Override
    public String getAccountId() {
        return view.userId;
    }

    @Override
    public void onUpdate(DbxAccountPhoto accountPhoto) {
        // The id is captured now, so an update for a user the view no longer shows is dropped.
        view.handler.post(new BadgeUpdateRunnable(view, view.userId, accountPhoto));
    }
}
