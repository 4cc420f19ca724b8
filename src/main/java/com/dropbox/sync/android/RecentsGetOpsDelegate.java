/*
 * Receiver for getOps results: onOpsRetrieved is handed the list of RecentsOpRecord entries.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public abstract class RecentsGetOpsDelegate {
    public abstract void onOpsRetrieved(ArrayList<RecentsOpRecord> outputOps);
}
