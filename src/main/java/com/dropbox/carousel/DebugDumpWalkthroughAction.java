/*
 * An intent action that shows admin accounts a dialog explaining debug dumps. It then records in
 * onboarding prefs that the dialog was seen, so matches stops returning true.
 */
package com.dropbox.carousel;

import android.content.Intent;
import android.text.Html;

import app.util.MessageDialogFragment;

import com.dropbox.carousel.onboarding.OnboardingPrefs;

final class DebugDumpWalkthroughAction implements IntentAction {

    @Override
    public boolean matches(Intent intent, MainActivity activity) {
        return activity.getAccount().isAdmin() &&
            !OnboardingPrefs.hasSeenDebugDumpOnboarding(activity.getCollectionsManager());
    }

    @Override
    public void perform(Intent intent, MainActivity activity) {
        //noinspection deprecation
        MessageDialogFragment.newInstanceWithText(R.string.debug_dialog_title,
            Html.fromHtml(activity.getString(R.string.debug_dump_onboarding_dialog_message)),
            R.string.ok).show(activity.getSupportFragmentManager(), "DEBUG_DUMP_WALKTHROUGH_DIALOG");
        // The flag is set as soon as the dialog is shown, not when it is dismissed, so a later
        // matches check returns false even if the user leaves without tapping OK.
        OnboardingPrefs.setSeenDebugDumpOnboarding(activity.getCollectionsManager(), true);
    }

}
