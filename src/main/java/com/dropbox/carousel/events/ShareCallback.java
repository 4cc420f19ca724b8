/*
 * Closes another app's pick after an export: it dismisses the progress dialog, logs how many Uris
 * came back and whether that is all of them, then returns every Uri in the result Intent or
 * cancels, and finishes the activity on both paths.
 */
package com.dropbox.carousel.events;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dropbox.carousel.R;
import com.dropbox.carousel.sharing.ExportCallback;

import java.util.ArrayList;

/**
 * Ends another app's pick once the picked photos are exported: returns their content Uris, or
 * cancels the pick if any could not be had.
 */
class ShareCallback implements ExportCallback {
    final EventsActivity activity;
    final ProgressDialog progressDialog;
    final int photoCount;

    ShareCallback(EventsActivity activity, ProgressDialog progressDialog, int photoCount) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.photoCount = photoCount;
    }

    @Override
    public void onExportComplete(ArrayList uris, String annotation) {
        progressDialog.dismiss();
        // A pick counts as complete only when each photo gave a Uri. For example, 3 photos giving
        // 2 Uris cancels, and an empty list cancels even when photoCount is 0.
        boolean complete = !uris.isEmpty() && uris.size() == photoCount;
        activity.logPickerSelection(uris.size(), complete);
        if (!complete) {
            Toast.makeText(activity, R.string.pick_export_error, Toast.LENGTH_SHORT).show();
            activity.setResult(Activity.RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            // The first Uri is both the data field and the first clip item; the loop adds the rest
            // from index 1, so 3 Uris make a 3-item clip.
            result.setData((Uri) uris.get(0));
            ClipData clip = ClipData.newRawUri(null, (Uri) uris.get(0));
            for (int i = 1; i < uris.size(); i++) {
                clip.addItem(new ClipData.Item((Uri) uris.get(i)));
            }
            result.setClipData(clip);
            // Lets the receiving app read the returned content Uris.
            result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.setResult(Activity.RESULT_OK, result);
        }
        activity.finish();
    }
}
