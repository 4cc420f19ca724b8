/*
 * Keeps a map of media folder paths to whitelist flags and a map of provider URIs to the highest
 * media id seen, both saved as one JSON string. All state is owned by the main looper: the
 * constructor posts the load there, and readers and writers assert that they run on it and that
 * loading has finished. getFolders lets other threads read by posting a copy task and waiting on a
 * latch. Camera-roll changes reach scheduleScan, which runs a background scan that reports unknown
 * folders through tasks posted back to the main looper and then replaces the last-id map.
 */
package dalnoria.db1150200.cameraroll;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;

import com.dropbox.sync.android.CoreLogger;
import com.dropbox.sync.android.DbxCameraRollChangeListener;
import com.dropbox.sync.android.LooperTaskRunner;
import com.dropbox.sync.android.SyncAssert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages a whitelist of media folders and the last seen media id of each provider.
 * Newly discovered media folders are recorded as not whitelisted, and a listener
 * (if any is registered) is notified of the location of the folder.
 */
public class FolderWhitelistManagerImpl
        implements FolderWhitelist {

    static final String TAG = FolderWhitelistManagerImpl.class.getSimpleName();
    /**
     * Maps each path to its flag. False entries remember folders that were already found but not
     * whitelisted, so the scan does not report them again.
     */
    final Map whitelistMap = new HashMap();
    final SavedValue store;
    final LooperTaskRunner handler;
    final CoreLogger logger;
    final Context context;
    /**
     * Maps each provider's media URI string to the highest _id seen at the last scan. The map is
     * replaced as a whole when a scan finishes.
     */
    Map lastIds = new HashMap();
    boolean initialized = false;
    NewFolderListener newFolderListener;
    /**
     * Null until the first scheduleScan. An AsyncTask instance can run only once, so a finished
     * one is replaced.
     */
    MediaFolderScanTask scanTask;
    private final DbxCameraRollChangeListener changeListener = new CameraRollChangeHandler(this);

    public FolderWhitelistManagerImpl(Context context, CoreLogger logger, SavedValue store) {
        this.context = context;
        this.logger = logger;
        this.store = store;
        this.handler = new LooperTaskRunner(Looper.getMainLooper());
        // Loading is asynchronous, so initialized stays false until this task runs on the main
        // looper.
        this.handler.postTask(new InitializeTask(this), "initialize FolderWhitelistManagerImpl");
    }

    final void loadJson(String value) {
        logger.traceMessage(TAG, "initialize()");
        SyncAssert.assertTrue(handler.isTaskRunnerThread());
        // Set before parsing, so the flag is already true if parsing throws.
        initialized = true;
        try {
            // A missing or empty stored value, or an empty JSON object, leaves both maps empty.
            if (!TextUtils.isEmpty(value)) {
                JSONObject obj = new JSONObject(value);
                if (obj.length() != 0) {
                    // Only version 1 is read. A lower version throws
                    // UnsupportedOperationException, and a higher one loads nothing.
                    int ver = obj.getInt("VERSION_CODE");
                    if (ver == 1) {
                        JSONObject j1 = obj.getJSONObject("WHITELIST");
                        Iterator<String> k1 = j1.keys();
                        while (k1.hasNext()) {
                            String key = k1.next();
                            boolean val = j1.getBoolean(key);
                            whitelistMap.put(key, val);
                        }
                        JSONObject j2 = obj.getJSONObject("PROVIDER_LAST_IDS");
                        Iterator<String> k2 = j2.keys();
                        while (k2.hasNext()) {
                            String key = k2.next();
                            long val = j2.getLong(key);
                            lastIds.put(key, val);
                        }
                    } else if (ver < 1) {
                        rejectOldVersion(value,
                                         ver);
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing key becomes an unchecked exception on the main looper.
            throw new RuntimeException(e);
        }
    }

    private void rejectOldVersion(String s, int curVersion) {
        throw new UnsupportedOperationException(String.format("Upgrade from version %s not supported",
                                                              new Object[]{Integer.valueOf(curVersion)}));
    }

    public String toJson() {
        SyncAssert.assertTrue(handler.isTaskRunnerThread());
        // The output has the shape
        // {"VERSION_CODE":1,"WHITELIST":{path:flag},"PROVIDER_LAST_IDS":{uri:id}}, which uses the
        // same keys loadJson reads.
        JSONObject obj = new JSONObject();
        JSONObject j1 = new JSONObject();
        JSONObject j2 = new JSONObject();
        try {
            obj.put("VERSION_CODE",
                    1);
            Map.Entry entry;
            // The put sits in the loop's update clause, so it runs after the body assigns entry,
            // once for each entry.
            for (Iterator iterator = whitelistMap.entrySet().iterator(); iterator.hasNext(); j1.put((String) entry.getKey(),
                                                                                                   entry.getValue())) {
                entry = (Map.Entry) iterator.next();
            }

            obj.put("WHITELIST",
                    j1);
            for (Iterator iterator1 = lastIds.entrySet().iterator(); iterator1.hasNext(); j2.put((String) entry.getKey(),
                                                                                                    entry.getValue())) {
                entry = (Map.Entry) iterator1.next();
            }

            obj.put("PROVIDER_LAST_IDS",
                    j2);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        logger.traceMessage(TAG,
                            obj.toString());
        return obj.toString();
    }

    @Override
    public void setWhitelisted(String path, boolean whitelist) {
        logger.traceMessage(TAG,
                            "setIsFolderWhitelisted(). Path: " + path + " Whitelist: " + whitelist);
        SyncAssert.assertTrue(handler.isTaskRunnerThread());
        SyncAssert.assertTrue(initialized);
        whitelistMap.put(path,
                         Boolean.valueOf(whitelist));
        // Each change rewrites the whole JSON, so the last-id map is saved again as well.
        store.setValue(toJson());
    }

    @Override
    public boolean isWhitelisted(String path) {
        logger.traceMessage(TAG,
                            "Checking if folder is whitelisted: " + path);
        SyncAssert.assertTrue(handler.isTaskRunnerThread());
        SyncAssert.assertTrue(initialized);
        Boolean white = (Boolean) whitelistMap.get(path);
        // Paths never seen count as not whitelisted.
        return white == null ?
               false :
               white.booleanValue();
    }

    @Override
    public List getFolders() {
        logger.traceMessage(TAG,
                            "Getting folder whitelist...");
        // Must not be called on the main looper thread, because the task posted there has to run
        // before the latch opens.
        CountDownLatch latch = new CountDownLatch(1);
        ArrayList list = new ArrayList();
        handler.postTask(new WhitelistReadTask(this,
                                               list,
                                               latch),
                         "FolderWhitelistManagerImpl getWhitelist()");
        boolean interrupted = false;
        // Interrupts do not end the wait. They are recorded, and the thread's interrupt flag is
        // set again once the list is complete.
        while (latch.getCount() > 0) {
            try {
                latch.await();
            } catch (InterruptedException ex) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        return list;
    }

    @Override
    public void registerChangeListener(CameraRollListenerManager notifier) {
        notifier.registerListener(changeListener);
        // Also schedules a first scan without waiting for a camera-roll change.
        scheduleScan();
    }

    final void scheduleScan() {
        // A pending or running scan absorbs further requests, so a burst of changes leads to a
        // single scan.
        if (scanTask == null || scanTask.getStatus() == AsyncTask.Status.FINISHED) {
            // The task copies the two maps now, at scheduling time, not when it runs ten seconds
            // later.
            scanTask = new MediaFolderScanTask(this,
                                               lastIds,
                                               whitelistMap,
                                               store);
            // The 10000 ms delay runs on the main looper, where ScanScheduleTask then starts the
            // AsyncTask.
            handler.postDelayedTask(new ScanScheduleTask(this),
                                    10000L,
                                    "requestScanForNewMediaFolders");
        }
    }

    @Override
    public void setNewFolderListener(NewFolderListener listener) {
        newFolderListener = listener;
    }

}
