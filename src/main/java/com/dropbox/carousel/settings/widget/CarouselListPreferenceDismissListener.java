/*
 * Before forwarding the dismissal to the preference's own onDismiss, restores the preference's
 * base list entries through setListEntries whenever baseEntries is set.
 */
package com.dropbox.carousel.settings.widget;

import android.content.DialogInterface;

class CarouselListPreferenceDismissListener implements DialogInterface.OnDismissListener {
    final CarouselListPreference preference;

    CarouselListPreferenceDismissListener(CarouselListPreference preference) {
        this.preference = preference;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (preference.baseEntries != null) {
            CarouselListPreference.setListEntries(this.preference, preference.baseEntries);
        }
        preference.onDismiss(dialog);
    }
}
