/*
 * A SwitchPreference whose row holds its own SwitchCompat with id automatic_backup_switch. Toggles
 * on that switch go through AutomaticBackupCheckListener, which asks callChangeListener and then
 * sets the preference. onBindView syncs the switch from the preference every time the row is
 * bound. onCreateView passes the row through the shared PreferenceViews helpers.
 */
package com.dropbox.carousel.settings.widget;

import android.content.Context;
import android.content.res.Resources;
import android.preference.SwitchPreference;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.dropbox.carousel.R;

public class CarouselAutomaticBackupSwitchPreference extends SwitchPreference {

    /**
     * A single listener instance is reused on every bind of the row.
     */
    private final CompoundButton.OnCheckedChangeListener checkedListener =
            new AutomaticBackupCheckListener(this);

    public CarouselAutomaticBackupSwitchPreference(Context context) {
        super(context);
    }

    public CarouselAutomaticBackupSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarouselAutomaticBackupSwitchPreference(
            Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The override only calls super. Preference declares callChangeListener protected, and
     * redeclaring it here lets AutomaticBackupCheckListener in this package call it.
     */
    @Override
    public boolean callChangeListener(Object newValue) {
        return super.callChangeListener(newValue);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        SwitchCompat switchView =
                (SwitchCompat) view.findViewById(R.id.automatic_backup_switch);
        // A layout without this id is left exactly as the superclass bound it.
        if (switchView != null) {
            // The listener is cleared before setChecked so that syncing from the stored value does
            // not run the change listener.
            switchView.setOnCheckedChangeListener(null);
            switchView.setChecked(isChecked());
            switchView.setTextOn(getSwitchTextOn());
            switchView.setTextOff(getSwitchTextOff());
            switchView.setOnCheckedChangeListener(checkedListener);
        }
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View preferenceView = super.onCreateView(parent);
        final Resources res = getContext().getResources();

        PreferenceViews.applyHorizontalPadding(res, preferenceView);
        PreferenceViews.allowMultiLineTitle(preferenceView);
        return preferenceView;
    }
}
