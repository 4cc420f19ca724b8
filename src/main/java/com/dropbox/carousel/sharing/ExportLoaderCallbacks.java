package com.dropbox.carousel.sharing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Loads the photo's file extension for ExportFileFragment, then asks the system for the document
 * to export into (ACTION_CREATE_DOCUMENT, request 1), offering a name from the time the photo was
 * taken.
 */
class ExportLoaderCallbacks implements LoaderManager.LoaderCallbacks<String> {
    final ExportFileFragment fragment;

    ExportLoaderCallbacks(ExportFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        return new FileExtensionLoader(fragment.getActivity(), fragment.getCollectionsManager(),
                fragment.luid);
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String extension) {
        // Asked once: a recreated fragment waits for the result of the request already made.
        if (!fragment.needsLoad) {
            return;
        }
        fragment.needsLoad = false;
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(fragment.isVideo ? "video/*" : "image/*")
                .putExtra(Intent.EXTRA_TITLE,
                        exportName(fragment.timeTakenMs, fragment.isVideo, extension));
        fragment.startActivityForResult(intent, 1);
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {
    }

    /**
     * The offered document name, e.g. IMG_20150214_093005.jpg for a photo taken then (local time);
     * without a known extension a photo gets .jpg and a video .mp4.
     */
    static String exportName(long timeTakenMs, boolean isVideo, String extension) {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                .format(new Date(timeTakenMs));
        if (extension == null || extension.isEmpty()) {
            extension = isVideo ? ".mp4" : ".jpg";
        } else if (!extension.startsWith(".")) {
            extension = "." + extension;
        }
        return (isVideo ? "VID_" : "IMG_") + stamp + extension;
    }
}
