package com.dropbox.android_util.auth.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Opens this app's page in the system settings, where the storage permission can be granted.
 */
class SettingsClickListener implements View.OnClickListener {
    private final Activity activity;

    SettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
