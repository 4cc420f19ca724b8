/*
 * Reads and flips the enabled state of one fixed component alias in this app's package through the
 * PackageManager; the alias counts as enabled unless it has been explicitly disabled.
 */
package com.dropbox.carousel.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class FastAppSwitchToggle {
    public FastAppSwitchToggle(Context context, PackageManager manager) {
        packageManager = manager;
        componentName = new ComponentName(context.getPackageName(), "com.dropbox.carousel.FastAppSwitchEnabledAlias");
    }

    public boolean isFastAppSwitchEnabled() {
        int enabledSetting = packageManager.getComponentEnabledSetting(componentName);
        // DEFAULT counts as enabled, so the alias reads as on until disableFastAppSwitch has run.
        return (enabledSetting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                || enabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT);
    }

    public void enableFastAppSwitch() {
        // DONT_KILL_APP keeps the running app process alive while the component state changes.
        packageManager.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    public void disableFastAppSwitch() {
        packageManager.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    private final PackageManager packageManager;
    private final ComponentName componentName;
}
