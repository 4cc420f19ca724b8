/*
 * Answers two hardware questions through the application context: whether a camera is present, and
 * whether the device supports mobile data. On SDK 14 and up, the mobile-data answer comes from a
 * ConnectivityManager method reached by reflection. That answer is worked out once and cached in a
 * shared static under the class lock. The code falls back to the telephony system feature when the
 * method can't be reached or the SDK is older.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DeviceFeatures {

    /**
     * Null until the first call on SDK 14 or later; after that it holds one state for the life of
     * the process, including UNABLE_TO_CHECK, so reflection is tried only once.
     */
    private static NetworkSupportState networkSupport;

    static {
        DeviceFeatures.networkSupport = null;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static boolean hasCamera() {
        Context context = AppContext.getAppContext();
        // The front-camera feature is only consulted on Gingerbread and later; on earlier SDKs
        // only the main camera feature counts.
        return (context.getPackageManager().hasSystemFeature("android.hardware.camera")) || (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.GINGERBREAD) && context.getPackageManager().hasSystemFeature("android.hardware.camera.front"));
    }

    public static boolean hasCellularSupport() {
        if (SdkVersion.isSdkAtLeast(14)) {
            synchronized (DeviceFeatures.class) {
                if (DeviceFeatures.networkSupport == null) {
                    ConnectivityManager controller = (ConnectivityManager) AppContext.getAppContext().getSystemService("connectivity");
                    // isNetworkSupported(int) is looked up by reflection; network type 0 is mobile
                    try {
                        Method isNetworkSupported = ConnectivityManager.class.getMethod("isNetworkSupported", int.class);
                        DeviceFeatures.networkSupport = ((Boolean) isNetworkSupported.invoke(controller, Integer.valueOf(0))).booleanValue()
                                ? NetworkSupportState.SUPPORTED
                                : NetworkSupportState.UNSUPPORTED;
                    } catch (NoSuchMethodException e) {
                        DeviceFeatures.networkSupport = NetworkSupportState.UNABLE_TO_CHECK;
                    } catch (IllegalArgumentException e) {
                        DeviceFeatures.networkSupport = NetworkSupportState.UNABLE_TO_CHECK;
                    } catch (IllegalAccessException e) {
                        DeviceFeatures.networkSupport = NetworkSupportState.UNABLE_TO_CHECK;
                    } catch (InvocationTargetException e) {
                        DeviceFeatures.networkSupport = NetworkSupportState.UNABLE_TO_CHECK;
                    }
                }
            }

            // A definite answer wins; UNABLE_TO_CHECK, like an SDK below 14, drops through to the
            // telephony feature.
            if (DeviceFeatures.networkSupport != NetworkSupportState.UNABLE_TO_CHECK) {
                return DeviceFeatures.networkSupport == NetworkSupportState.SUPPORTED;
            }
        }

        return AppContext.getAppContext().getPackageManager().hasSystemFeature("android.hardware.telephony");
    }
}
