/*
 * Supplies the lightbox toolbar subtitle that says who shared the photo now on screen in the room.
 * getSubtitle reads the current photo from the activity's lightbox and that photo's post info from
 * the activity, then picks the string.
 */
package com.dropbox.carousel.rooms;

import android.content.Context;

import com.dropbox.carousel.R;
import com.dropbox.carousel.lightbox.LightboxController;
import com.dropbox.carousel.lightbox.LightboxToolbarItems;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxPostInfo;

import app.util.StringUtils;

import java.util.List;

class RoomLightboxDataSource extends LightboxToolbarItems {
    final RoomActivity activity;

    RoomLightboxDataSource(RoomActivity activity,
            List validSpecs,
            LightboxController lightboxController,
            DbxCollectionsManager collectionsManager,
            Context context) {
        super(validSpecs, lightboxController, collectionsManager, context);

        this.activity = activity;
    }

    @Override
    public String getSubtitle() {
        String result = null;
        DbxPhotoItem photo = activity.lightbox.getCurrentPhoto();
        // With no current photo, the subtitle is null.
        if (photo != null) {
            DbxPostInfo postInfo = activity.getPostInfo(photo);
            // A photo whose post info is missing or marks the viewer's own post reads "shared by
            // you". Other people's photos are credited to their last editor, and when that name is
            // empty the result stays null.
            if ((postInfo == null) || postInfo.getIsOwnPost()) {
                // Without post info, treat the photo as shared by the current user.
                result = activity.getString(R.string.lightbox_shared_by_you);
            } else if (!StringUtils.isEmpty(photo.getLastEditedBy())) {
                result = activity.getResources().getString(
                        R.string.lightbox_shared_by_other, photo.getLastEditedBy());
            }
        }

        return result;
    }
}
