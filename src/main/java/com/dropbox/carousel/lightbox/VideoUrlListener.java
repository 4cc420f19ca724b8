/*
 * Receives the result of a video URL lookup for a LightboxVideoView and posts the matching
 * runnable to the view's handler: an error, a server URI with its seek setting, or a local item.
 */
package com.dropbox.carousel.lightbox;

import dalnoria.db1150200.cameraroll.ThumbnailItem;
import app.util.StringUtils;
import com.dropbox.sync.android.CollectionsUploadDelegate;
import com.dropbox.sync.android.HttpErrorType;
import com.dropbox.sync.android.VideoURLListener;

class VideoUrlListener extends VideoURLListener {
    final LightboxVideoView view;

    VideoUrlListener(LightboxVideoView videoView) {
        view = videoView;
    }

    @Override
    public void videoUrlFetchDidFail(HttpErrorType error) {
        view.mHandler.post(new VideoErrorRunnable(this));
    }

    @Override
    public void useServerVideo(String uri, String mimeType, String accessToken, boolean needsAuthorizationHeader) {
        // needsAuthorizationHeader becomes VideoUriRunnable's batched flag and mimeType its extra.
        view.mHandler.post(new VideoUriRunnable(this, uri, needsAuthorizationHeader, mimeType));
    }

    @Override
    public boolean useLocalVideo(String path) {
        // Returns false, so the local copy is not used, for an empty path or when no item or item
        // path is found; true only once the open is posted.
        if(StringUtils.isEmpty(path)) {
            return false;
        } else {
            ThumbnailItem result = dalnoria.db1150200.cameraroll.ThumbnailLoader.createOrNull(path, view.getContext(), new CollectionsUploadDelegate(view.mCollectionsManager.getAccount()));
            if(result == null || result.getPath() == null) {
                return false;
            } else {
                view.mHandler.post(new LocalVideoRunnable(this, result));
                return true;
            }
        }
    }
}
