package com.dropbox.crashes;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A service to upload crash reports in the background.
 * This service is started when a crash file is saved, and it periodically tries to upload all
 * existing crash files. If the upload is successful, the crash file is automatically deleted.
 */
public final class CrashUploadService extends Service implements Runnable {

    /**
     * One HTTP client is shared by every uploader started from this service.
     */
    private final OkHttpClient httpClient = new OkHttpClient();

    // Worker thread and its handler. Created in onCreate().
    private HandlerThread handlerThread = null;
    private Handler handler = null;

    // State for the worker thread loop.
    private final AtomicBoolean scheduled = new AtomicBoolean();
    /**
     * Starts at the lowest int so the first start ID always replaces it. It is only ever raised,
     * never lowered.
     */
    private final AtomicInteger lastStartId = new AtomicInteger(Integer.MIN_VALUE);

    /** Enqueue a crash file for upload. */
    static void enqueueFile(Context context, File crashFile) {
        Intent intent = new Intent(context.getApplicationContext(), CrashUploadService.class);
        intent.setData(Uri.fromFile(crashFile));
        context.startService(intent);
    }

    /**
     * Start the service (if it isn't running already). Pending crashes will be uploaded if any,
     * and future crashes uploaded as them occur.
     */
    static void start(Context context) {
        context.startService(new Intent(context.getApplicationContext(), CrashUploadService.class));
    }

    @Override
    public void onCreate() {
        if (this.handlerThread == null) {
            this.handlerThread =
                    new HandlerThread(CrashUploadService.class.getSimpleName(),
                                      Process.THREAD_PRIORITY_BACKGROUND);
            this.handlerThread.start();
        }
        if (handler == null) {
            this.handler = new Handler(this.handlerThread.getLooper());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps the highest start ID seen. The loop ends once the stored value is at least startId
        // or the swap succeeds, so calls that arrive out of order cannot lower it.
        int lastStartId;
        do {
            lastStartId = this.lastStartId.get();
        } while (lastStartId < startId && !this.lastStartId.compareAndSet(lastStartId, startId));

        // At most one run is queued at a time. Further starts while one is pending only raise
        // lastStartId.
        if (this.scheduled.compareAndSet(false, true)) {
            this.handler.post(this);
        }
        // If the process is killed, the intent is delivered again, so the service restarts and the
        // pending files are retried.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        this.handlerThread.quit();
    }

    @Override
    public void run() {
        // Cleared before the files are listed. A start that arrives during this pass then queues
        // another pass instead of being lost.
        this.scheduled.set(false);

        // Capture the last start ID event. If the upload occurs successfully, we're guaranteed to
        // have uploaded all files at the time the pertaining start request was received.
        int startId = this.lastStartId.get();

        if (uploadPendingCrashes()) {
            // This stops the service only if no newer start arrived after startId was captured.
            // Otherwise the service keeps running for the newer request.
            stopSelfResult(startId);
        } else {
            // A crash file may have failed to upload for some reason.
            // Try again at the start of the next hour.
            long now = System.currentTimeMillis();
            long oneHour = 60 * 60 * 1000;
            // Rounds up to the next whole hour of wall-clock time. For example, now = 5,400,000 ms
            // gives nextHour = 7,200,000, a delay of 1,800,000 ms. postAtTime uses the uptime
            // clock, so the delay is added to uptimeMillis.
            long nextHour = (now / oneHour + 1) * oneHour;
            this.handler.postAtTime(this,
                    nextHour - now + SystemClock.uptimeMillis());
        }
    }

    private boolean uploadPendingCrashes() {
        boolean allFilesUploaded = true;

        Context appContext = getApplicationContext();
        List<File> crashFiles = CrashFile.listCrashFiles(appContext);
        // With no files the pass counts as fully uploaded, and the service stops.
        if (crashFiles != null && crashFiles.size() != 0) {
            // Start all uploads in parallel.
            List<CrashUploader> uploaders = new ArrayList<CrashUploader>(crashFiles.size());
            for (File crashFile : crashFiles) {
                CrashUploader uploader = CrashUploader.upload(crashFile, appContext, this.httpClient);
                uploaders.add(uploader);
            }

            // Await their completion in the worker thread.
            for (CrashUploader uploader : uploaders) {
                try {
                    uploader.awaitCompletion();
                } catch (CrashFileException e) {
                    // Corrupted crash file. Drop it.
                    File crashFile = crashFiles.get(uploaders.indexOf(uploader));
                    // CrashFile reports its length as the offset. The file is dropped only if its
                    // length is unchanged since it was parsed. A corrupted file never causes a
                    // retry.
                    if (e.offset == crashFile.length()) {
                        Log.e(CrashUploadService.class.getSimpleName(), "Corrupted crash file", e);
                        crashFile.delete();
                    }
                } catch (Throwable e) {
                    // We'll retry this later.
                    allFilesUploaded = false;
                    Log.w(CrashUploadService.class.getSimpleName(),
                            "Failed to upload crash; will retry later", e);
                }
            }
        }

        return allFilesUploaded;
    }

}
