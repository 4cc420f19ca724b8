/*
 * Opens the read-only delete help page in an in-app web view when learn more is chosen, using the
 * help title and URL string resources. Nothing happens while the fragment has no activity.
 */
package com.dropbox.carousel.events;

import android.support.v4.app.FragmentActivity;

import com.dropbox.carousel.R;
import com.dropbox.carousel.settings.LearnMoreListener;
import com.dropbox.carousel.webview.WebViewActivity;

class RosfHelpClickListener implements LearnMoreListener {
    RosfHelpClickListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLearnMore() {
        final FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            fragment.startActivity(WebViewActivity.createIntentWithResId(activity,
                    R.string.rosf_help_title,
                    R.string.url_rosf_delete_help));
        }
    }

    final EventsFragment fragment;
}
