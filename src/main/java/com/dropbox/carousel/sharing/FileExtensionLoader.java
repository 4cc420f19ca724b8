/*
 * Finds a photo's file extension on a background thread. If the photo has a camera roll
 * backpointer, the extension is cut from the local thumbnail file's path; otherwise it is asked of
 * the server. onStartLoading always forces a load, so each start reruns the lookup instead of
 * reusing an earlier result.
 */
package com.dropbox.carousel.sharing;

import android.content.Context;

import dalnoria.db1150200.cameraroll.ThumbnailItem;
import dalnoria.db1150200.cameraroll.ThumbnailLoader;
import app.util.StringUtils;

import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.CollectionsUploadDelegate;

class FileExtensionLoader extends android.support.v4.content.AsyncTaskLoader<String> {
    private final long photoId;
    private final DbxCollectionsManager collectionsManager;

    public FileExtensionLoader(Context context, DbxCollectionsManager collectionsManager, long photoId) {
        super(context);
        this.photoId = photoId;
        this.collectionsManager = collectionsManager;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        forceLoad();
    }

    @Override
    public String loadInBackground() {
        try {
            String backingPath = collectionsManager.getCarouselClient(). getEventsCameraRollBackpointer(photoId);
            // An empty or missing backpointer means no local copy is known, so the server's stored
            // extension is returned as is.
            if (StringUtils.isEmpty(backingPath)) return collectionsManager.getCarouselClient().getServerPhotoFileExtension(photoId);
            final ThumbnailItem thumbnail = ThumbnailLoader.createOrNull(
                    backingPath, getContext(),
                    new CollectionsUploadDelegate(collectionsManager.getAccount()));
            // The dot is kept: a path ending in IMG_1.jpg gives ".jpg", and a null thumbnail gives
            // a null result.
            return thumbnail == null ? null : thumbnail.getPath().substring(thumbnail.getPath().lastIndexOf('.'));
        } catch (AuthException e) {
            // An AuthException failure yields null rather than an extension.
            return null;
        } catch (DbxException e) {
            // Other sync failures are rethrown unchecked on the loader's background thread.
            throw new RuntimeException(e);
        }
    }
}
