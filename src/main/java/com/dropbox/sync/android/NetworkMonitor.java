/*
 * Process-wide tracker of what kind of network is active, reported as a DbxNetworkStatus.
 * updateNetworkStatus asks ConnectivityManager for the active network and maps it through
 * computeStatus to Wi-Fi, roaming, a mobile generation read from TelephonyManager, or offline. It
 * stores the result under the object lock and, only if the value changed, calls the listeners from
 * a copy of the set. getNetworkStatus returns the cached value and refreshes it only while it is
 * ONLINE_WITH_UNKNOWN_TYPE and a Context is supplied.
 */
package com.dropbox.sync.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class NetworkMonitor {

    private static final String TAG = NetworkMonitor.class.getName();
    private static final Object LOCK = new Object();

    private static NetworkMonitor instance;

    /**
     * Created lazily on the first call under the class-level LOCK; later calls return the same
     * object.
     */
    public static NetworkMonitor getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new NetworkMonitor();
            }
            return instance;
        }
    }

    /**
     * Guarded by this object's lock; adding a duplicate keeps a single entry, and the order of
     * notification is not fixed.
     */
    private final Set listeners = new HashSet();

    /**
     * The starting value also serves as the "not looked up yet" marker that getNetworkStatus
     * checks.
     */
    private DbxNetworkStatus status = DbxNetworkStatus.ONLINE_WITH_UNKNOWN_TYPE;
    private final CoreLogger logger = CoreLogger.getInstance();

    private NetworkMonitor() {
    }

    /**
     * Get the current network status, possibly a cached value (not always up to date)
     */
    public synchronized DbxNetworkStatus getNetworkStatus(Context context) {
        // Without a Context no system service can be queried, so the placeholder is returned. With
        // one, the refresh runs while this monitor is held; Java monitors are reentrant, so
        // updateNetworkStatus can enter its own block, and on this path listeners run with the
        // lock still held.
        if(status == DbxNetworkStatus.ONLINE_WITH_UNKNOWN_TYPE) {
            if(context == null) {
                return DbxNetworkStatus.ONLINE_WITH_UNKNOWN_TYPE;
            }
            else {
                updateNetworkStatus(context);
            }
        }
        return status;
    }

    /**
     * Maps the given network info to a network status.
     */
    private DbxNetworkStatus computeStatus(Context context, NetworkInfo info) {

        // A null info means there is no active network, which gives OFFLINE.
        boolean isOnline = info != null &&
                           info.isConnected();

        DbxNetworkStatus newStatus;
        if(!isOnline) {
            newStatus = DbxNetworkStatus.OFFLINE;
        }
        else {
            int type = info.getType();

            //wifi is an obvious choice
            if(type == ConnectivityManager.TYPE_WIFI) {
                newStatus = DbxNetworkStatus.WIFI;
            }
            else if(info.isRoaming()) {
                newStatus = DbxNetworkStatus.ROAMING;
            }
            else {
                //Connections other than mobile ones (e.g. bluetooth) are treated as offline
                boolean isMobileNetwork = type == ConnectivityManager.TYPE_MOBILE ||
                                          type == ConnectivityManager.TYPE_MOBILE_DUN ||
                                          type == ConnectivityManager.TYPE_MOBILE_HIPRI;

                // For a mobile connection the generation comes from the telephony network type;
                // for example, LTE and HSPAP both map to WWAN_4G, and UMTS maps to WWAN_3G_PLUS.
                if (isMobileNetwork) {
                    TelephonyManager tmanager =
                            (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

                    int networkType = tmanager.getNetworkType();

                    switch(networkType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            newStatus = DbxNetworkStatus.WWAN_EDGE;
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            newStatus = DbxNetworkStatus.WWAN_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            newStatus = DbxNetworkStatus.WWAN_3G_PLUS;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            newStatus = DbxNetworkStatus.WWAN_4G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            newStatus = DbxNetworkStatus.ONLINE_WITH_UNKNOWN_TYPE;
                            break;
                        // Any subtype not listed is logged and treated as online of unknown type.
                        default:
                            CoreLogger.getInstance().logError(TAG,
                                                                "updateNetworkStatus saw " +
                                                                "unexpected network " +
                                                                "subtype of " + networkType);
                            newStatus = DbxNetworkStatus.ONLINE_WITH_UNKNOWN_TYPE;
                            break;
                    }
                }
                else {
                    newStatus = DbxNetworkStatus.OFFLINE;
                }
            }
        }

        return newStatus;
    }

    /**
     * Get the currently connected network information, the update the currently connected status and
     * notify any listeners if the status has changed.
     */
    public void updateNetworkStatus(Context context) {
        // The platform lookup and the mapping run without the lock; only the compare and the swap
        // below take it.
        ConnectivityManager cmanager =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        DbxNetworkStatus newStatus = computeStatus(context, cmanager.getActiveNetworkInfo());

        logger.traceMessage(TAG, "Updating network status: " + newStatus.name());

        //notify if the status has changed
        //only listen inside a synchronized block
        //notify outside to avoid deadlock
        Set listenerCopy = null;

        synchronized(this) {
            // The compare and the assignment happen together under the lock, so two concurrent
            // updates to the same value notify only once. Copying the set lets the listeners run
            // after the lock is released, and lets them add or remove listeners without disturbing
            // the iteration.
            if(newStatus != status) {
                status = newStatus;
                listenerCopy = new HashSet(listeners);
            }
        }

        if(listenerCopy != null) {
            Iterator itr = listenerCopy.iterator();
            while(itr.hasNext()) {
                ((NetworkListener)itr.next()).onNetworkStatusChanged();
            }
        }
    }

    /**
     * A null listener is ignored.
     */
    public synchronized void addListener(NetworkListener listener) {
        if(listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Removing a null or unregistered listener does nothing.
     */
    public synchronized void removeListener(NetworkListener listener) {
        if(listener != null) {
            listeners.remove(listener);
        }
    }
}
