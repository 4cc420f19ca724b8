/*
 * Logs an upgrade-account view event, then opens the payments upgrade screen. The event is sent
 * even when the fragment has no activity, in which case no screen opens; the click is reported
 * handled either way.
 */
package com.dropbox.carousel.settings;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;

import dalnoria.db1150200.analytics.PaymentsUpgradeAccountViewEvent;

import com.dropbox.carousel.payments.PaymentsActivity;

class PaymentsClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    PaymentsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        new PaymentsUpgradeAccountViewEvent().submit(fragment.getSession());

        Activity activity = fragment.getActivity();
        if (activity != null) {
            final Intent intent = PaymentsActivity.createUpgradeAccountIntent(activity);
            fragment.startActivity(intent);
        }
        return true;
    }
}
