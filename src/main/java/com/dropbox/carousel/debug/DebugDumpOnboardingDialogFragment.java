/*
 * Builds a debug dialog with a title, an HTML-formatted message from string resources and one
 * neutral OK button, which has no listener and so only closes it.
 */
package com.dropbox.carousel.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import com.dropbox.android_util.activity.base.BaseDialogFragment;
import com.dropbox.carousel.R;

public class DebugDumpOnboardingDialogFragment extends BaseDialogFragment {

    public static DebugDumpOnboardingDialogFragment newInstance() {
        return new DebugDumpOnboardingDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        if (activity != null) {
            Spanned message = Html.fromHtml(getString(R.string.debug_dump_onboarding_dialog_message));
            return new AlertDialog.Builder(activity)
                    .setTitle(R.string.debug_dialog_title)
                    .setMessage(message)
                    .setNeutralButton(R.string.ok, null)
                    .create();
        } else {
            // Without an attached activity there is no context for the builder, so null is
            // returned instead of a dialog.
            return null;
        }
    }
}
