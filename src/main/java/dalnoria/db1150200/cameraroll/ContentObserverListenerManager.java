/*
 * Watches the media store with one content observer per thumbnail source and passes each change on
 * to registered camera-roll listeners. Observers run on the main looper and call notifyChanged,
 * which posts a NotifyChangedTask to the task runner; that task calls dispatchChanged, so
 * listeners are always invoked on the task runner thread. start must run first, because it creates
 * the wrapped task runner that the other methods assert against or post to; stop unregisters the
 * observers but keeps the listener set.
 */
package dalnoria.db1150200.cameraroll;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.dropbox.sync.android.DbxCameraRollChangeListener;
import com.dropbox.sync.android.DbxSingleThreadTaskRunner;
import com.dropbox.sync.android.SyncAssert;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.WrappedTaskRunner;
import com.dropbox.sync.android.CollectionsUploadDelegate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Manages {@link DbxCameraRollChangeListener}s and notifies them when a
 * content observer reports a media change.
 */
public class ContentObserverListenerManager extends CameraRollListenerManager {

    /**
     * Registered listeners; register and unregister throw instead of adding a duplicate or
     * removing an absent entry.
     */
    private final Set listeners;
    private final ArrayList observers;
    private final SourceProvider sourceProvider;
    private final Context context;
    private final CollectionsUploadDelegate ledger;

    /**
     * Null until start runs; stop, registerListener, unregisterListener and notifyChanged all
     * dereference it, so they need start to have been called.
     */
    private WrappedTaskRunner taskRunner;

    public ContentObserverListenerManager(Context context, CollectionsUploadDelegate ledger, SourceProvider sourceProvider) {
        this.listeners = new HashSet();
        this.observers = new ArrayList();
        this.context = context.getApplicationContext();
        this.ledger = ledger;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public void start(DbxSingleThreadTaskRunner rawTaskRunner) {
        this.taskRunner = new WrappedTaskRunner(rawTaskRunner);

        SyncAssert.assertTrue(taskRunner.isTaskRunnerThread());
        ContentResolver resolver = this.context.getContentResolver();
        for (ThumbnailSource src : sourceProvider.getAll()) {
            // Each observer gets a main-looper Handler, so its onChange runs on the main thread
            // and has to hop back to the task runner through notifyChanged.
            RollChangeObserver observer = new RollChangeObserver(this, new Handler(Looper.getMainLooper()));
            this.observers.add(observer);
            // Passing true also reports changes to descendant URIs under the source's media URI.
            resolver.registerContentObserver(src.getMediaUri(), true, observer);
        }
    }

    @Override
    public void stop() {
        SyncAssert.assertTrue(taskRunner.isTaskRunnerThread());
        ContentResolver resolver = this.context.getContentResolver();
        for (ContentObserver observer : (ArrayList<ContentObserver>) this.observers) {
            resolver.unregisterContentObserver(observer);
        }
        // After clearing, a second stop finds no observers and unregisters nothing.
        this.observers.clear();
    }

    @Override
    public boolean registerListener(DbxCameraRollChangeListener listener) {
        SyncAssert.assertTrue(taskRunner.isTaskRunnerThread());
        // A duplicate throws IllegalStateException, so the add below runs only for a listener not
        // yet in the set.
        if (listeners.contains(listener)) {
            throw new IllegalStateException("registerCameraRollListener: cannot register a listener twice");
        }
        return listeners.add(listener);
    }

    @Override
    public boolean unregisterListener(DbxCameraRollChangeListener listener) {
        SyncAssert.assertTrue(taskRunner.isTaskRunnerThread());
        if (! listeners.contains(listener)) {
            throw new IllegalStateException("unregisterCameraRollListener: listener does not exist");
        }
        return listeners.remove(listener);
    }

    @Override
    public void notifyChanged() {
        // Posting instead of dispatching directly lets this be called from any thread, such as the
        // observers' main-thread callbacks.
        taskRunner.postTask(
                new NotifyChangedTask(this),
                "CameraRollListenerManager notifyCameraRollChanged"
        );
    }

    final void dispatchChanged() {
        SyncAssert.assertTrue(taskRunner.isTaskRunnerThread());
        // notifies every registered listener on the task runner thread
        for (Object listener : (Set<DbxCameraRollChangeListener>) listeners) {
            try {
                ((DbxCameraRollChangeListener) listener).cameraRollChanged();
            } catch (DbxException e) {
                // A listener's DbxException is rethrown unchecked, which ends the loop, so
                // listeners later in the set's iteration order miss this change.
                throw new RuntimeException(e);
            }
        }
    }
}
