/*
 * Turns a tap on the camera upload status into a response that fits the current status: a settings
 * dialog, the payments screen, or a scroll to the photo being uploaded. The handler reads the
 * fragment's activity, fragment manager, adapter and list. For an uploading photo it hands the
 * finished scroll to a ScrollToItemCallback, which then flashes the item. Taps are ignored while
 * the fragment has no activity.
 */
package com.dropbox.carousel.events;

import android.support.v4.app.FragmentActivity;
import android.util.Pair;

import com.dropbox.carousel.payments.PaymentsActivity;
import com.dropbox.carousel.settings.AutomaticBackupDialogFragment;
import com.dropbox.carousel.settings.BatteryLimitDialogFragment;
import com.dropbox.carousel.settings.CameraUploadNetworkUsageDialog;
import com.dropbox.carousel.settings.CameraUploadSettings;
import com.dropbox.sync.android.DbxCameraUploadState;
import com.dropbox.sync.android.ItemSortKey;

class CameraUploadStateTapListener implements CameraUploadStateCallback {
    CameraUploadStateTapListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUploadStateSelected(final DbxCameraUploadState uploadState) {
        final FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }

        // Every status listed below maps to exactly one response; both battery-wait states share
        // one dialog, and both quota states share the payments screen.
        switch (uploadState.getStatus()) {
        case IDLE_UPLOADS_OFF:
            AutomaticBackupDialogFragment dialog = AutomaticBackupDialogFragment.newInstance();
            dialog.show(fragment.getFragmentManager(), "AUTOMATIC_BACKUP_DIALOG");
            break;
        case ROAMING:
            CameraUploadSettings.showRoamingDialog(activity);
            break;
        case WAITING_FOR_WIFI:
            new CameraUploadNetworkUsageDialog().show(fragment.getFragmentManager(), "NETWORK_USAGE_DIALOG");
            break;
        case NO_CONNECTION:
            CameraUploadSettings.showWaitingForConnectionDialog(activity);
            break;
        case BATTERY_TOO_LOW:
            CameraUploadSettings.showRechargeBatteryDialog(activity);
            break;
        case WAITING_FOR_BATTERY_QUOTA:
        case WAITING_FOR_CHARGING:
            new BatteryLimitDialogFragment().show(fragment.getFragmentManager(), "BATTERY_LIMIT_DIALOG");
            break;
        case BLOCKED_BY_QUOTA_WITHOUT_PENDING_FORCED_UPLOADS:
        case BLOCKED_BY_QUOTA_WITH_PENDING_FORCED_UPLOADS:
            fragment.startActivity(PaymentsActivity.maybeLock(activity));
            break;
        case FORCED_UPLOADING_DUE_TO_PENDING_OP:
        case BACKING_UP:
            // The scroll starts only when the uploading photo is in the fragment's data, has a
            // sort key and has an adapter position; if any lookup fails, the tap does nothing.
            final long luid = uploadState.getCurrentlyUploadingLuid();
            if (fragment.containsPhoto(luid)) {
                final ItemSortKey sortKey = fragment.getSortKeyForPhoto(luid);
                if (sortKey != null) {
                    final Pair<Integer, Integer> columns =
                            fragment.mAdapter.findPosition(sortKey);
                    if (columns != null) {
                        final int desiredPos = columns.first;
                        // Center the row of the uploading item vertically.
                        final int offset = (fragment.mEventsList.getHeight() / 2)
                                - (fragment.mEventsList.getRowHeight(desiredPos) / 2);
                        // For example, a list 1000 high and a row 200 high give 500 - 100 = 400,
                        // so the row's top sits 400 from the list top and its middle at 500.
                        fragment.mScrollPositioner.smoothScrollToPosition(
                                new EventsListView.ScrollPosition(sortKey, offset),
                                true, new ScrollToItemCallback(this, luid));
                    }
                }
            }
            break;
        default:
            // Any status without a case above ends here as an unchecked exception carrying the
            // status name.
            throw new RuntimeException("Invalid cu status " + uploadState.getStatus().name());
        }
    }

    final EventsFragment fragment;
}
