/*
 * Gathers device and app facts once per construction: a persistent device id, carrier name, app
 * version and package name, plus model and OS release from Build. CrashReporter builds one
 * instance and copies its fields into report headers and file names; fields that cannot be read
 * default to "unknown".
 */
package dalnoria.db1150200.crashreport;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceInfo
{
    private static final String TAG = DeviceInfo.class.getName();
    public final String deviceId;
    public final String appVersion;
    public final String packageName;
    public final String model = Build.MODEL;
    public final String osVersion = Build.VERSION.RELEASE;
    public final String carrier;

    public DeviceInfo(Context context)
    {
        // Loaded before anything else, and it may write to shared preferences on the first run.
        this.deviceId = loadOrCreateDeviceId(context);

        // Get information about the Carrier.
        String carrier = "unknown";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null)
        {
            carrier = tm.getNetworkOperatorName();
            // The operator name can be empty, for example with no SIM, and that case is stored as
            // "unknown" too.
            if (carrier == null || carrier.equals(""))
            {
                carrier = "unknown";
            }
        }
        this.carrier = carrier;

        // Get information about the package.
        String version = "unknown";
        String packageName = "unknown";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the package lookup fails both values keep "unknown", and the failure goes only to
            // DebugLog.
            version = pInfo.versionName;
            packageName = pInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logInfoWithThrowable(TAG, "can't get package info", e);
        }
        this.appVersion = version;
        this.packageName = packageName;
    }

    private static String loadOrCreateDeviceId(Context context)
    {
        // The id lives under key "did" in this private preference file, so it stays the same
        // across restarts until app data is cleared.
        SharedPreferences prefs = context.getSharedPreferences("_dbx_env", Context.MODE_PRIVATE);
        String savedDeviceId = prefs.getString("did", null);
        if (TextUtils.isEmpty(savedDeviceId))
        {
            // Tried in order: ANDROID_ID, then the Wi-Fi MAC address, then a random UUID, each
            // only if the one before gave nothing.
            String newDeviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            if (TextUtils.isEmpty(newDeviceId))
            {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo;
                String macAddress;
                if (wifiManager != null &&
                    (wifiInfo = wifiManager.getConnectionInfo()) != null &&
                    (macAddress = wifiInfo.getMacAddress()) != null)
                {
                    // "\\W" removes every non-word character, so "a1:b2:c3:d4:e5:f6" becomes
                    // "a1b2c3d4e5f6".
                    newDeviceId = macAddress.replaceAll("\\W", "");
                }

                if (TextUtils.isEmpty(newDeviceId))
                {
                    newDeviceId = UUID.randomUUID().toString();
                }
            }

            // commit writes synchronously, so the id is stored before it is returned and later
            // constructions read the same value.
            prefs.edit().putString("did", newDeviceId).commit();
            return newDeviceId;
        }

        return savedDeviceId;
    }
}
