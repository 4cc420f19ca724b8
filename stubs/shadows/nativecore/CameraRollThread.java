package nativecore;

import android.os.HandlerThread;

import com.dropbox.sync.android.DbxCameraRoll;
import com.dropbox.sync.android.DbxCameraRollEnumerator;
import com.dropbox.sync.android.DbxScannedPhoto;
import com.dropbox.sync.android.DbxScannedPhotoInfo;
import com.dropbox.sync.android.LooperTaskRunner;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;

/**
 * Stands in for the native core's camera-roll task thread (new scanner): the core initializes the
 * camera roll the app hands it with its single-thread task runner, and reads the roll only on that
 * thread, as the app's roll requires.
 */
final class CameraRollThread {
    private static HandlerThread thread;
    private static LooperTaskRunner runner;

    private CameraRollThread() {
    }

    private static synchronized LooperTaskRunner runner() {
        if (runner == null) {
            thread = new HandlerThread("core camera roll");
            thread.start();
            runner = new LooperTaskRunner(thread.getLooper());
        }
        return runner;
    }

    /** The core takes the roll: it initializes it with its task runner. */
    static void initialize(final DbxCameraRoll roll) {
        final LooperTaskRunner taskRunner = runner();
        run(() -> {
            roll.initialize(taskRunner);
            return null;
        });
    }

    /** Every photo the roll's enumerator gives, with its metadata, read on the task thread. */
    static Map<DbxScannedPhoto, DbxScannedPhotoInfo> enumerate(final DbxCameraRoll roll) {
        return run(() -> {
            Map<DbxScannedPhoto, DbxScannedPhotoInfo> photos = new LinkedHashMap<DbxScannedPhoto, DbxScannedPhotoInfo>();
            DbxCameraRollEnumerator enumerator = roll.createEnumerator(null, true);
            for (DbxScannedPhoto photo = enumerator.getNext(); photo != null; photo = enumerator.getNext()) {
                photos.put(photo, photo.getMetadata());
            }
            return photos;
        });
    }

    /** A read of the roll's photos (metadata, thumbnails), made on the task thread. */
    static <T> T run(java.util.concurrent.Callable<T> call) {
        runner();
        FutureTask<T> task = new FutureTask<T>(call);
        new android.os.Handler(thread.getLooper()).post(task);
        try {
            return task.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (java.util.concurrent.ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
