package com.dropbox.sync.android;

import android.content.Context;

import com.dropbox.ledger.android.Ledger;

/**
 * <p>
 * Holds the global NativeEnv for the Sync Engine, starts its log uploader and forwards
 * network status changes to it.
 * </p>
 *
 */
class SyncEnvironment {

    final NativeEnv nativeEnv;
    private final NetworkListener networkListener;
    private final LogUploaderInterface logUploader;

    public SyncEnvironment(Context context, ClientConfig config, Ledger ledger) throws DbxException {
        this.nativeEnv = new NativeEnv(
                NativeLib.getInstance(), context, config, ledger);
        networkListener = new NetworkStatusForwarder(this);
        logUploader = nativeEnv.makeLogUploader();
        // The upload thread starts when the environment is constructed.
        logUploader.startUploadThread();

        NetworkMonitor.getInstance().addListener(networkListener);
        // Pushes the current status once right away; the listener alone would fire only on the
        // next change.
        networkListener.onNetworkStatusChanged();

    }

}
