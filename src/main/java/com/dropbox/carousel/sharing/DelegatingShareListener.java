package com.dropbox.carousel.sharing;

/**
 * Delegate for UiState to export dialog
 */
class DelegatingShareListener implements UiState {

    final ExportProgressDialogFragment fragment;

    DelegatingShareListener(ExportProgressDialogFragment fragment) {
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
    public void onError(ErrorType error) {
        fragment.handleExportError(error);
    }
}
