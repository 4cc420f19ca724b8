/*
 * Creates a BatteryReceiver for a given context, always passing false as triggerOnPowerConnect;
 * CarouselKeepAliveService gets its receiver through this factory in onCreate.
 */
package com.dropbox.sync.android.cameraupload;

import android.content.Context;

import com.dropbox.sync.android.BatteryReceiver;

public class BatteryReceiverFactory {
    public BatteryReceiver createBatteryReceiver(final Context context) {
        final boolean triggerOnPowerConnect = false;
        return new BatteryReceiver(context, triggerOnPowerConnect);
    }
}
