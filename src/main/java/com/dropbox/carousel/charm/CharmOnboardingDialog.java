/*
 * Builds a non-cancelable onboarding alert dialog with a body inflated from a layout and one
 * neutral button handled by an OkClickListener given this fragment. newInstance creates the
 * fragment and turns off cancelling, and onCreateDialog builds the dialog.
 */
package com.dropbox.carousel.charm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dropbox.android_util.activity.base.BaseDialogFragment;
import com.dropbox.carousel.R;

public class CharmOnboardingDialog extends BaseDialogFragment {

    /**
     * Holds the inflated body view, which is set again each time onCreateDialog runs with an
     * activity.
     */
    View bodyView;

    public static CharmOnboardingDialog newInstance() {
        CharmOnboardingDialog charmDlgFragment = new CharmOnboardingDialog();
        charmDlgFragment.setCancelable(false);
        return charmDlgFragment;
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stays null when the fragment has no activity, so the method then returns null.
        Dialog dlg = null;
        Activity activity = getActivity();
        if (activity != null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            bodyView = inflater.inflate(R.layout.charm_onboarding_dialog_body, null);

            dlg = new AlertDialog.Builder(activity).
                    setTitle(R.string.charm_title).
                    setView(bodyView).
                    setNeutralButton(R.string.ok,
                            new OkClickListener(this)).
                    setCancelable(false).
                    create();
        }
        return dlg;
    }
}
