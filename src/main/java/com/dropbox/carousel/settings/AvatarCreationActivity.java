/*
 * Lets the user pick a new avatar image by hosting an AvatarSettingFragment in a frame container
 * and feeding it bitmaps from two loaders, both of which use this activity as their callbacks.
 * When onCreateWithUser runs, it registers a model listener and shows a placeholder if the latest
 * event snapshot has photos. It then starts a thumbnail load of the last photo in that snapshot. A
 * successful result for request code 0 restarts the second loader with the result's extras, and
 * deliverBitmap routes each finished bitmap by loader id. The camera permission is requested from
 * onResume, and the model listener registered at creation is removed in onDestroyWithUser.
 */
package com.dropbox.carousel.settings;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;

import app.util.DeviceFeatures;
import app.util.Preconditions;

import dalnoria.db1150200.analytics.AvatarPickerCancelEvent;
import dalnoria.db1150200.analytics.AvatarPickerPhotoSelectedEvent;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.widget.ScaleType;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.EventsModelSnapshot;
import com.dropbox.sync.android.ModelListener;

/**
 * Activity for choosing a new avatar image.
 */
public class AvatarCreationActivity extends CarouselBaseUserActivity
        implements LoaderCallbacks<Bitmap> {
    /**
     * Tag under which showPhotoLoadError shows its error dialog.
     */
    static final String TAG5 = AvatarCreationActivity.class.getName();

    /*
     * Saved instance state fields
     */
    private static final String SIS_CAMERA_PERMISSION_REQUESTED =
        "SIS_CAMERA_PERMISSION_REQUESTED";

    /*
     * Loader IDs
     */
    private static final int ID_LATEST_PHOTOS_LOADER= 1;
    /**
     * Loader id 0 loads the photo picked through the activity result, and id 1 loads the newest
     * photo from the snapshot. deliverBitmap tells them apart only by these ids, so the two values
     * must stay distinct.
     */
    private static final int ID_PHOTO_CHOSEN_LOADER= 0;

    /**
     * Set before the permission dialog is shown and kept in saved state. onResume runs again when
     * the dialog closes, and this flag keeps it from asking a second time after a denial.
     */
    private boolean cameraPermissionRequested;
    DbxCollectionsManager collectionsManager;
    AvatarSettingFragment avatarFragment;
    /**
     * Built while the activity is created on the main thread, so it is bound to that thread's
     * looper and posted tasks run there.
     */
    final Handler handler= new Handler();

    /**
     * Builds a bare explicit intent for this activity, with no extras or flags added.
     */
    public static Intent maybeLock(Context context) {
        Intent intent= new Intent(context, AvatarCreationActivity.class);
        return intent;
    }

    @Override
    protected void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);

        collectionsManager= getCollectionsManager();

        setContentView(R.layout.frag_container);
        FragmentManager fragmentManager= getSupportFragmentManager();
        Fragment frag= fragmentManager.findFragmentById(R.id.frag_container);
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // rather than added a second time into the container.
        if (frag instanceof AvatarSettingFragment) {
            avatarFragment= (AvatarSettingFragment) frag;
        } else {
            avatarFragment= AvatarSettingFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.frag_container, avatarFragment).commit();
        }

        try {
            // The same listener instance is unregistered in onDestroyWithUser. The field
            // initializer has already run before this method is called, so the listener is never
            // null here.
            collectionsManager.getClient().registerModelListener(modelListener);
            EventsModelSnapshot photos= collectionsManager.getClient().getLatestEventSnapshot();
            // loadLatestPhoto checks hasPhotos again, so a null or empty snapshot shows no
            // placeholder and starts no load.
            if (hasPhotos(photos)) {
                // Show a placeholder while the most recent photo loads.
                avatarFragment.showPlaceholder();
            }
            loadLatestPhoto(photos);
        } catch (AuthException e) {
            // Auth errors from sync are ignored here.
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        // Restored after the loader setup but before onResume, which is the only reader of the
        // flag.
        if (savedInstanceState != null) {
            cameraPermissionRequested= savedInstanceState.getBoolean(
                SIS_CAMERA_PERMISSION_REQUESTED, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On a device without a camera, both the camera view and the permission request are
        // skipped.
        if (DeviceFeatures.hasCamera()) {
            int cameraPermission = ContextCompat.checkSelfPermission(this,
                                                                 permission.CAMERA);
            if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
                avatarFragment.ensureCameraView();
            } else if (!cameraPermissionRequested) {
                cameraPermissionRequested = true;
                // Request code 0 is the only code that onRequestPermissionsResult accepts.
                ActivityCompat.requestPermissions(this,
                                                  new String[]{permission.CAMERA},
                                                  0);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SIS_CAMERA_PERMISSION_REQUESTED, cameraPermissionRequested);
    }

    /**
     * True only for a non-null snapshot with at least one item. An auth failure while counting
     * yields false, and other sync errors are rethrown unchecked.
     */
    private boolean hasPhotos(EventsModelSnapshot photos) {
        try {
            return (photos != null) && photos.getCount() > 0;
        } catch (AuthException e) {
            // Auth errors from sync are ignored here.
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        return false;
    }

    final void showPhotoLoadError() {
        AvatarErrorDialogFragment.newInstance(R.string.failure_loading_photo)
            .show(getSupportFragmentManager(), TAG5);
    }

    /**
     * Treats the entry at the last index as the newest photo; for example, a count of 5 gives
     * index 4. Its id is passed under EXTRA_SINGLE_PHOTO_ID. restartLoader drops any earlier load
     * with id 1, so a newer snapshot replaces the previous request.
     */
    void loadLatestPhoto(EventsModelSnapshot photos) {
        try {
            if (hasPhotos(photos)){
                // Load most recent photo in background
                Preconditions.checkTrue(photos.getCount() > 0);
                long latestPhotoId=
                    photos.getPhotoByIndex(photos.getCount() - 1).getId();
                Bundle args = new Bundle();
                args.putLong("EXTRA_SINGLE_PHOTO_ID", latestPhotoId);
                getSupportLoaderManager().restartLoader(ID_LATEST_PHOTOS_LOADER, args,
                    AvatarCreationActivity.this);
            }
        } catch (AuthException e) {
            // Auth errors from sync are ignored here.
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled. The extras of a successful result go straight to
        // onCreateLoader, which reads EXTRA_SINGLE_PHOTO_ID from them.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                new AvatarPickerPhotoSelectedEvent().submit(getSyncContext());
                // Cropping mode starts before the bitmap arrives; deliverBitmap later shows the
                // picture and hides the spinner.
                avatarFragment.startCropping();
                getSupportLoaderManager().restartLoader(ID_PHOTO_CHOSEN_LOADER, data.getExtras(),
                    AvatarCreationActivity.this);
            } else {
                // Activity result was not OK.
                avatarFragment.finishIfNoCamera();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Preconditions.checkTrue(requestCode == 0);
        // An empty result leaves cameraPermissionRequested set, so the permission is not requested
        // again on the next resume.
        if (permissions.length == 0 || grantResults.length == 0) {
            // The request was interrupted and has no result.
            return;
        }
        Preconditions.checkTrue(permissions.length == 1);
        Preconditions.checkTrue(permissions[0].equals(permission.CAMERA));
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            avatarFragment.ensureCameraView();
        }
    }

    /*
     * LoaderCallbacks overrides
     */

    @Override
    public Loader<Bitmap> onCreateLoader(int id, Bundle extras) {
        // We only ever load one photo at a time
        long photoId = extras.getLong("EXTRA_SINGLE_PHOTO_ID", -1);
        // When the bundle has no EXTRA_SINGLE_PHOTO_ID, the loader receives a photoId of -1.
        return new ThumbnailLoader(this, getCollectionsManager(), photoId);
    }

    @Override
    public void onLoadFinished(Loader<Bitmap> loader, Bitmap bitmap) {
        deliverBitmap(loader, bitmap);
    }

    /**
     * A null bitmap from the chosen-photo loader posts an AvatarCreationStarter to the handler
     * instead of running it inside the loader callback. A null bitmap from the latest-photo loader
     * is ignored, so any placeholder stays on screen.
     */
    public void deliverBitmap(Loader<Bitmap> loader, Bitmap bitmap) {
        if (loader.getId() == ID_PHOTO_CHOSEN_LOADER) {
            if (bitmap != null) {
                avatarFragment.showBitmap(bitmap, ScaleType.FIT_CENTER,
                    false);
                avatarFragment.hideSpinner();
            } else {
                handler.post(new AvatarCreationStarter(this));
            }
        } else if (loader.getId() == ID_LATEST_PHOTOS_LOADER) {
            if (bitmap != null) {
                avatarFragment.setChosenPicture(bitmap);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Bitmap> loader) {
        // Since we don't need to do anything in here, we can just move along.
    }

    private final ModelListener modelListener=
        new AvatarCreationUpdateListener(this);

    @Override
    public void onDestroyWithUser() {
        try {
            collectionsManager.getClient().unregisterModelListener(modelListener);
        } catch (AuthException e) {
            // Auth errors from sync are ignored here.
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The cancel event is submitted on every back press that reaches this activity, after the
        // default handling has run.
        new AvatarPickerCancelEvent().submit(getSyncContext());
    }
}
