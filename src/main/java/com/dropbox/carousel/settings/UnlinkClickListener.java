/*
 * Handles the unlink tap in settings. Without a fragment manager or an activity it does nothing;
 * otherwise it logs the tap and picks one of two flows. If AccountUtils finds more than one
 * package matching this app's package name, it logs a logout event and opens
 * UnlinkAllAppsConfirmationActivity. Otherwise it shows the unlink confirm dialog. The click is
 * always reported handled.
 */
package com.dropbox.carousel.settings;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.Preference;

import dalnoria.db1150200.analytics.SettingsButtonTapEvent;
import dalnoria.db1150200.analytics.SettingsLogoutEvent;
import dalnoria.db1150200.analytics.SettingsButton;

import com.dropbox.android_util.auth.AccountUtils;
import com.dropbox.android_util.auth.PackageManagerDeadException;
import com.dropbox.android_util.auth.PackageManagerWrapper;
import com.dropbox.carousel.UnlinkAllAppsConfirmationActivity;

class UnlinkClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    UnlinkClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final FragmentManager fragmentManager = fragment.getFragmentManager();
        final Activity activity = fragment.getActivity();
        if (fragmentManager == null || activity == null) {
            // If there's no fragment manager, we won't be able to bring up a dialog.
            return true;  // which says we handled the click event
        } else {
            new SettingsButtonTapEvent().setButtonType(SettingsButton.SETTINGS_BUTTON_UNLINK)
                    .submit(fragment.getSession());

            final PackageManager pm = activity.getPackageManager();
            final String pkgName = activity.getPackageName();
            // Starts as true, so a dead package manager leads to the all-apps confirmation path.
            // For example, 2 matching packages also give true, while 1 gives false and the dialog.
            boolean showedLogout = true;
            try {
                final PackageManagerWrapper pmw = new PackageManagerWrapper(pm);
                showedLogout = AccountUtils.getMatchingPackages(pmw, pkgName).size() > 1;
            } catch (PackageManagerDeadException ignored) {
            }

            if (showedLogout) {
                new SettingsLogoutEvent().setShowedLogoutWarning(false).submit(fragment.getSession());

                fragment.startActivity(new Intent(activity, UnlinkAllAppsConfirmationActivity.class));
            } else {
                SettingsFragment.UnlinkConfirmDialog.newInstance().show(fragmentManager,
                        "UNLINK_CONFIRM_DIALOG_FRAG_TAG");
            }
        }
        return true;
    }
}
