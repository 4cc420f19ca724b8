/*
 * Sends new link permissions for a room through the carousel client off the main thread. An
 * indeterminate progress dialog is shown from construction until onPostExecute. The activity and
 * dialog are held only weakly, so once either is gone its dismissal or error toast is skipped.
 */
package com.dropbox.carousel.rooms;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dropbox.carousel.R;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxLassPermissions;

import java.lang.ref.WeakReference;

/**
 * Updates a room's link permissions in the background.
 */
final class UpdateLinkPermissionsTask extends AsyncTask<Void, Void, Boolean> {
    private final DbxCollectionsManager collectionsManager;
    private final String roomId;
    private final DbxLassPermissions permissions;
    private final WeakReference<Activity> activityRef;
    private final WeakReference<ProgressDialog> progressDialogRef;

    UpdateLinkPermissionsTask(DbxCollectionsManager collectionsManager, String roomId, DbxLassPermissions permissions, WeakReference<Activity> activityRef) {
        this.collectionsManager = collectionsManager;
        this.roomId = roomId;
        this.permissions = permissions;
        this.activityRef = activityRef;
        // The dialog is shown here at construction, so the task must be built on a thread that can
        // show UI. With no activity, an empty reference keeps onPostExecute uniform.
        Context activity = activityRef.get();
        if (activity != null) {
            String message = activity.getString(R.string.updating);
            progressDialogRef = new WeakReference<ProgressDialog>(ProgressDialog.show(activity, "", message, true));
        } else {
            progressDialogRef = new WeakReference<ProgressDialog>(null);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // A result of -1 from the client counts as failure; any other value counts as success.
            return -1 != collectionsManager.getCarouselClient().updatePhotoPagePermissions(roomId, permissions);
        } catch (com.dropbox.sync.android.AuthException unexpected) {
            // ec is reported as a failed update, which shows the error toast; so is dg.
            return false;
        } catch (com.dropbox.sync.android.DbxException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        final ProgressDialog progressDialog = progressDialogRef.get();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        final Context context = activityRef.get();
        // The network-error toast appears only on failure, and only if the activity is still
        // reachable.
        if (context != null && !success) {
            Toast.makeText(context, R.string.network_error_dialog_message, Toast.LENGTH_SHORT).show();
        }
    }
}
