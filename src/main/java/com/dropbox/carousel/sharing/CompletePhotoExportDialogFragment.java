/*
 * Shows a dialog with a determinate progress bar for one export, identified by luid and
 * destination Uri. onPreCreate reads both from the arguments and gets the manager from the user
 * session. onResume looks the export up and attaches the listener, and onPause detaches it so no
 * callbacks arrive while the fragment is paused. Success, an error and a failed lookup all dismiss
 * the dialog and drop exportTask. onDismiss then removes the export from the manager, unless the
 * activity is only being recreated for a configuration change.
 */
package com.dropbox.carousel.sharing;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.dropbox.android_util.util.AlertDialogFragment;
import app.util.Preconditions;
import app.util.OptionalResult;
import com.dropbox.carousel.R;
import com.dropbox.carousel.auth.UserSession;
import com.dropbox.carousel.base.BaseUserDialogFragment;
import carousel.core.analytics.DismissFailureEvent;
import dalnoria.db1150200.analytics.ExportCancelledEvent;
import dalnoria.db1150200.analytics.ExportFailureEvent;
import dalnoria.db1150200.analytics.ExportFailureType;
import dalnoria.db1150200.analytics.ExportLocation;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class CompletePhotoExportDialogFragment extends BaseUserDialogFragment {

    private long luid;
    private Uri destination;
    private static final String ARG_LUID = "ARG_LUID";
    private static final String ARG_DESTINATION = "ARG_DESTINATION";

    private ProgressBar progressBar;
    private FileExportManager exportManager;
    /**
     * Null until onResume finds the export, and null again after any path that dismisses the
     * dialog.
     */
    private ExportHandle exportTask;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static CompletePhotoExportDialogFragment newInstance(long luid, Uri destination) {
        Bundle args = new Bundle();
        args.putLong(ARG_LUID, luid);
        args.putParcelable(ARG_DESTINATION, destination);

        CompletePhotoExportDialogFragment fragment = new CompletePhotoExportDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);

        luid = getArguments().getLong(ARG_LUID);
        destination = (Uri) getArguments().getParcelable(ARG_DESTINATION);
        UserSession user = getHostActivity().getAccount();
        Preconditions.checkNotNull(user);
        exportManager = user.getSharingManager();
        // Both checks fail here, before onResume and onDismiss, which use exportManager without a
        // fallback.
        Preconditions.checkNotNull(exportManager);
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        Preconditions.checkNotNull(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.loading_progress_bar, null);
        // Kept for updateProgress, which needs createDialog to have run first; otherwise its null
        // check throws.
        progressBar = (ProgressBar) v.findViewById(R.id.determinate_progress_bar);
        // The Cancel button has no listener, so clicking it only dismisses the dialog, and
        // onDismiss then cancels the export.
        Dialog d = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.exporting_photo)
                .setView(v)
                .setNegativeButton(R.string.cancel, null)
                .create();

        d.setOnShowListener(new DialogShowListener(this, v));
        return d;
    }

    @Override
    public void onResume() {
        super.onResume();

        Preconditions.checkNotNull(exportManager);
        Preconditions.checkNotNull(destination);

        OptionalResult<ExportHandle, ExportError> result
            = exportManager.getExport(luid, destination);

        // A null result means no export is known for this luid and destination, so the dialog
        // closes and a dismiss failure is logged.
        if (result == null) {
            dismissWithFailure();
        }
        else if (result.isFailure()) {
            showExportError(result.getError());
        }
        else {
            exportTask = result.getValue();
            exportTask.setListener(listener);
            // Syncs the bar at once, because progress made while paused had no listener to report
            // it.
            updateProgress(exportTask.getProgress());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (exportTask != null) {
            // Detaching stops callbacks from touching the dialog while it is paused; onResume
            // attaches the listener again.
            exportTask.setListener(null);
        }
    }

    /**
     * Every dismissal outside a configuration change removes the export. Completion, error and
     * failure paths clear exportTask right after dismiss(), so a task still held here means the
     * export was cut short; it is logged as the fetching_file step and cancelled.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The recreated fragment gets the same arguments and looks the same export up again in
        // onResume, so nothing is removed or cancelled here.
        if (getActivity() != null && getActivity().isChangingConfigurations()) {
            return;
        }
        Preconditions.checkNotNull(exportManager);
        Preconditions.checkNotNull(destination);

        exportManager.removeExport(luid, destination);

        if (exportTask != null) {
            new ExportCancelledEvent().setLocation(ExportLocation.FETCHING_FILE).submit(getSyncContext());
            exportTask.cancel();
            exportTask.setListener(null);
            exportTask = null;
        }
    }

    /**
     * This fragment tracks a single export, so its listener needs no luid or destination.
     */
    private final ExportListener listener = new DelegatingShareListener(this);

    final void setProgress(float progress) {
        updateProgress(progress);
    }

    /**
     * On success nothing else is shown; the dialog just closes.
     */
    final void showExportSuccess() {
        dismiss();
        exportTask = null;
    }

    final void handleExportError(ExportError error) {
        showExportError(error);
    }

    /** Once shown, the bar takes the progress the export made before. */
    final void onDialogShown(View contentView) {
        if (exportTask != null) {
            updateProgress(exportTask.getProgress());
        }
    }

    private void updateProgress(float progress) {
        Preconditions.checkNotNull(progressBar);
        // Maps the progress fraction onto the bar's range and truncates, so 0.426 with a max of
        // 100 gives 42.
        progressBar.setProgress((int) (progress*progressBar.getMax()));
    }

    final void dismissWithFailure() {
        new DismissFailureEvent().submit(getSyncContext());
        dismiss();
        exportTask = null;
    }

    private void showExportError(ExportError error) {
        Preconditions.checkNotNull(getActivity(), "Activity cannot be null.");
        // UNAUTHORIZED is only logged. CONNECTION also shows a network alert, and PHOTO_NOT_FOUND
        // and FILE share one try-again alert. Any other value throws before dismiss runs.
        switch (error) {
            case CONNECTION:
                new ExportFailureEvent().setType(ExportFailureType.NETWORK).submit(getSyncContext());
                AlertDialogFragment f = AlertDialogFragment.newInstanceWithMessageRes(
                        R.string.export_error_dialog_title,
                        R.string.export_error_network,
                        R.string.ok);
                f.show(getActivity().getFragmentManager(), "EXPORT_ERROR_DIALOG_FRAG_TAG");
                break;
            case UNAUTHORIZED:
                new ExportFailureEvent().setType(ExportFailureType.UNAUTHORIZED).submit(getSyncContext());
                break;
            case PHOTO_NOT_FOUND:
            case FILE:
                new ExportFailureEvent().setType(ExportFailureType.UNKNOWN).submit(getSyncContext());
                f = AlertDialogFragment.newInstanceWithMessageRes(
                        R.string.export_error_dialog_title,
                        R.string.export_error_try_again,
                        R.string.ok);
                f.show(getActivity().getFragmentManager(), "EXPORT_ERROR_DIALOG_FRAG_TAG");
                break;
            default:
                throw new IllegalStateException("Unknown export error: " + error);
        }
        // Every handled error closes the progress dialog after its alert, if any, has been shown.
        dismiss();
        exportTask = null;
    }
}
