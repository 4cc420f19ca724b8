/*
 * Connects loader 0 of FeedbackFragment to FeedbackLoader. onCreateLoader reads the fragment's
 * current message, screenshot state, type and extra info, plus the sync account and the user's
 * admin status. onLoadFinished applies the Boolean outcome to the fragment: success closes the
 * screen with a toast, and failure shows the error and unlocks the form.
 */
package com.dropbox.carousel.feedback;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Toast;

import app.util.Preconditions;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;

class FeedbackLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    final FeedbackFragment fragment;

    FeedbackLoaderCallbacks(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        showResult(loader, (Boolean) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {}

    public void showResult(Loader loader, Boolean result) {
        // Without an activity the fragment is detached, so the outcome is dropped.
        if (fragment.getActivity() != null) {
            if (result) {
                // The toast is built with the finishing activity as its context and stays visible
                // after the screen closes.
                fragment.getActivity().finish();
                Toast.makeText(fragment.getActivity(), R.string.settings_send_feedback_success, Toast.LENGTH_LONG).show();
            } else {
                // Reverses the lock taken on submit: progress hidden, error shown and the message
                // editable again. The menu is rebuilt so that submit is re-enabled if the message
                // is not blank.
                fragment.errorView.setText(R.string.settings_send_feedback_error);
                fragment.progressView.setVisibility(View.INVISIBLE);
                fragment.errorView.setVisibility(View.VISIBLE);
                fragment.messageField.setFocusableInTouchMode(true);
                fragment.getActivity().invalidateOptionsMenu();
            }
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Preconditions.checkTrue(id == 0); // only one loader
        CarouselBaseUserActivity activity = (CarouselBaseUserActivity) fragment.getActivity();
        // Admin status becomes includeDebugInfo, which adds the device memory figures, the logcat
        // dump and the is_internal flag to the request.
        return new FeedbackLoader(
                fragment.getActivity(),
                activity.getCollectionsManager().getSyncAccount(),
                fragment.messageField.getText().toString(),
                fragment.includeScreenshot,
                fragment.screenshot,
                fragment.feedbackType,
                fragment.extraInfo,
                activity.getAccount().isAdmin());
    }

}
