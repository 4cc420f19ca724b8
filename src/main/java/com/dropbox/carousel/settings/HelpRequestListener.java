/*
 * Answers the heads-up dialog's learn-more button by opening a WebViewActivity with the help title
 * and URL resources, and does nothing when the fragment has no activity.
 */
package com.dropbox.carousel.settings;

import android.app.Activity;

import com.dropbox.carousel.R;
import com.dropbox.carousel.webview.WebViewActivity;

class HelpRequestListener implements LearnMoreListener {
    final HiddenPhotosFragment fragment;

    HelpRequestListener(HiddenPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLearnMore() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.startActivity(WebViewActivity.createIntentWithResId(activity,
                    R.string.rosf_help_title, R.string.url_rosf_delete_help));
        }
    }
}
