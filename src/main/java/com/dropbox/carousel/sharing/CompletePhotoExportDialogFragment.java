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
import com.dropbox.android_util.util.Asserts;
import com.dropbox.android_util.util.Result;
import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserDialogFragment;
import carousel.core.analytics.DismissFailureEvent;
import carousel.core.analytics.ExportErrorEvent;
import carousel.core.analytics.ExportErrorKind;
import carousel.core.analytics.ExportEvent;
import carousel.core.analytics.ExportStep;
import carousel.core.user.User;

/**
 * Progress dialog for an export that was already started for a luid and destination. It attaches
 * to the task while resumed and removes the export on dismiss.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class CompletePhotoExportDialogFragment extends BaseUserDialogFragment {

    private long luid;
    private Uri destination;
    private static final String ARG_LUID = "ARG_LUID";
    private static final String ARG_DESTINATION = "ARG_DESTINATION";

    private ProgressBar progressBar;
    private ExportManager exportManager;
    private ExportTask exportTask;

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
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);

        luid = getArguments().getLong(ARG_LUID);
        destination = (Uri) getArguments().getParcelable(ARG_DESTINATION);
        User user = getUser();
        // Every later step needs the export manager, so a missing user or manager fails here.
        Asserts.notNull(user);
        exportManager = user.getExportManager();
        Asserts.notNull(exportManager);
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        Asserts.notNull(getActivity());
        // Inflated with no parent because AlertDialog hosts the view through setView.
        View v = getActivity().getLayoutInflater().inflate(R.layout.loading_progress_bar, null);
        progressBar = (ProgressBar) v.findViewById(R.id.determinate_progress_bar);
        Dialog d = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.exporting_photo)
                .setView(v)
                .setNegativeButton(R.string.cancel, null)
                .create();

        d.setOnShowListener(new ExportDialogShowListener(this, v));
        return d;
    }

    /**
     * The task is looked up on every resume because onPause drops the listener. A null result
     * means the export no longer exists, so the dialog closes with a failure event.
     */
    @Override
    public void onResume() {
        super.onResume();

        Asserts.notNull(exportManager);
        Asserts.notNull(destination);

        Result<ExportTask, ExportError> result
            = exportManager.getExport(luid, destination);

        if (result == null) {
            dismissWithFailure();
        }
        else if (result.isError()) {
            showExportError(result.getError());
        }
        else {
            exportTask = result.getValue();
            exportTask.setListener(listener);
            // Applied at once so the bar shows progress made while paused.
            updateProgress(exportTask.getProgress());
        }
    }

    /**
     * No callbacks reach the fragment while it is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (exportTask != null) {
            exportTask.setListener(null);
        }
    }

    /**
     * Every dismissal removes the export. Completion, error and failure paths clear exportTask
     * right after dismiss(), so a task still held here means the export was cut short; it is
     * logged as the fetching_file step and cancelled.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Asserts.notNull(exportManager);
        Asserts.notNull(destination);

        exportManager.removeExport(luid, destination);

        if (exportTask != null) {
            new ExportEvent(getSession()).setStep(ExportStep.fetching_file).log();
            exportTask.cancel();
            exportTask.setListener(null);
            exportTask = null;
        }
    }

    /**
     * The luid and destination arguments are ignored, since this fragment tracks a single export.
     */
    private final ExportListener listener = new ExportListener() {

        @Override
        public void exportProgress(long luid, Uri destination, float progress) {
            updateProgress(progress);
        }

        @Override
        public void exportComplete(long luid, Uri destination) {
            dismiss();
            exportTask = null;
        }

        @Override
        public void exportError(long luid, Uri destination, final ExportError error) {
            showExportError(error);
        }
    };

    private void updateProgress(float progress) {
        Asserts.notNull(progressBar);
        // Progress is treated as a fraction of the bar's max; 0.25 with a max of 100 sets 25.
        progressBar.setProgress((int) (progress*progressBar.getMax()));
    }

    final void dismissWithFailure() {
        new DismissFailureEvent(getSession()).log();
        dismiss();
        exportTask = null;
    }

    private void showExportError(ExportError error) {
        Asserts.notNull(getActivity(), "Activity cannot be null.");
        // UNAUTHORIZED is logged with no dialog. PHOTO_NOT_FOUND and FILE share the "try again"
        // message. Any other value throws.
        switch (error) {
            case CONNECTION:
                new ExportErrorEvent(getSession()).setKind(ExportErrorKind.network).log();
                AlertDialogFragment f = AlertDialogFragment.newInstance(
                        R.string.export_error_dialog_title,
                        R.string.export_error_network,
                        R.string.ok);
                // Shown on the activity's fragment manager so it outlives this dialog, which is
                // dismissed below.
                f.show(getActivity().getFragmentManager(), "EXPORT_ERROR_DIALOG_FRAG_TAG");
                break;
            case UNAUTHORIZED:
                new ExportErrorEvent(getSession()).setKind(ExportErrorKind.unauthorized).log();
                break;
            case PHOTO_NOT_FOUND:
            case FILE:
                new ExportErrorEvent(getSession()).setKind(ExportErrorKind.unknown).log();
                f = AlertDialogFragment.newInstance(
                        R.string.export_error_dialog_title,
                        R.string.export_error_try_again,
                        R.string.ok);
                f.show(getActivity().getFragmentManager(), "EXPORT_ERROR_DIALOG_FRAG_TAG");
                break;
            default:
                throw new IllegalStateException("Unknown export error: " + error);
        }
        dismiss();
        exportTask = null;
    }
}
