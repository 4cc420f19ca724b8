/*
 * Refreshes the activity's menu icon through FolderExclusionListener whenever the set of excluded
 * folders changes.
 */
package com.dropbox.carousel;

import com.dropbox.carousel.settings.FolderExclusionListener;

class SettingsCallback implements FolderExclusionListener {

    final MainActivity activity;

    SettingsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderExclusionChanged() {
        activity.refreshMenuIcon();
    }
}
