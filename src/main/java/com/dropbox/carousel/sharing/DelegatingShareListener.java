/*
 * Forwards each export progress, completion and error callback one to one to the export dialog
 * fragment, which updates its progress display, success state or error handling.
 */
package com.dropbox.carousel.sharing;

/**
 * Delegate for ExportListener to export dialog
 */
class DelegatingShareListener implements ExportListener {

    final CompletePhotoExportDialogFragment fragment;

    DelegatingShareListener(CompletePhotoExportDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(float progress) {
        fragment.setProgress(progress);
    }

    @Override
    public void onComplete() {
        fragment.showExportSuccess();
    }

    @Override
    public void onError(ExportError error) {
        fragment.handleExportError(error);
    }
}
