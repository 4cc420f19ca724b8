/*
 * Turns the targets picked in the share sheet into a share. The activity's photo model builds an
 * intent and a mode, and the mode decides whether photos are exported to apps or a shared link is
 * created with that intent.
 */
package com.dropbox.carousel.sharing;

import android.content.Intent;
import android.util.Pair;

import java.util.List;

class ShareResultHandler implements ShareResultListener {
    final SharePhotosActivity activity;

    ShareResultHandler(SharePhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareSelected(List targets) {
        Pair<ShareMode, Intent> shareInfo = activity.photoModel.buildShareIntent(targets);
        if (shareInfo == null) {
            // A null result from the model starts no share at all.
            return;
        }
        switch (shareInfo.first) {
            case PHOTOS:
                activity.sharePhotosToApps(shareInfo.second);
                break;
            case LINK:
                activity.createSharedLink(shareInfo.second);
                break;
            default:
                throw new IllegalStateException("Unknown sharing mode: " + shareInfo.first);
        }
    }
}
