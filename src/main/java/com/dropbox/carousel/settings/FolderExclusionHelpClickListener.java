/*
 * Opens the folder-exclusion help page in a WebViewActivity when tapped, passing two string
 * resources: the folder-exclusion setting label and its URL.
 */
package com.dropbox.carousel.settings;

import android.view.View;

import com.dropbox.carousel.R;
import com.dropbox.carousel.webview.WebViewActivity;

class FolderExclusionHelpClickListener implements View.OnClickListener{

    FolderExclusionHelpClickListener(FolderExclusionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.startActivity(WebViewActivity.createIntentWithResId(activity,
                R.string.settings_folder_exclusion,
                R.string.url_folder_exclusion));
    }

    final FolderExclusionActivity activity;
}
