/*
 * Opens the mass-delete explanation in the in-app web view and logs a TAP_LEARN_MORE event.
 */
package com.dropbox.carousel.mass_delete;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import dalnoria.db1150200.analytics.MassDeleteEventType;

import com.dropbox.carousel.R;
import com.dropbox.carousel.webview.WebViewActivity;
import com.dropbox.sync.android.DbxMassDeleteInfo;

class LearnMoreClickListener implements View.OnClickListener {
    final MassDeleteFragment fragment;
    final DbxMassDeleteInfo deleteInfo;

    LearnMoreClickListener(MassDeleteFragment fragment, DbxMassDeleteInfo deleteInfo) {
        this.fragment = fragment;
        this.deleteInfo = deleteInfo;
    }

    @Override
    public void onClick(View v) {
        final FragmentActivity activity = fragment.getActivity();
        // A fragment without an activity has no context for building the intent, so the tap is
        // ignored and nothing is logged.
        if (activity != null) {
            fragment.startActivity(WebViewActivity
                    .createIntentWithResId(activity, R.string.mass_delete_title, R.string.url_mass_delete));
            fragment.trackDeleteEvent(MassDeleteEventType.TAP_LEARN_MORE, deleteInfo);
        }
    }
}
