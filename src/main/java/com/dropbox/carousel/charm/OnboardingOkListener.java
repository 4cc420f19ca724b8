/*
 * Handles the onboarding OK press: reads the checkbox, saves the choice through the account's
 * charm manager if the fragment is still attached, and logs an onboarding event either way.
 */
package com.dropbox.carousel.charm;

import android.content.DialogInterface;
import android.widget.CheckBox;

import dalnoria.db1150200.analytics.CharmOnboardingEvent;
import dalnoria.db1150200.analytics.UserType;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.sync.android.DbxAccount;

class OnboardingOkListener implements DialogInterface.OnClickListener {

    final OnboardingDialogFragment fragment;

    OnboardingOkListener(OnboardingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CheckBox enabled = (CheckBox) fragment.bodyView.findViewById(R.id.charm_onboarding_enabled);
        boolean checked = enabled.isChecked();

        // Stays null when the fragment is detached; the setting is then not saved and the event
        // carries a null account.
        DbxAccount account = null;
        // A host activity of any other type would throw ClassCastException here.
        CarouselBaseUserActivity activity = (CarouselBaseUserActivity) fragment.getActivity();

        if (activity != null) {
            activity.getAccount().getCharmManager().setEnabled(checked);
            account = activity.getSyncContext();
        }

        new CharmOnboardingEvent().setEnabled(checked)
                .setUserType(UserType.EXISTING_USER)
                .submit(account);
    }
}
