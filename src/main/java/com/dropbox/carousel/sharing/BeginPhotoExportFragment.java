/*
 * Passes a photo's luid, capture time and video flag as fragment arguments, starts a loader and,
 * once an export destination is picked, starts the export and shows the progress dialog. onLoad
 * reads the arguments back and uses the saved needsLoad flag to decide whether to init the loader.
 * onSaveInstanceState writes that flag so a recreated fragment keeps the same decision.
 * onExportLocationPicked handles the picker result and then removes the fragment, whatever the
 * outcome.
 */
package com.dropbox.carousel.sharing;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.dropbox.carousel.base.BaseUserFragment;
import carousel.core.analytics.ExportEvent;
import carousel.core.analytics.ExportStep;

/**
 * Fragment that receives the picked export destination and hands it to the export dialog.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class BeginPhotoExportFragment extends BaseUserFragment {

    long luid;
    long timeTakenMs;
    boolean isVideo;
    /**
     * True on a fresh start; on recreation it takes the value saved in onSaveInstanceState.
     */
    boolean needsLoad;

    private static final String ARG_LUID = "ARG_LUID";
    private static final String ARG_TIME_TAKEN_MS = "ARG_TIME_TAKEN_MS";
    private static final String ARG_IS_VIDEO = "ARG_IS_VIDEO";
    private static final String SIS_NEEDS_LOAD = "SIS_NEEDS_LOAD";

    private static final int EXPORT_PHOTOS_LOADER_ID = 1;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static BeginPhotoExportFragment newInstance(long luid, long timeTakenMs, boolean isVideo) {
        Bundle args = new Bundle();
        args.putLong(ARG_LUID, luid);
        args.putLong(ARG_TIME_TAKEN_MS, timeTakenMs);
        args.putBoolean(ARG_IS_VIDEO, isVideo);

        BeginPhotoExportFragment fragment = new BeginPhotoExportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private final LoaderManager.LoaderCallbacks loaderCallbacks = new ExportLoaderCallbacks(this);

    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);

        luid = getArguments().getLong(ARG_LUID);
        timeTakenMs = getArguments().getLong(ARG_TIME_TAKEN_MS);
        isVideo = getArguments().getBoolean(ARG_IS_VIDEO);

        // A fresh fragment has no saved state, so it defaults to loading.
        needsLoad = true;
        if (savedInstanceState != null) {
            needsLoad = savedInstanceState.getBoolean(SIS_NEEDS_LOAD);
        }

        if (needsLoad) {
            getLoaderManager().initLoader(EXPORT_PHOTOS_LOADER_ID, null, loaderCallbacks);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SIS_NEEDS_LOAD, needsLoad);
    }

    @Override
    public void onExportLocationPicked(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // The Intent and its data Uri must both be present; a cancelled or empty pick goes to
            // the else branch.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {

                getUser().getExportManager().startExport(luid, data.getData());
                CompletePhotoExportDialogFragment f = CompletePhotoExportDialogFragment.newInstance(
                        luid, data.getData());
                f.show(getFragmentManager());
            } else {
                // A cancelled or empty pick is logged as an export event at the
                // picking_export_name step, and no export starts.
                new ExportEvent(getSession())
                        .setStep(ExportStep.picking_export_name)
                        .log();
            }
        }

        // Runs for every requestCode and result, so the fragment handles one pick and is then
        // gone.
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
