/*
 * Creates the MediaStore cursor loaders for images (id 0) and videos (id 1) and collects their
 * cursors in the activity's sparseIndex. Once two loads have finished, it starts a BucketLoadTask.
 * Both queries ask for the columns BucketLoadTask reads: id, bucket id and name, file path, date
 * taken and MIME type, sorted by bucket id. The counter and cursor map live on the activity, so
 * this class keeps no state of its own.
 */
package com.dropbox.carousel.folder_inclusion;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import app.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * The media loader callbacks class receives the loaded cursors for images and videos
 * and kicks off the task that builds the data source for the activity
 */
class MediaLoaderCallbacks
  implements LoaderManager.LoaderCallbacks<Cursor>{
      final FolderInclusionActivity activity;

    MediaLoaderCallbacks(FolderInclusionActivity act) {
        activity = act;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        Loader<Cursor> ldr = null;
        switch (id) {
            // images
            case 0: {
                String[] projection = { MediaStore.Images.Media._ID,
                        MediaStore.Images.ImageColumns.BUCKET_ID,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.DATE_TAKEN,
                        MediaStore.Images.Media.MIME_TYPE};

                // There is no selection, so every image row on external storage is returned,
                // sorted by bucket id ascending.
                ldr =  new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, null, null,
                        MediaStore.Images.ImageColumns.BUCKET_ID + " ASC");

                break;
            }
            // videos
            case 1: {
                String[] projection = {MediaStore.Video.Media._ID,
                        MediaStore.Video.VideoColumns.BUCKET_ID,
                        MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.VideoColumns.DATA,
                        MediaStore.Video.VideoColumns.DATE_TAKEN,
                        MediaStore.Video.VideoColumns.MIME_TYPE
                };

                ldr = new CursorLoader(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection, null, null,
                        MediaStore.Video.Media.BUCKET_ID + " ASC");
                break;
            }
            default: {
                // Any loader id other than 0 or 1 is a programming error.
                throw Preconditions.fail("Unrecognized CursorLoader id");
            }
        }
        return ldr;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // we wait until both cursors are available before building the list
        activity.sparseIndex.put(loader.getId(), cursor);
        // pendingCount is never reset here. After the first two loads, each later onLoadFinished,
        // such as a reload, starts another BucketLoadTask with the latest cursors.
        activity.pendingCount++;
        if (activity.pendingCount >= 2) {
            List<Cursor> imageCursors = new ArrayList<Cursor>();
            List<Cursor> videoCursors = new ArrayList<Cursor>();
            for (int i=0; i < activity.sparseIndex.size(); i++) {
                int key = activity.sparseIndex.keyAt(i);
                Cursor c = activity.sparseIndex.get(key);
                if (c == null) {
                    continue;
                }
                // Key 1 is the video loader; every other key is treated as images.
                if (key == 1) {
                    videoCursors.add(c);
                }
                else {
                    imageCursors.add(c);
                }
            }
            // The task's constructor reads resources and volume labels here, and only the cursor
            // walk runs in the background.
            new BucketLoadTask(activity, imageCursors, videoCursors).execute();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
      // Dropping the reset cursor keeps the next build from reading data the loader has released.
      // pendingCount is not lowered.
      activity.sparseIndex.remove(loader.getId());
    }
}
