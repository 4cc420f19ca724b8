/*
 * Drives the export of one item. Its arguments carry the item's luid, a local-only flag, a time
 * value and a video flag. onPreCreate reads them and starts loader 1, unless the saved state
 * stored needsLoad as false. handleActivityResult either records a cancellation event or passes
 * the chosen document URI to the sharing manager and shows a completion dialog. In every case the
 * fragment then removes itself.
 */
package com.dropbox.carousel.sharing;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;

import com.dropbox.carousel.base.BaseUserFragment;

import dalnoria.db1150200.analytics.ExportCancelledEvent;
import dalnoria.db1150200.analytics.ExportLocation;

@TargetApi(19)
public class ExportFileFragment extends BaseUserFragment
{
    private static final String ARG_LUID = "ARG_LUID";
    private static final String ARG_IS_LOCAL_ONLY = "ARG_IS_LOCAL_ONLY";
    private static final String ARG_TIME_TAKEN_MS = "ARG_TIME_TAKEN_MS";
    private static final String ARG_IS_VIDEO = "ARG_IS_VIDEO";

    private static final String SIS_NEEDS_LOAD = "SIS_NEEDS_LOAD";

    long luid;
    private boolean isLocalOnly;
    long timeTakenMs;
    boolean isVideo;
    /**
     * True on a fresh start. It is saved under SIS_NEEDS_LOAD, so a recreated fragment restarts
     * the loader only if the saved value was true.
     */
    boolean needsLoad;

    /**
     * Results with any other request code skip the switch but still remove the fragment.
     */
    private static final int REQUEST_CODE_CREATE_DOCUMENT = 1;
    /**
     * A single callbacks instance, built with this fragment, is passed to initLoader.
     */
    private final LoaderManager.LoaderCallbacks loaderCallbacks = new ExportLoaderCallbacks(this);

    @TargetApi(19)
    public static ExportFileFragment newInstance(long luid, boolean isLocalOnly, long timeTakenMs, boolean isVideo) {
        Bundle args = new Bundle();
        args.putLong(ARG_LUID, luid);
        args.putBoolean(ARG_IS_LOCAL_ONLY, isLocalOnly);
        args.putLong(ARG_TIME_TAKEN_MS, timeTakenMs);
        args.putBoolean(ARG_IS_VIDEO, isVideo);
        ExportFileFragment fragment = new ExportFileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        luid = getArguments().getLong(ARG_LUID);
        isLocalOnly = getArguments().getBoolean(ARG_IS_LOCAL_ONLY);
        timeTakenMs = getArguments().getLong(ARG_TIME_TAKEN_MS);
        isVideo = getArguments().getBoolean(ARG_IS_VIDEO);
        // Defaults to true and is overridden only when restoring from saved state.
        needsLoad = true;
        if (savedInstanceState != null) {
            needsLoad = savedInstanceState.getBoolean(SIS_NEEDS_LOAD);
        }
        if (needsLoad) {
            // initLoader with id 1 and no args reuses an existing loader with that id instead of
            // starting a second one.
            getLoaderManager().initLoader(1, null, loaderCallbacks);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SIS_NEEDS_LOAD, needsLoad);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode)
        {
            case REQUEST_CODE_CREATE_DOCUMENT:
                // Counts as cancelled when the picker result is not OK or carries no URI. Only
                // then is the cancellation event submitted.
                if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                    new ExportCancelledEvent().setLocation(ExportLocation.PICKING_EXPORT_NAME).submit(getSyncContext());
                } else {
                    // The export goes to the URI that was picked, and the completion dialog
                    // receives the same luid and URI.
                    getAccount().getSharingManager().shareExport(luid, isLocalOnly, data.getData());
                    CompletePhotoExportDialogFragment dlg = CompletePhotoExportDialogFragment.newInstance(luid, data.getData());
                    dlg.showTagged(getFragmentManager());
                }
                break;
        }
        // Runs after every result, so each instance handles one activity result and then leaves
        // the fragment manager.
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
