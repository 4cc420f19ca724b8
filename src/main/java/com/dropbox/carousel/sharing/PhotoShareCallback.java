/*
 * Completes a photo share after export. When every expected Uri is present, it attaches them to
 * the share intent, logs success, starts the target app and closes the activity with RESULT_OK.
 * When fewer Uris arrive than photoCount, it logs failure and shows an alert instead, leaving the
 * activity open.
 */
package com.dropbox.carousel.sharing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Parcelable;

import dalnoria.db1150200.analytics.SharedItemType;

import com.dropbox.carousel.R;

import java.util.ArrayList;

class PhotoShareCallback implements ExportCallback {
    final SharePhotosActivity activity;
    final ProgressDialog progressDialog;
    final int photoCount;
    final Intent shareIntent;

    PhotoShareCallback(SharePhotosActivity activity, ProgressDialog progressDialog, int photoCount, Intent shareIntent) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.photoCount = photoCount;
        this.shareIntent = shareIntent;
    }

    @Override
    public void onExportComplete(ArrayList uris, String annotation) {
        // Results that arrive after the activity stopped being active are dropped before anything
        // is shown or started.
        if (!activity.activityDelegate.isActive()) return;
        progressDialog.dismiss();
        // For example, photoCount 3 with 2 Uris shows the plural message for quantity 2, while 0
        // Uris shows the total-failure message.
        if (uris.size() != photoCount) {
            final String error;
            if (uris.isEmpty()) {
                error = activity.getResources().getString(
                        R.string.total_failed_get_photo_uris);
            } else {
                error = activity.getResources().getQuantityString(
                        R.plurals.partial_failed_get_photo_uris,
                        uris.size(), uris.size());
            }
            if (activity.activityDelegate.isActive()) {
                new AlertDialog.Builder(activity)
                        .setTitle(error)
                        .setMessage(R.string.network_error_dialog_message)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
            activity.logShareEvent(shareIntent, SharedItemType.PHOTOS, false);
        } else {
            activity.logShareEvent(shareIntent, SharedItemType.PHOTOS, true);
            // One Uri goes in as a single Parcelable stream extra; several go in as a Parcelable
            // list under the same key.
            if (uris.size() == 1) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, (Parcelable) uris.get(0));
            } else {
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            }
            // A null annotation adds no text extra.
            if (annotation != null) {
                shareIntent.putExtra(Intent.EXTRA_TEXT, annotation);
            }
            activity.startActivity(shareIntent);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
