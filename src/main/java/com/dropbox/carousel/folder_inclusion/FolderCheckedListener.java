/*
 * Handles folder checkbox changes. It refuses to uncheck the camera roll folder: it reverts the
 * box and shows a warning dialog. Otherwise it includes or excludes the folder in the data source.
 */
package com.dropbox.carousel.folder_inclusion;

import android.widget.CompoundButton;

import dalnoria.db1150200.cameraroll.CameraPathUtils;

class FolderCheckedListener implements CheckChangeListener {
    final FolderInclusionFragment fragment;

    FolderCheckedListener(FolderInclusionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCheckChanged(CompoundButton checkbox, String path, boolean isChecked) {
        boolean res = false;
        // snapback if trying to uncheck the camera roll folder, and display warning
        MediaItem first = (MediaItem)fragment.dataSource.getItemsInBucket(path).get(0);
        if (CameraPathUtils.isScreenshotOrCamera(first.getPath2()) && !isChecked) {
            checkbox.setChecked(true);
            UncheckWarningDialog.newInstance(fragment).showTagged(fragment.getFragmentManager());
            res = true;
        }
        else {
            if (isChecked) {
                fragment.dataSource.includeFolder(path);
            }
            else {
                fragment.dataSource.excludeFolder(path);
            }
        }
        // Returns true only when the change was reverted.
        return res;
    }
}
