package com.dropbox.carousel.widget;

import com.dropbox.sync.android.DbxAccountPhoto;
import com.dropbox.sync.android.DbxContactPhotoListener;

/**
 * A contactPhotoListener for the account shown in the photoView.
 * <p/>
 * When the photo is updated, this listener posts the update to the view's handler.
 */
class ContactPhotoListener extends DbxContactPhotoListener {

    final ContactPhotoView view;

    ContactPhotoListener(ContactPhotoView view) {
        this.view = view;
    }

    @Override
    public String getAccountId() {
        // Read on each call, so it reflects the view's current account.
        return view.accountPhotoId;
    }

    @Override
    public void onUpdate(DbxAccountPhoto accountPhoto) {
        // The id is captured when the update arrives, so the runnable can drop the photo if the
        // view has switched accounts in the meantime.
        String key = view.accountPhotoId;
        view.handler.post(new PhotoUpdateRunnable(this, key, accountPhoto));
    }
}
