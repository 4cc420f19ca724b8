package com.dropbox.carousel.widget;

import com.dropbox.sync.android.DbxAccountPhoto;

/** Helper runnable for executing the work needed to update the account photo in the photo view. */
class PhotoUpdateRunnable implements Runnable {
    final ContactPhotoListener outer;
    final String accountId;
    final DbxAccountPhoto photo;

    PhotoUpdateRunnable(ContactPhotoListener outer, String accountId, DbxAccountPhoto photo) {
        this.outer = outer;
        this.accountId = accountId;
        this.photo = photo;
    }

    @Override
    public void run() {
        // Applies the photo only if the view still shows the same account; a null id never
        // matches.
        if (outer.view.accountPhotoId != null && outer.view.accountPhotoId.equals(accountId))
        outer.view.applyPhoto(photo);
    }
}
