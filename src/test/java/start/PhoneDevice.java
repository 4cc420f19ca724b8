package start;

import android.provider.Settings;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The device the app starts on has an ANDROID_ID, as a phone has; Robolectric leaves it null.
 * Set before the application is created; -Ddevice.androidId=... picks another device.
 */
public class PhoneDevice implements TestEnvironmentLifecyclePlugin {
    static final String ANDROID_ID = "3f8a61c2d94e07b5";

    @Override
    public void onSetupApplicationState() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID,
                System.getProperty("device.androidId", ANDROID_ID));
    }
}
