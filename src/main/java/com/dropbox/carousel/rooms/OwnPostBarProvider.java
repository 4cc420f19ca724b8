/*
 * Chooses the lightbox bottom toolbar for the current photo. Posts owned by the user get the
 * own-post bar and all other posts get the other-post bar, each bound to the photo's like info
 * from the room snapshot. The chosen bar is returned only when binding reports that it should
 * show, otherwise the result is null. Each call that finds a current photo also sets whether the
 * lightbox may swipe.
 */
package com.dropbox.carousel.rooms;

import android.view.View;
import android.widget.LinearLayout;

import app.util.Preconditions;

import com.dropbox.carousel.lightbox.ToolbarContentProvider;
import com.dropbox.sync.android.DbxLikeInfo;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxPostInfo;
import com.dropbox.sync.android.DbxPostItemSaveState;

class OwnPostBarProvider implements ToolbarContentProvider {
    final RoomActivity activity;

    OwnPostBarProvider(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getContentView() {
        boolean hasBar = false;

        // Swiping stays enabled unless the other-post bar is shown while the item's save is in the
        // STARTED state.
        boolean allowSwipe = true;
        LinearLayout toolbar = null;
        DbxPhotoItem photo = activity.lightbox.getCurrentPhoto();
        if (photo != null) {
            // Swiping is disabled while a save of the current item has started.
            DbxPostInfo postInfo = activity.getPostInfo(photo);
            // Without room data or post info, no bar is bound, null is returned and swiping is
            // turned back on.
            if (activity.roomData != null && postInfo != null) {
                if (postInfo.getIsOwnPost()) {
                    DbxLikeInfo like = activity.roomData.snapshot.likeInfos.get(photo.getId());
                    hasBar = activity.ownPostBottomBar.bind(like);
                    toolbar = activity.ownPostBottomBar;
                } else {
                    DbxPostItemSaveState state = activity.roomData.snapshot.itemSaveStates.get(photo.getId());
                    DbxLikeInfo like = activity.roomData.snapshot.likeInfos.get(photo.getId());
                    // A post not marked as the user's own must not carry the IS_OWN_POST save
                    // state.
                    Preconditions.checkTrue(state != DbxPostItemSaveState.IS_OWN_POST);
                    hasBar = activity.otherPostBottomBar.bind(like, state, photo);
                    toolbar = activity.otherPostBottomBar;
                    if (hasBar && state == DbxPostItemSaveState.STARTED) {
                        // A swipe already in progress is cancelled as well as later ones being
                        // blocked.
                        activity.lightbox.cancelPendingSwipe();
                        allowSwipe = false;
                    }
                }
            }
            // With no current photo, the swipe setting is left as it was.
            activity.lightbox.setSwipeEnabled(allowSwipe);
        }
        return hasBar ? toolbar : null;
    }
}
