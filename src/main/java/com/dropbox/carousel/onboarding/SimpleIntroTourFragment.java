/*
 * Shows one tour page: createView reads the TourPage from the arguments, sets its title and image,
 * and lets the page bind its own controls to this fragment. Camera upload choices go through
 * setCameraUpload and logCameraUploadChoice. chooseBackup turns upload on, while BackupSkipDialog,
 * once confirmed, turns it off on its target fragment. Both paths log the choice and finish the
 * activity.
 */
package com.dropbox.carousel.onboarding;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dalnoria.db1150200.analytics.TourType;
import dalnoria.db1150200.analytics.OnboardingTourCompleteEvent;

import com.dropbox.android_util.widget.SimpleConfirmDialogFrag;
import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserFragment;
import com.dropbox.carousel.settings.CameraUploadSettings;
import dalnoria.db1150200.crashreport.DebugLog;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.ShutdownException;

public class SimpleIntroTourFragment extends BaseUserFragment {
    /**
     * Run in onFragmentDestroy if set. The shown code never clears it after running it.
     */
    Runnable pendingAction;

    /**
     * An ShutdownException is treated as camera upload disabled and returns false, while any other DbxException is rethrown
     * unchecked.
     */
    final boolean isCameraUploadEnabled() {
        try {
            // Any value other than "no_backup", including null, counts as enabled.
            return !"no_backup".equals(getCollectionsManager().getClient()
                    .getParameterStore("camera_upload").getParameterStr("automatic_backup"));
        } catch (ShutdownException ignored) {
            // treated as disabled
        } catch (DbxException e) {
            // Other sync failures surface unchecked, with the original exception as the cause.
            throw new RuntimeException(e);
        }

        return false;
    }

    private void setCameraUpload(boolean value) {
        // Writes "photos_and_videos" for true and "no_backup" for false, the same value that
        // isCameraUploadEnabled tests against.
        CameraUploadSettings.applyAutomaticBackup(value ? "photos_and_videos" : "no_backup", getCollectionsManager(), getActivity());
    }

    private void logCameraUploadChoice(boolean value) {
        // Records the choice and always marks the tour as the scrolling type.
        new OnboardingTourCompleteEvent().withCamupEnabled(value)
                .withType(TourType.TOUR_TYPE_SCROLLING).submit(getSyncContext());
    }

    /**
     * Backing up turns camera upload on, logs that choice and finishes the activity.
     */
    final void chooseBackup() {
        // The setting is written before finishing, while getActivity() still returns the activity
        // passed to applyAutomaticBackup.
        setCameraUpload(true);
        logCameraUploadChoice(true);
        getActivity().finish();
    }

    public static class BackupSkipDialog extends SimpleConfirmDialogFrag {
        public static BackupSkipDialog newInstance(SimpleIntroTourFragment target) {
            BackupSkipDialog fragment = new BackupSkipDialog();
            fragment.configureWithTitleRes(target,
                    R.string.backup_title,
                    R.string.backup_dialog_message,
                    R.string.skip, R.string.cancel);
            return fragment;
        }

        @Override
        public void onConfirmed(Fragment fragment) {
            SimpleIntroTourFragment tourFragment = (SimpleIntroTourFragment) fragment;
            onSkipConfirmed(tourFragment);
        }

        public void onSkipConfirmed(SimpleIntroTourFragment tourFragment) {
            // Works on getTargetFragment(), not on the fragment passed in. When that is null, the
            // setting is left unchanged and only an info line is logged.
            SimpleIntroTourFragment targetFragment = (SimpleIntroTourFragment) getTargetFragment();
            if (targetFragment != null) {
                targetFragment.setCameraUpload(false);
                targetFragment.logCameraUploadChoice(false);
            } else {
                DebugLog.logInfo("SimpleIntroTourFragment", "failed to set CU status: null fragment");
            }

            // The activity is finished whenever the dialog is still attached, whether or not the
            // setting was written.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public static SimpleIntroTourFragment newInstance(TourPage tourPage) {
        Bundle args = new Bundle();
        // The key must match the one createView reads; without it, page is null there and the
        // title lookup throws.
        args.putSerializable("EXTRA_PAGE_TYPE", tourPage);
        SimpleIntroTourFragment fragment = new SimpleIntroTourFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View content =
                inflater.inflate(R.layout.tour_page, container, false);

        TourPage page = (TourPage) getArguments().getSerializable("EXTRA_PAGE_TYPE");
        TextView titleText = (TextView) content.findViewById(R.id.title_text);
        titleText.setText(page.getTitleRes());
        ImageView tourImage = (ImageView) content.findViewById(R.id.tour_image);
        tourImage.setImageResource(page.getImageRes());
        page.bind(content, this);

        // The analytics object is only constructed here; no reference to it is kept.
        new TourPageAnalytics(this);
        return content;
    }

    @Override
    public void onFragmentDestroy() {
        // The pending action runs after the base class's destroy handling.
        super.onFragmentDestroy();
        if (pendingAction != null) {
            pendingAction.run();
        }
    }
}
