/*
 * Drives the camera-upload status strip of the events screen: a status line, an optional sub-line,
 * a rotating sync spinner and a warning icon. The constructor finds the views, builds an endlessly
 * repeating rotation animator, registers an upload-state listener and a model listener, and
 * renders once. refreshStatus is the shared re-render entry point: it shows an organizing state
 * before the first grid sync and a per-status rendering afterwards. When the status differs from
 * the previous refresh, the root view fades out and FadeInAnimatorListener carries the new state.
 * onStop must be called to unregister the listeners, drop queued handler work and stop the
 * spinner.
 */
package com.dropbox.carousel.events;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import app.util.LinkStyle;
import app.util.LinkifiedText;
import app.util.Preconditions;

import com.dropbox.carousel.R;
import com.dropbox.sync.android.AllPrivatePhotosSnapshot;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.CameraUploadStateListener;
import com.dropbox.sync.android.DbxCameraUploadForcedUploadReason;
import com.dropbox.sync.android.DbxCameraUploadState;
import com.dropbox.sync.android.DbxCameraUploadStatus;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.EventsModelSnapshot;
import com.dropbox.sync.android.ModelListener;

public class CameraUploadStatusView {

    final Runnable refreshRunnable = new CallbackRunnable(this);
    /**
     * The Handler binds to the Looper of the thread that constructs this object, so that thread
     * must have one; onStop removes everything still queued on it.
     */
    final Handler handler = new Handler();

    private final Context context;
    private final TextView statusText;
    private final TextView subStatusText;
    private final View syncingView;
    private final View warningView;
    private final DbxCollectionsManager collectionsManager;

    private final CameraUploadStateListener cameraUploadStateListener =
          new CameraUploadListener(this);

    private final ModelListener modelListener = new ModelUpdateListener(this);

    CameraUploadStateCallback statusCallbacks;

    private ValueAnimator spinnerAnimator;

    /**
     * Status seen at the previous post-sync refresh. It stays null until then, so the first
     * rendering never fades.
     */
    private DbxCameraUploadState lastUploadState;

    /**
     * Applied as the link style of each LinkifiedText built in updateForcedUploadText.
     */
    private final LinkStyle stringFormatListener = new TextPaintColorizer(this);

    final View rootView;
    /**
     * Read once from resources in the constructor, while rootView is the view that
     * fadeOutAndUpdate animates.
     */
    final int primaryColor;

    public CameraUploadStatusView(View rootView,
                                  DbxCollectionsManager collectionsManager,
                                  Context context,
                                  CameraUploadStateCallback statusCallbacks) {
        this.rootView = rootView;

        this.syncingView = rootView.findViewById(R.id.cu_status_syncing);
        this.statusText = (TextView) rootView.findViewById(R.id.cu_status_text);
        // LinkMovementMethod makes the clickable uploading_count span in the status text respond
        // to taps.
        statusText.setMovementMethod(LinkMovementMethod.getInstance());
        this.subStatusText = (TextView) rootView.findViewById(R.id.cu_status_sub_text);
        this.warningView = rootView.findViewById(R.id.cu_status_warning);
        this.collectionsManager = collectionsManager;
        this.context = context;
        this.statusCallbacks = statusCallbacks;

        // With a single value, ofFloat rotates from the view's current rotation to 360. One turn
        // per 1400 ms, a linear interpolator and infinite repeats give a steady spin.
        spinnerAnimator = ObjectAnimator.ofFloat(
                syncingView, "rotation", 360.0f);
        spinnerAnimator.setInterpolator(new LinearInterpolator());
        spinnerAnimator.setDuration(1400);
        spinnerAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        primaryColor = context.getResources().getColor(R.color.primary_color);

        // Listeners are registered before the first render, so a state change right after
        // construction still reaches the view.
        registerListeners();
        refreshStatus();
    }

    public void onStop() {
        unregisterListeners();
        // Passing null removes every pending callback and message on this handler, not only
        // refreshRunnable.
        handler.removeCallbacksAndMessages(null);
        stopSpinner();
    }

    final void refreshStatus() {
        Preconditions.noOp();
        // An AuthException leaves the views as they were; any other DbxException is rethrown
        // unchecked.
        try {
            // Before the first grid sync the upload state is never read: the view shows the
            // organizing text with the spinner, and lastUploadState is left unchanged.
            if (!(collectionsManager.getPhotosModel()).firstGridSyncDone("", -1)) {
                statusText.setText(R.string.cu_state_organizing);
                startSpinner();
                syncingView.setVisibility(View.VISIBLE);
                warningView.setVisibility(View.GONE);
            } else {
                final DbxCameraUploadState cameraUploadState =
                    collectionsManager.getPhotosModel().getCamupStateManager().getCameraUploadState();
                final AllPrivatePhotosSnapshot allPhotos =
                        collectionsManager.getPhotosModel().getLatestAllPrivatePhotosSnapshot();
                // Fades only when a previous status exists and differs. For example, BACKING_UP
                // followed by IDLE fades, while BACKING_UP twice updates in place.
                if (lastUploadState != null && lastUploadState.getStatus() != cameraUploadState.getStatus()) {
                    fadeOutAndUpdate(cameraUploadState, allPhotos);
                } else {
                    updateStatusViews(cameraUploadState, allPhotos);
                }
                // Stored whether or not a fade started, so a second refresh during the 200 ms fade
                // compares against the new status and does not fade again.
                this.lastUploadState = cameraUploadState;
            }
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Sets the text for one status, then chooses visibility: the sub-line only for
     * IDLE_VIDEO_UPLOADS_OFF, the spinner for the four active states, and the warning icon for
     * every other non-idle state.
     */
    final void updateStatusViews(DbxCameraUploadState cameraUploadState,
                                 AllPrivatePhotosSnapshot allPhotos) {
        final DbxCameraUploadStatus cuStatus = cameraUploadState.getStatus();
        switch (cuStatus) {
            case IDLE_VIDEO_UPLOADS_OFF:
                // Counts are shown only after the snapshot's first load; before that the
                // indeterminate strings are used.
                if (allPhotos.getCompletedFirstLoad()) {
                    // getQuantityString takes the count twice, once to pick the plural form and
                    // once as the format argument; 1 image picks the singular form and prints 1.
                    statusText.setText(context.getResources().getQuantityString(
                            R.plurals.cu_state_saving_photos_done,
                            allPhotos.getImageCount(),
                            allPhotos.getImageCount()));

                    subStatusText.setText(context.getResources().getQuantityString(
                            R.plurals.cu_state_videos_not_backed_up,
                            cameraUploadState.getRemainingVideoUploadCount(),
                            cameraUploadState.getRemainingVideoUploadCount()));
                } else {
                    statusText.setText(R.string.cu_state_saving_photos_done_indeterminate);
                    subStatusText.setText(R.string.cu_state_videos_not_backed_up_indeterminate);
                }
                break;
            case IDLE:
                if (allPhotos.getCompletedFirstLoad()) {
                    // Images and videos are summed, so 40 images plus 2 videos shows 42.
                    statusText.setText(context.getResources().getQuantityString(
                            R.plurals.cu_state_saving_photos_videos_done,
                            allPhotos.getImageCount() + allPhotos.getVideoCount(),
                            allPhotos.getImageCount() + allPhotos.getVideoCount()));
                } else {
                    statusText.setText(R.string.cu_state_saving_photos_videos_down_indeterminate);
                }
                break;
            case FORCED_UPLOADING_DUE_TO_PENDING_OP:
            case BACKING_UP:
                updateForcedUploadText(cameraUploadState);
                break;
            case WAITING_TO_RETRY:
            case INITIALIZING:
                statusText.setText(R.string.cu_state_scanning);
                break;
            case UPLOADS_REMOTE_PAUSED:
            case IDLE_UPLOADS_OFF:
                statusText.setText(context.getResources().getQuantityString(
                        R.plurals.cu_state_automatic_backup_disabled,
                        cameraUploadState.getRemainingUploadCount(),
                        cameraUploadState.getRemainingUploadCount()));
                break;
            case BLOCKED_BY_QUOTA_WITH_PENDING_FORCED_UPLOADS:
            case BLOCKED_BY_QUOTA_WITHOUT_PENDING_FORCED_UPLOADS:
                statusText.setText(R.string.cu_state_over_quota);
                break;
            case WAITING_FOR_BATTERY_QUOTA:
                statusText.setText(R.string.cu_state_daily_limit_reached);
                break;
            case BATTERY_TOO_LOW:
                statusText.setText(R.string.cu_state_low_battery);
                break;
            case NO_CONNECTION:
                statusText.setText(R.string.cu_state_saving_no_connection);
                break;
            case WAITING_FOR_CHARGING:
                statusText.setText(R.string.cu_state_waiting_for_charging);
                break;
            case WAITING_FOR_WIFI:
                statusText.setText(R.string.cu_state_saving_no_wifi);
                break;
            case ROAMING:
                statusText.setText(R.string.cu_state_saving_roaming);
                break;
            default:
                // Any status without a case here throws, so each DbxCameraUploadStatus value must
                // be handled in this switch.
                throw new RuntimeException("Invalid cu status " + cameraUploadState.getStatus().name());
        }

        // always hide except when backups for videos are OFF...
        if (cuStatus == DbxCameraUploadStatus.IDLE_VIDEO_UPLOADS_OFF) {
            subStatusText.setVisibility(View.VISIBLE);
        } else {
            subStatusText.setVisibility(View.GONE);
        }

        // Idle states show neither indicator, and the four listed active states spin; all
        // remaining states show the tappable warning icon.
        if (cuStatus != DbxCameraUploadStatus.IDLE &&
                cuStatus != DbxCameraUploadStatus.IDLE_VIDEO_UPLOADS_OFF) {
            if (cuStatus == DbxCameraUploadStatus.BACKING_UP ||
                    cuStatus == DbxCameraUploadStatus.INITIALIZING ||
                    cuStatus == DbxCameraUploadStatus.WAITING_TO_RETRY ||
                    cuStatus == DbxCameraUploadStatus.FORCED_UPLOADING_DUE_TO_PENDING_OP) {
                startSpinner();
                syncingView.setVisibility(View.VISIBLE);
                warningView.setVisibility(View.GONE);
            } else {
                stopSpinner();
                syncingView.setVisibility(View.GONE);
                warningView.setVisibility(View.VISIBLE);
                // A new listener is bound on each render, capturing this state and replacing the
                // previous listener.
                warningView.setOnClickListener(new UploadStateClickListener(
                        this, cameraUploadState));
            }
        } else {
            stopSpinner();
            syncingView.setVisibility(View.GONE);
            warningView.setVisibility(View.GONE);
        }
    }

    /**
     * The text depends on whether the uploading item is in the events feed. If it is, the string
     * gets a tappable uploading_count link wired to UploadStateTapListener; otherwise plain text
     * is set. MANUAL, SHARE and ALBUM show the total forced-upload count, while NONE shows the
     * remaining backup count.
     */
    private void updateForcedUploadText(DbxCameraUploadState cameraUploadState) {
        DbxCameraUploadForcedUploadReason forcedUploadType =
                cameraUploadState.getForceUploadReason();
        if (hasPhotoInEvents(cameraUploadState.getCurrentlyUploadingLuid())) {
            String formatString;
            switch (forcedUploadType) {
                case MANUAL:
                    formatString = context.getResources().getString(
                            R.string.cu_state_uploading_due_to_forced_upload_with_link,
                            cameraUploadState.getNumTotalForcedUploads());
                    break;
                case SHARE:
                    formatString = context.getResources().getString(
                            R.string.cu_state_uploading_due_to_pending_share_with_link,
                            cameraUploadState.getNumTotalForcedUploads());
                    break;
                case ALBUM:
                    formatString = context.getResources().getString(
                            R.string.cu_state_uploading_due_to_pending_album_with_link,
                            cameraUploadState.getNumTotalForcedUploads());
                    break;
                case NONE:
                    // For NONE the count comes from the automatic_backup parameter rather than
                    // from the forced-upload total.
                    int count = getRemainingBackupCount(cameraUploadState);
                    formatString = context.getResources().getQuantityString(
                            R.plurals.cu_state_saving_with_link,
                            count, count);
                    break;
                default:
                    throw new RuntimeException("Unknown enum value: " + forcedUploadType);
            }
            // LinkifiedText builds styled text from the format string; the listener set next is
            // keyed by the link name uploading_count.
            LinkifiedText linkifiedText = new LinkifiedText(formatString);
            linkifiedText.setLinkListener("uploading_count", new UploadStateTapListener(
                    this, cameraUploadState));
            linkifiedText.setLinkStyle(stringFormatListener);
            statusText.setText(linkifiedText.getText());
        } else {
            switch (forcedUploadType) {
                case MANUAL:
                    statusText.setText(context.getResources().getString(
                            R.string.cu_state_uploading_due_to_forced_upload,
                            cameraUploadState.getNumTotalForcedUploads()));
                    break;
                case SHARE:
                    statusText.setText(context.getResources().getString(
                            R.string.cu_state_uploading_due_to_pending_share,
                            cameraUploadState.getNumTotalForcedUploads()));
                    break;
                case ALBUM:
                    statusText.setText(context.getResources().getString(
                            R.string.cu_state_uploading_due_to_pending_album,
                            cameraUploadState.getNumTotalForcedUploads()));
                    break;
                case NONE:
                    int count = getRemainingBackupCount(cameraUploadState);
                    statusText.setText(context.getResources().getQuantityString(
                            R.plurals.cu_state_saving,
                            count, count));
                    break;
                default:
                    throw new RuntimeException("Unknown enum value: " + forcedUploadType);
            }
        }
    }

    /**
     * Maps the camera_upload automatic_backup parameter to a count: all remaining uploads,
     * remaining images only, or 0. An AuthException yields 0, and any other value throws
     * IllegalStateException.
     */
    private int getRemainingBackupCount(DbxCameraUploadState cameraUploadState) {
        String automaticBackupType;
        try {
            automaticBackupType = (collectionsManager.getPhotosModel())
                    .getParameterStore("camera_upload").getParameterStr("automatic_backup");
        } catch (AuthException e) {
            return 0;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        switch (automaticBackupType) {
            case "photos_and_videos":
                return cameraUploadState.getRemainingUploadCount();
            case "photos_only":
                return cameraUploadState.getRemainingImageUploadCount();
            case "no_backup":
                return 0;
            default:
                throw new IllegalStateException("Unknown automatic backup parameter: " + automaticBackupType);
        }
    }

    private void fadeOutAndUpdate(final DbxCameraUploadState cameraUploadState,
                                  final AllPrivatePhotosSnapshot allPhotos) {
        // Fades rootView to fully transparent over 200 ms. FadeInAnimatorListener is handed this
        // state and snapshot for the rest of the transition.
        rootView.animate()
                .alpha(0)
                .setDuration(200)
                .setListener(new FadeInAnimatorListener(this, cameraUploadState, allPhotos));
    }

    private boolean hasPhotoInEvents(long luid) {
        // check if the photo is in the events feed
        boolean hasPhotoInEvents = false;
        // Returns false when no events snapshot exists yet or when an AuthException occurs.
        try {
            EventsModelSnapshot latestEventsSnapshot =
                    (collectionsManager.getPhotosModel()).getLatestEventSnapshot();
            if (latestEventsSnapshot != null) {
                hasPhotoInEvents = latestEventsSnapshot.hasPhotoWithId(luid);
            }
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        return hasPhotoInEvents;

    }

    private void registerListeners() {
        // Both registrations share one try block, so an AuthException on the first also skips the
        // model listener.
        try {
            (collectionsManager.getPhotosModel())
                    .getCamupStateManager().registerStateListener(cameraUploadStateListener);
            (collectionsManager.getPhotosModel()).registerModelListener(modelListener);
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    private void unregisterListeners() {
        // Undoes registerListeners, with the same exception handling; called from onStop.
        try {
            (collectionsManager.getPhotosModel())
                    .getCamupStateManager().unregisterStateListener(cameraUploadStateListener);
            (collectionsManager.getPhotosModel()).unregisterModelListener(modelListener);
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    private void startSpinner() {
        // The isRunning guards make start and stop idempotent, so each render can call them
        // without restarting the rotation.
        if (!spinnerAnimator.isRunning()) {
            spinnerAnimator.start();
        }
    }

    private void stopSpinner() {
        if (spinnerAnimator.isRunning()) {
            spinnerAnimator.cancel();
        }
    }
}
