package start;

import java.util.ArrayList;
import java.util.List;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.provider.Settings;

import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPackageManager;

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
        installPlayServices();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("FATAL EXCEPTION: " + thread.getName());
            e.printStackTrace();
            synchronized (crashes) {
                crashes.add(e);
            }
        });
    }

    /**
     * The phone's Google Play services and Play Store, as a phone ships them: enabled, of the
     * version the app's Play services library asks for, each signed with Google's certificate
     * (the one that library checks them against: it hands it out itself).
     */
    private static void installPlayServices() {
        try {
            Object certs = field(Class.forName("com.google.android.gms.common.zzd$zzd"), "zzafK").get(null);
            java.lang.reflect.Method bytes = Class.forName("com.google.android.gms.common.zzd$zza")
                    .getDeclaredMethod("getBytes");
            bytes.setAccessible(true);
            Signature google = new Signature((byte[]) bytes.invoke(java.lang.reflect.Array.get(certs, 0)));
            for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
                PackageInfo info = new PackageInfo();
                info.packageName = name;
                info.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
                info.signatures = new Signature[] {google};
                info.applicationInfo = new ApplicationInfo();
                info.applicationInfo.packageName = name;
                info.applicationInfo.enabled = true;
                new ShadowPackageManager().installPackage(info);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no Play services library", e);
        }
    }

    private static java.lang.reflect.Field field(Class<?> type, String name) throws NoSuchFieldException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The first exception that ended the app, or null while it runs. */
    static Throwable crash() {
        synchronized (crashes) {
            return crashes.isEmpty() ? null : crashes.get(0);
        }
    }
}
