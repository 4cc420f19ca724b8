/*
 * Feeds shadowed connectivity and telephony state to the network monitor and checks the status it
 * reports. Wi-Fi maps to WIFI, a mobile connection maps to a status picked by the telephony
 * network type, and any other or absent connection maps to OFFLINE. Each check sets the active
 * network, asks the monitor to refresh, then reads the status.
 */
package com.dropbox.sync.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The network status the core is told (camera uploads on Wi-Fi / cellular settings). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkMonitorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NetworkMonitor monitor = NetworkMonitor.getInstance();

    /**
     * Refreshing before every read means each assertion sees only the network just set, not one
     * left over from an earlier check.
     */
    private DbxNetworkStatus statusWith(NetworkInfo info) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        monitor.updateNetworkStatus(context);
        return monitor.getNetworkStatus(null);
    }

    /**
     * The 0 is the network subtype; the mobile checks below show the status follows the telephony
     * manager's network type, since the subtype stays 0 for both LTE and EDGE.
     */
    private static NetworkInfo connected(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }

    @Test
    public void connectionsMapToTheCoresStatuses() {
        assertEquals(DbxNetworkStatus.WIFI, statusWith(connected(ConnectivityManager.TYPE_WIFI)));

        // The same connected mobile network reports WWAN_4G under LTE and WWAN_EDGE under EDGE.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals(DbxNetworkStatus.WWAN_4G, statusWith(connected(ConnectivityManager.TYPE_MOBILE)));
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals(DbxNetworkStatus.WWAN_EDGE, statusWith(connected(ConnectivityManager.TYPE_MOBILE)));

        // A connected Bluetooth link counts as offline, as does having no active network at all.
        assertEquals(DbxNetworkStatus.OFFLINE, statusWith(connected(ConnectivityManager.TYPE_BLUETOOTH)));
        assertEquals(DbxNetworkStatus.OFFLINE, statusWith(null));
    }
}
