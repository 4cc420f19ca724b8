/*
 * Fetches a video's transcode percentage off the main thread and hands it to the video controls.
 * startIfDue must run on the main thread; it uses two static fields so that one task at a time is
 * in flight and starts are at least three seconds apart. doInBackground asks the collections
 * client for the percentage and maps -1 and caught failures to null. onPostExecute then either
 * updates the buffered maximum and the progress or cancels hiding, and clears the running flag.
 */
package com.dropbox.carousel.lightbox;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;

import java.lang.ref.WeakReference;

import dalnoria.db1150200.crashreport.DebugLog;
import app.util.Preconditions;

/**
 * An async task that fetches the transcoding progress of a video.
 */
class TranscodeProgressTask extends AsyncTask<Void, Void, Integer>
{
    private final DbxCollectionsManager collectionsManager;
    /**
     * Held weakly so a slow request does not keep the controls alive; if they have been collected,
     * delivery is skipped.
     */
    private final WeakReference lightboxRef;
    private final String path;

    /**
     * Shared by all tasks and read or written only in startIfDue and in delivery, which
     * onPostExecute runs on the main thread.
     */
    private static long lastStartTime = 0;
    private static boolean running = false;

    TranscodeProgressTask(LightboxVideoControls controls,
                          DbxCollectionsManager mgr,
                          String path)
    {
        this.collectionsManager = mgr;
        this.path = path;

        lightboxRef = new WeakReference(controls);
    }

    protected Integer fetchProgress(Void... args)
    {
        try {
            DebugLog.trace(LightboxVideoControls.TAG, "Fetching progress: " + path);

            int result = collectionsManager.getClient().getTranscodeProgressPercentage(path);
            // -1 means that no progress is known
            return (result != -1) ?
                    result: null;

        } catch (AuthException e) {
            // ignored: no progress is reported

        } catch (DbxException e) {
            DebugLog.traceWithThrowable(LightboxVideoControls.TAG, "TranscodeProgressAsyncTask", e);
        }

        return null;
    }

    protected void deliverProgress(Integer progress)
    {
        LightboxVideoControls controls = (LightboxVideoControls) lightboxRef.get();
        if (controls != null) {
            if (progress != null) {
                DebugLog.trace(LightboxVideoControls.TAG, "Got progress: " + progress + "%");
                controls.updateBufferedMax(progress);
                controls.updateProgress();
            } else {
                controls.cancelHide();
            }
        }

        // Cleared even when the controls are gone, so a later startIfDue can start a new task.
        running = false;
    }

    @Override
    protected Integer doInBackground(Void... args)
    {
        return fetchProgress(args);
    }

    @Override
    protected void onPostExecute(Integer progress)
    {
        deliverProgress(progress);
    }

    public static void startIfDue(LightboxVideoControls controls,
                                  DbxCollectionsManager collectionsManager,
                                  String path)
    {
        com.dropbox.sync.android.SyncAssert.assertMainThread();

        long ticks = SystemClock.elapsedRealtime();

        // run one task at a time, at most once every three seconds
        if (!running && (ticks - lastStartTime) >= 3000L) {
            TranscodeProgressTask task = new TranscodeProgressTask(controls, collectionsManager, path);
            task.execute();
            // Set after execute on the main thread, where onPostExecute is also posted, so the
            // task can't clear the flag before this line runs.
            running = true;
            lastStartTime = ticks;
        }
    }
}
