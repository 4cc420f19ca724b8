package com.dropbox.carousel.widget;

import com.dropbox.sync.android.DbxAccountPhoto;
import com.dropbox.sync.android.DbxContactV2;
import com.dropbox.sync.android.DbxMeContactListener;

/** meContactListener for updating the contact photo with the user's contact. */
class ContactUpdateListener extends DbxMeContactListener {
    final ContactPhotoView view;

    ContactUpdateListener(ContactPhotoView view) {
        this.view = view;
    }

    @Override
    public void onUpdate(DbxAccountPhoto accountPhoto, DbxContactV2 meContact) {
        // Hand the update to the view's handler.
        view.handler.post(new ContactUpdateRunnable(this, meContact));
    }
}
