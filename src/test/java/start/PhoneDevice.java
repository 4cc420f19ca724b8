package start;

import java.util.ArrayList;
import java.util.List;

import android.provider.Settings;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The device the app starts on: it has an ANDROID_ID, as a phone has (Robolectric leaves it null;
 * -Ddevice.androidId=... picks another device), and, as on a phone, an exception no thread
 * catches ends the app: it is printed and kept ({@link #crash}; start.Phone reports it). The
 * app's own crash handlers pass exceptions on to this one. Set before the application is created.
 */
public class PhoneDevice implements TestEnvironmentLifecyclePlugin {
    static final String ANDROID_ID = "3f8a61c2d94e07b5";

    private static final List<Throwable> crashes = new ArrayList<>();

    @Override
    public void onSetupApplicationState() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID,
                System.getProperty("device.androidId", ANDROID_ID));
        synchronized (crashes) {
            crashes.clear();
        }
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("FATAL EXCEPTION: " + thread.getName());
            e.printStackTrace();
            synchronized (crashes) {
                crashes.add(e);
            }
        });
    }

    /** The first exception that ended the app, or null while it runs. */
    static Throwable crash() {
        synchronized (crashes) {
            return crashes.isEmpty() ? null : crashes.get(0);
        }
    }
}
