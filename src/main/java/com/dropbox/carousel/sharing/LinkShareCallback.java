/*
 * Finishes a link share for SharePhotosActivity. When the link is ready, it becomes the share
 * intent's text, the target app is started and the activity closes with RESULT_OK. On failure an
 * alert is shown and the activity stays open. Both paths dismiss the progress dialog and log the
 * share outcome, and both do nothing once the activity's delegate reports it inactive.
 */
package com.dropbox.carousel.sharing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;

import app.util.Preconditions;

import dalnoria.db1150200.analytics.SharedItemType;

import com.dropbox.carousel.R;

class LinkShareCallback implements ShareLinkCallback {
    final SharePhotosActivity activity;
    final ProgressDialog progressDialog;
    final Intent shareIntent;

    LinkShareCallback(SharePhotosActivity activity, ProgressDialog progressDialog, Intent shareIntent) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.shareIntent = shareIntent;
    }

    @Override
    public void onLinkReady(String link) {
        // Callbacks that arrive after the activity stopped being active are dropped, so no dialog
        // or activity is touched.
        if (!activity.activityDelegate.isActive()) return;
        progressDialog.dismiss();
        Preconditions.checkNotNull(link);
        activity.logShareEvent(shareIntent, SharedItemType.LINK, true);
        shareIntent.putExtra(Intent.EXTRA_TEXT, link);
        activity.startActivity(shareIntent);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure() {
        if (!activity.activityDelegate.isActive()) return;
        progressDialog.dismiss();
        activity.logShareEvent(shareIntent, SharedItemType.LINK, false);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.failed_link_generation)
                .setMessage(R.string.network_error_dialog_message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
