/*
 * Shows backup progress as two rows, each with a total-count title, a remaining count and a status
 * icon. setUploadState stores the upload state, the private photos snapshot and two enabled flags,
 * and onBindView looks up the six views. Once both have run, each later call to either one fills
 * both rows through updateRow. The rows differ only in the StateAccessor passed in, which supplies
 * the views and counts that updateRow reads. setUploadState must run before the first bind,
 * because onBindView calls updateRow, which requires a non-null snapshot and upload state.
 */
package com.dropbox.carousel.settings.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.Preconditions;

import com.dropbox.carousel.R;
import com.dropbox.sync.android.AllPrivatePhotosSnapshot;
import com.dropbox.sync.android.DbxCameraUploadState;
import com.dropbox.sync.android.DbxCameraUploadStatus;

public class CarouselCuStatePreference extends CarouselPreference {

    /**
     * Each accessor is built with this preference, so it sees the fields as they stand whenever
     * updateRow runs.
     */
    private final StateAccessor videoRow = new PhotoStateAccessor(this);
    private final StateAccessor imageRow = new VideoStateAccessor(this);

    TextView totalVideoCountView;
    TextView totalImageCountView;
    TextView remainingVideoCountView;
    TextView remainingImageCountView;
    ImageView videoBackupIndicator;
    ImageView imageBackupIndicator;

    /**
     * These four fields are written by setUploadState. Each call replaces all four.
     */
    AllPrivatePhotosSnapshot privatePhotosSnapshot;
    DbxCameraUploadState cameraUploadState;
    boolean photoBackupEnabled;
    boolean videoBackupEnabled;
    /**
     * Becomes true on the first bind. Before then, setUploadState only stores its values, because
     * the views are not yet found.
     */
    private boolean viewBound = false;

    public CarouselCuStatePreference(Context context) {
        super(context);
    }

    public CarouselCuStatePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarouselCuStatePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUploadState(DbxCameraUploadState state, AllPrivatePhotosSnapshot snapshot,
                               boolean photoBackupEnabled, boolean videoBackupEnabled) {
        cameraUploadState = state;
        privatePhotosSnapshot = snapshot;
        this.photoBackupEnabled = photoBackupEnabled;
        this.videoBackupEnabled = videoBackupEnabled;

        if (viewBound) {
            updateRow(videoRow);
            updateRow(imageRow);
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        totalVideoCountView =
                (TextView) view.findViewById(R.id.total_video_count);
        totalImageCountView =
                (TextView) view.findViewById(R.id.total_image_count);
        remainingVideoCountView =
                (TextView) view.findViewById(R.id.remaining_video_count);
        remainingImageCountView =
                (TextView) view.findViewById(R.id.remaining_image_count);
        videoBackupIndicator  =
                (ImageView) view.findViewById(R.id.video_backup_indicator);
        imageBackupIndicator =
                (ImageView) view.findViewById(R.id.image_backup_indicator);
        // viewBound is set before the rows are filled, so later setUploadState calls refresh the
        // rows directly.
        viewBound = true;
        updateRow(videoRow);
        updateRow(imageRow);
    }

    /**
     * Only the listed statuses count as paused. Every other status returns false.
     */
    private boolean isPausedStatus(DbxCameraUploadStatus status) {
        switch (status) {
            case BLOCKED_BY_QUOTA_WITHOUT_PENDING_FORCED_UPLOADS:
            case BLOCKED_BY_QUOTA_WITH_PENDING_FORCED_UPLOADS:
            case BATTERY_TOO_LOW:
            case WAITING_FOR_BATTERY_QUOTA:
            case WAITING_FOR_CHARGING:
            case NO_CONNECTION:
            case ROAMING:
            case WAITING_FOR_WIFI:
                return true;
        }
        return false;
    }

    /**
     * Chooses text and icon for one row. A zero total hides both. Otherwise, zero remaining shows
     * all backed up. A paused status shows the remaining count with the error icon. An inactive
     * row shows its forced uploads as backing up, or, when there are none, the remaining count as
     * not backed up. An active row shows the remaining count as backing up.
     */
    private void updateRow(StateAccessor state) {
        Preconditions.checkNotNull(privatePhotosSnapshot,
                "All private photos snapshot shouldn't be null.");
        Preconditions.checkNotNull(cameraUploadState,
                "All private photos snapshot shouldn't be null.");

        final Resources res = getContext().getResources();
        // The count is passed twice: once to pick the plural form and once as the format argument.
        state.getTitleView().setText(res.getQuantityString(
                state.getTotalStringResId(),
                state.getTotalCount(), state.getTotalCount()));

        if (state.getTotalCount() == 0) {
            state.getCountView().setVisibility(View.GONE);
            state.getIconView().setVisibility(View.GONE);
        } else {
            state.getCountView().setVisibility(View.VISIBLE);
            state.getIconView().setVisibility(View.VISIBLE);
            // This is tested before the paused check, so a fully backed-up row reads as done even
            // while the status is paused.
            if (state.getRemainingUploads() == 0) {
                state.getCountView().setText(R.string.settings_cu_state_all_backed_up);
                state.getIconView().setImageResource(R.drawable.backup_status_grid_bottom_backed_up);
            } else if (isPausedStatus(cameraUploadState.getStatus())) {
                state.getCountView().setText(res.getQuantityString(
                        R.plurals.settings_cu_state_backing_up,
                        state.getRemainingUploads(), state.getRemainingUploads()));
                state.getIconView().setImageResource(R.drawable.backup_status_grid_bottom_error);
            } else {
                // check if automatic backup is not active
                if (!state.isActive()) {
                    // An inactive row with 3 forced uploads shows 3 as backing up, whatever its
                    // remaining count is.
                    if (state.getForcedUploads() != 0) {
                        state.getCountView().setText(res.getQuantityString(R.plurals.settings_cu_state_backing_up,
                                state.getForcedUploads(), state.getForcedUploads()));
                        state.getIconView().setImageResource(R.drawable.backup_status_grid_bottom_backing_up);
                    } else {
                        state.getCountView().setText(res.getQuantityString(R.plurals.settings_cu_state_not_backed_up,
                                state.getRemainingUploads(), state.getRemainingUploads()));
                        state.getIconView().setImageResource(R.drawable.backup_status_grid_overlay_will_not_back_up);
                    }
                } else {
                    // all is status quo; proceed as normal
                    state.getCountView().setText(res.getQuantityString(
                            R.plurals.settings_cu_state_backing_up,
                            state.getRemainingUploads(), state.getRemainingUploads()));
                    state.getIconView().setImageResource(R.drawable.backup_status_grid_bottom_backing_up);
                }
            }
        }
    }


}
