/*
 * Passes each switch toggle through the preference's change listener and puts the switch back when
 * that listener refuses the value.
 */
package com.dropbox.carousel.settings.widget;

import android.widget.CompoundButton;

class AutomaticBackupCheckListener implements CompoundButton.OnCheckedChangeListener {

    final CarouselAutomaticBackupSwitchPreference preference;
    AutomaticBackupCheckListener(CarouselAutomaticBackupSwitchPreference p) {
        preference = p;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!preference.callChangeListener(isChecked)) {
            // invalid selection; reset

            buttonView.setChecked(!isChecked);
            return;
        } else {
            // Only an accepted value is written to the preference.
            preference.setChecked(isChecked);
        }
    }
}
