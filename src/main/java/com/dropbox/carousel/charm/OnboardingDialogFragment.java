/*
 * Shows a non-cancelable onboarding dialog whose body holds an enable checkbox; pressing OK hands
 * over to OnboardingOkListener, which reads that checkbox through the bodyView field kept here.
 */
package com.dropbox.carousel.charm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.util.Preconditions;

import com.dropbox.android_util.activity.base.BaseDialogFragment;
import com.dropbox.carousel.R;

public class OnboardingDialogFragment extends BaseDialogFragment {
    /**
     * Set in onCreateDialog; OnboardingOkListener finds the checkbox through it, so it must be
     * inflated before OK can be pressed.
     */
    View bodyView;

    public static OnboardingDialogFragment newInstance() {
        OnboardingDialogFragment dialog = new OnboardingDialogFragment();
        // Fragment-level cancelable false keeps back presses from dismissing the dialog, leaving
        // OK as the way to answer.
        dialog.setCancelable(false);
        return dialog;
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        Preconditions.checkNotNull(activity);

        // Inflated without a parent because the dialog supplies the container, hence the lint
        // suppression.
        bodyView = activity.getLayoutInflater().inflate(R.layout.charm_onboarding_dialog_body, null);
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.charm_title)
                .setView(bodyView)
                .setPositiveButton(R.string.ok, new OnboardingOkListener(this))
                .setCancelable(false)
                .create();
    }
}
